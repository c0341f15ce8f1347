/*
 * Keeps the current user's point ledger in point_transaction of beck.db, where each row holds a
 * signed point_value and balances are sums over the rows. Reads and clear are scoped to the user
 * id from MyApplication.getUserbean(context), while both operate methods run caller-supplied SQL,
 * the list form inside one transaction.
 */
package com.syrezo.beck.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.PointTransactionBean;

import java.util.ArrayList;
import java.util.List;

public class PointTransacationDao {
	DatabaseManager         databaseManager    =    DatabaseManager.getManager();
	private SQLiteDatabase  db;
	private Context         context;

	public PointTransacationDao(Context context) {
		super();
		this.context = context;
		db=databaseManager.getDatabase("beck.db");
	}

	public void operate(String sql) {
		// Runs the statement exactly as given, with no bound arguments.
		db.execSQL(sql);
	}

	public void clear() {
		// The user id is concatenated straight into the SQL rather than bound.
		db.execSQL("DELETE from point_transaction where user_id="+MyApplication.getUserbean(context).getUserId());
	}
	/**查询总的可用积分*/
	public int sum_(){
		// Sums gains and spends together, e.g. +50, +30 and -20 give 60; the result stays 0 when
		// the user has no rows.
		int result=0;
		Cursor cursor = db.rawQuery("select sum(point_value)  from point_transaction where user_id=?",
				new String[]{MyApplication.getUserbean(context).getUserId()+""});
		while (cursor.moveToNext()) {
			result=cursor.getInt(0);
		}
		return result;
	}
	/**查询累计积分*/
	public int totalSum_(){
		// Only positive entries count, so the same +50, +30, -20 ledger gives 80.
		int result=0;
		Cursor cursor = db.rawQuery("select sum(point_value)  from point_transaction  where point_value>0 and user_id=?"
				, new String[]{MyApplication.getUserbean(context).getUserId()+""});
		while (cursor.moveToNext()) {
			result=cursor.getInt(0);
		}
		return result;
	}

	public List<PointTransactionBean> findPoint(int pageSize,int pageNum) {
		List<PointTransactionBean> list=new ArrayList<PointTransactionBean>();
		String userId=MyApplication.getUserbean(context).getUserId()+"";
		// SQLite computes the offset as pageNum*pageSize, so pages start at 0: pageSize 10 and
		// pageNum 2 read rows 20 to 29; with no ORDER BY, the row order is whatever SQLite
		// returns.
		Cursor cursor = db.rawQuery(" select * from point_transaction where user_id=? limit ?*?,? "
				, new String[]{userId,pageNum+"",pageSize+"",pageSize+""});
		while (cursor.moveToNext()) {
			PointTransactionBean bean=new PointTransactionBean();
			bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
			bean.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
			bean.setDescription(cursor.getString(cursor.getColumnIndex("description")));
			bean.setPointValue(cursor.getInt(cursor.getColumnIndex("point_value")));
			bean.setOperateTime(cursor.getString(cursor.getColumnIndex("operate_time")));
			list.add(bean);
		}
		return list;
	}

	public void operate(List<String> sqlList) {
		// All statements commit together: if any execSQL throws, setTransactionSuccessful is
		// skipped and endTransaction rolls back those already run; an empty list commits nothing.
		db.beginTransaction();
		try {
			for (String string : sqlList) {
				db.execSQL(string);
			}
			db.setTransactionSuccessful();// 设置事务的标志,true表示提交事务
		} finally {
			db.endTransaction();
		}
	}
}
