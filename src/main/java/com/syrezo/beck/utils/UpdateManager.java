/*
 * Fetches the server's version file off the UI thread and parses it with Update.parse. Back on the
 * UI thread, it compares the file's versionCode with the installed one and shows a dialog or toast
 * as showMessage allows.
 */
package com.syrezo.beck.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.widget.Toast;

import com.syrezo.beck.bean.Update;

import java.net.URL;

/**
 * Reads the server's version file and tells the user when a newer version of the app is there.
 */
public class UpdateManager {
	private static final String VERSION_URL = "http://www.exam-server.example:8080/beck2/upload/version.xml";
	private static UpdateManager updateManager;

	public static UpdateManager getUpdateManager() {
		// Created lazily; the instance holds no state, so each check runs independently.
		if (updateManager == null) {
			updateManager = new UpdateManager();
		}
		return updateManager;
	}

	/**
	 * showMessage: the user asked, so every outcome is shown; otherwise only a newer version is.
	 */
	public void checkAppUpdate(final Context context, final boolean showMessage) {
		new AsyncTask<Void, Integer, Update>() {
			@Override
			protected Update doInBackground(Void... params) {
				try {
					// Any network or parse exception becomes null, which onPostExecute treats as
					// no version information.
					return Update.parse(new URL(VERSION_URL).openStream());
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(Update update) {
				if (update == null) {
					if (showMessage)
						Toast.makeText(context, "无法获取版本更新信息", Toast.LENGTH_SHORT).show();
					return;
				}
				int curVersionCode = 0;
				try {
					// If the lookup fails, curVersionCode stays 0, so any positive server
					// versionCode is treated as newer.
					curVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				// Only a strictly greater code counts as an update; an equal or lower one means
				// the app is current.
				if (update.getVersionCode() > curVersionCode) {
					new AlertDialog.Builder(context).setTitle("软件版本更新")
							.setMessage("有新版本" + update.getVersionName() + "，请下载最新版本")
							.setPositiveButton("确定", null).show();
				} else if (showMessage) {
					new AlertDialog.Builder(context).setTitle("系统提示")
							.setMessage("您当前已经是最新版本").setPositiveButton("确定", null).show();
				}
			}
		}.execute();
	}
}
