// Stand-in for the UMeng push SDK, which can't be had: a plain class with the members
// the app calls. No network; no message is ever pushed.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

	private static final PushAgent instance = new PushAgent();

	public static PushAgent getInstance(Context context) {
		return instance;
	}

	public void enable() {
	}

	public void disable() {
	}

	public void onAppStart() {
	}
}
