// Replacement for the org.kymjs.aframe framework, which no registry serves: written
// from the app's own calls, with only the members they use.
package org.kymjs.aframe.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Splash screen: a full-screen ImageView that the subclass decorates in
 * setRootBackground; redirectTo() runs after a short delay. The splash does
 * not close itself.
 */
public abstract class BaseSplash extends BaseActivity {

	private final Handler handler = new Handler(Looper.getMainLooper());

	private final Runnable redirect = new Runnable() {
		@Override
		public void run() {
			redirectTo();
		}
	};

	@Override
	public void setRootView() {
		ImageView image = new ImageView(this);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		setRootBackground(image);
		setContentView(image);
		handler.postDelayed(redirect, 1500);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(redirect);
		super.onDestroy();
	}

	protected abstract void setRootBackground(ImageView view);

	protected abstract void redirectTo();
}
