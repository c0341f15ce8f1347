// Replacement for the org.kymjs.aframe framework, which no registry serves: written
// from the app's own calls, with only the members they use.
package org.kymjs.aframe.ui.fragment;

import org.kymjs.aframe.ui.ViewBinder;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base fragment: onCreateView runs inflaterView(), binds the @BindView fields,
 * then initData() and initWidget(view); initDataFromThread() then runs on a
 * worker thread, followed by threadDataInited() on the main thread (skipped when the
 * fragment has been switched away meanwhile).
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	protected abstract View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflaterView(inflater, container, savedInstanceState);
		ViewBinder.bind(this, BaseFragment.class, view, this);
		initData();
		initWidget(view);
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				initDataFromThread();
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (isAdded())
							threadDataInited();
					}
				});
			}
		}).start();
		return view;
	}

	protected void initData() {
	}

	protected void initWidget(View parentView) {
	}

	/** Runs on a worker thread after initWidget(View). */
	protected void initDataFromThread() {
	}

	/** Runs on the main thread once initDataFromThread() has returned, if the fragment is still shown. */
	protected void threadDataInited() {
	}

	/** Clicks of the views bound with click = true. */
	protected void widgetClick(View v) {
	}

	@Override
	public void onClick(View v) {
		widgetClick(v);
	}
}
