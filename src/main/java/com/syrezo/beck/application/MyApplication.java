/*
 * Sets up the database manager and the map SDK when the process starts, and holds one process-wide
 * user object that is loaded lazily from preferences.
 */
package com.syrezo.beck.application;

import android.content.Context;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.mapapi.SDKInitializer;
import com.syrezo.beck.bean.Userbean;
import com.syrezo.beck.db.DatabaseManager;
import com.syrezo.beck.utils.PreferenceUtil;

public class MyApplication extends FrontiaApplication {

	private static Userbean userbean;

	@Override
	public void onCreate() {
		super.onCreate();
		DatabaseManager.initManager(getApplicationContext());
		SDKInitializer.initialize(getApplicationContext()); // 在使用 SDK 各组间之前初始化
																														// context
																														// 信息，传入并不是 Activity
																														// 请注意传入的是 context.getApplicationContext()
	}

	public static Userbean getUserbean(Context context) {
		// Preferences are read only while nothing is cached and a context is given. With a null
		// context, the result may stay null.
		if (userbean == null) {
			if (context != null) {
				userbean = PreferenceUtil.readUser(context);
			}
		}
		return userbean;
	}

	public static void setUserbean(Userbean userbean) {
		MyApplication.userbean = userbean;
	}

}
