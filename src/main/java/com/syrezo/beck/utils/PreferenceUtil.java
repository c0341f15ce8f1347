/*
 * Wraps private SharedPreferences files with typed read and write helpers, plus two fixed uses:
 * the first-launch flag and the signed-in user stored as Gson JSON. Writers use commit, so each
 * write is finished before the call returns.
 */
package com.syrezo.beck.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.syrezo.beck.bean.Userbean;

public class PreferenceUtil {

	private static final String FIRST_FILE = "Beck_first";
	private static final String USER_FILE = "Beck_user";

	private static SharedPreferences get(Context context, String file) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	/**
	 * 是否第一次启动(未看过引导页)
	 */
	public static boolean getFirstFlag(Context context) {
		// Defaults to true, so a fresh install counts as a first launch until setFirstFlag(false)
		// is called.
		return readBoolean(context, FIRST_FILE, "first", true);
	}

	/**
	 * 看过引导页后写入 false
	 */
	public static void setFirstFlag(Context context, boolean first) {
		writeBoolean(context, FIRST_FILE, "first", first);
	}

	/**
	 * 保存的用户，没有时返回一个空的 Userbean(用户名为 null)
	 */
	public static Userbean readUser(Context context) {
		String json = readString(context, USER_FILE, "user");
		// When no JSON is stored, an empty Userbean is returned rather than null, so callers can
		// always call getters on the result.
		if (json == null)
			return new Userbean();
		return new Gson().fromJson(json, Userbean.class);
	}

	public static void writeUser(Context context, Userbean userbean) {
		// The whole bean is replaced on each write, and readUser rebuilds it from that JSON.
		writeString(context, USER_FILE, "user", new Gson().toJson(userbean));
	}

	public static boolean readBoolean(Context context, String file, String key) {
		// Missing keys read as false through this overload.
		return readBoolean(context, file, key, false);
	}

	public static boolean readBoolean(Context context, String file, String key, boolean defValue) {
		return get(context, file).getBoolean(key, defValue);
	}

	public static void writeBoolean(Context context, String file, String key, boolean value) {
		get(context, file).edit().putBoolean(key, value).commit();
	}

	public static String readString(Context context, String file, String key) {
		// A missing key gives null, which is how readUser detects that no user is stored.
		return get(context, file).getString(key, null);
	}

	public static void writeString(Context context, String file, String key, String value) {
		get(context, file).edit().putString(key, value).commit();
	}

	public static int readInt(Context context, String file, String key, int defValue) {
		return get(context, file).getInt(key, defValue);
	}

	public static void writeInt(Context context, String file, String key, int value) {
		get(context, file).edit().putInt(key, value).commit();
	}

	public static void remove(Context context, String file, String key) {
		get(context, file).edit().remove(key).commit();
	}

}
