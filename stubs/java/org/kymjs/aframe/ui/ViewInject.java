// Replacement for the org.kymjs.aframe framework, which no registry serves: written
// from the app's own calls, with only the members they use.
package org.kymjs.aframe.ui;

import android.app.Activity;
import android.widget.Toast;

/** Short messages on the screen that is open. */
public class ViewInject {

	public static void toast(String msg) {
		Activity activity = KJActivityManager.create().topActivity();
		if (activity != null)
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
