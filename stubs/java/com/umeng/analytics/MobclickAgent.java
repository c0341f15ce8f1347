// Stand-in for the UMeng analytics SDK, which can't be had: a plain class with the
// members the app calls. It sends nothing and records nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void updateOnlineConfig(Context context) {
	}
}
