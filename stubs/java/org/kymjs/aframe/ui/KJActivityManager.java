// Replacement for the org.kymjs.aframe framework, which no registry serves: written
// from the app's own calls, with only the members they use.
package org.kymjs.aframe.ui;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;

/** Keeps the screens that are open, so that they can all be closed at once. */
public class KJActivityManager {

	private static final KJActivityManager instance = new KJActivityManager();

	private final List<Activity> activities = new ArrayList<Activity>();

	public static KJActivityManager create() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** The screen opened last that is still open, or null. */
	public Activity topActivity() {
		return activities.isEmpty() ? null : activities.get(activities.size() - 1);
	}

	public void finishAllActivity() {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
