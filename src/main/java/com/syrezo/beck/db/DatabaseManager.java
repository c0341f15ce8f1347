/*
 * Hands out one database through a static manager. initManager must run before getManager, which
 * only returns the static field. getDatabase opens the file on first use, or again after it was
 * closed. On a new file, onCreate runs the asset script to build it.
 */
package com.syrezo.beck.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 数据库管理：整个程序共用一个 SQLiteDatabase，第一次打开时用 assets/beck.sql(表结构和示例题库)建库
 */
public class DatabaseManager {

	private static DatabaseManager manager;
	private Context context;
	private SQLiteDatabase database;

	private DatabaseManager(Context context) {
		this.context = context;
	}

	public static void initManager(Context context) {
		manager = new DatabaseManager(context);
	}

	public static DatabaseManager getManager() {
		return manager;
	}

	public synchronized SQLiteDatabase getDatabase(String name) {
		// The name matters only when opening. While the database is open, a call with another name
		// returns the same database.
		if (database == null || !database.isOpen()) {
			database = new SQLiteOpenHelper(context, name, null, 1) {

				@Override
				public void onCreate(SQLiteDatabase db) {
					// Splits on a semicolon followed by a newline, so each statement must end that
					// way. Pieces that are blank after trimming, such as the tail after the last
					// statement, are skipped.
					for (String sql : readScript().split(";\n")) {
						if (sql.trim().length() > 0)
							db.execSQL(sql);
					}
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			}.getWritableDatabase();
		}
		return database;
	}

	private String readScript() {
		try {
			InputStream in = context.getAssets().open("beck.sql");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1)
				out.write(buf, 0, n);
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			// Any read error is rethrown unchecked, so it leaves onCreate and the open fails.
			throw new RuntimeException(e);
		}
	}

}
