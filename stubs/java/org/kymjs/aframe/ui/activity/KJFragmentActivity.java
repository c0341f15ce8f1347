// Replacement for the org.kymjs.aframe framework, which no registry serves: written
// from the app's own calls, with only the members they use.
package org.kymjs.aframe.ui.activity;

import org.kymjs.aframe.ui.fragment.BaseFragment;

/** A screen that shows one BaseFragment at a time in a container view. */
public abstract class KJFragmentActivity extends BaseActivity {

	public abstract void changeFragment(BaseFragment targetFragment);

	/** Replaces what the container resView holds with targetFragment. */
	protected void changeFragment(int resView, BaseFragment targetFragment) {
		getFragmentManager().beginTransaction()
				.replace(resView, targetFragment, targetFragment.getClass().getName())
				.commit();
	}
}
