// Replacement for the org.kymjs.aframe framework, which no registry serves: written
// from the app's own calls, with only the members they use.
package org.kymjs.aframe.ui.activity;

import org.kymjs.aframe.ui.KJActivityManager;
import org.kymjs.aframe.ui.ViewBinder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Base screen: onCreate runs setRootView(), binds the @BindView fields, then
 * initData() and initWidget(); initDataFromThread() then runs on a worker
 * thread, followed by threadDataInited() on the main thread.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	public Activity aty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		aty = this;
		KJActivityManager.create().addActivity(this);
		setRootView();
		ViewBinder.bind(this, BaseActivity.class, getWindow().getDecorView(), this);
		initData();
		initWidget();
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				initDataFromThread();
				handler.post(new Runnable() {
					@Override
					public void run() {
						threadDataInited();
					}
				});
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		KJActivityManager.create().removeActivity(this);
		super.onDestroy();
	}

	public abstract void setRootView();

	protected void initData() {
	}

	protected void initWidget() {
	}

	/** Runs on a worker thread after initWidget(). */
	protected void initDataFromThread() {
	}

	/** Runs on the main thread once initDataFromThread() has returned. */
	protected void threadDataInited() {
	}

	/** Clicks of the views bound with click = true. */
	public void widgetClick(View v) {
	}

	@Override
	public void onClick(View v) {
		widgetClick(v);
	}

	public void showActivity(Activity aty, Class<?> cls) {
		showActivity(aty, new Intent(aty, cls));
	}

	public void showActivity(Activity aty, Intent intent) {
		aty.startActivity(intent);
	}

	public void showActivity(Activity aty, Class<?> cls, Bundle extras) {
		Intent intent = new Intent(aty, cls);
		intent.putExtras(extras);
		aty.startActivity(intent);
	}

	/** Starts cls and closes aty. */
	public void skipActivity(Activity aty, Class<?> cls) {
		showActivity(aty, cls);
		aty.finish();
	}
}
