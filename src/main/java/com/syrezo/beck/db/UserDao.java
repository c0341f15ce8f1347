/*
 * Reads and writes myuser rows in beck.db, one user record at a time. Lookups go by login_name or
 * user_id. Count queries answer existence checks, getByName fills a Userbean, and the update
 * methods change chosen columns. Passwords pass through MD5Util.MD5 both on insert and in
 * updatePsd, and updatePsd targets the login name of the user returned by
 * MyApplication.getUserbean.
 */
package com.syrezo.beck.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.Userbean;
import com.syrezo.beck.utils.MD5Util;

public class UserDao {
	
	DatabaseManager databaseManager = DatabaseManager.getManager();
	private SQLiteDatabase db ;
	private Context context;
	
	public UserDao(Context context) {
		super();
		this.context = context;
		db = databaseManager.getDatabase("beck.db");
	}
	public void insert(Userbean userbean) {
		// Every value is bound as a string, so numbers are stored as text such as "12".
		// numberDay_date is not set here; it is written later by updateByName or updateDay.
		db.execSQL("insert into myuser (user_id,login_name,password,title_id,title_name,select_id,invite_key,currentPoints,totalPoints)"
				+ " values(?,?,?,?,?,?,?,?,?)",new String[]{userbean.getUserId()+"",userbean.getUserName(),MD5Util.MD5(userbean.getPassWord()),
				userbean.getTitleId()+"",userbean.getTitleName(),userbean.getSelect()+"",userbean.getVerificationCode()
				,userbean.getCurrentPoints()+"",userbean.getTotalPoints()+""});
	}
	
	public boolean findByUser(Userbean userbean){
		boolean res = false;
		int count = 0;
		// The name is concatenated with "", so a null name is bound as the text "null" rather than
		// as null.
		Cursor cursor = db.rawQuery("select count(*) from myuser where login_name=?",new String[]{userbean.getUserName()+""});
		while(cursor.moveToNext()){
			count = cursor.getInt(0);
		}
		// count(*) always yields exactly one row, so count is zero only when no login name
		// matches.
		res = count>0?true:false;
		return res;
	}
	public boolean findByName(String LoginName){
		boolean res = false;
		int count = 0;
		Cursor cursor = db.rawQuery("select count(*) from myuser where login_name=?",new String[]{LoginName});
		while(cursor.moveToNext()){
			count = cursor.getInt(0);
		}
		res = count>0?true:false;
		return res;
	}
	
	public Userbean getByName(String loginName){
		Cursor cursor = db.rawQuery("select * from myuser where login_name=?", new String[]{loginName});
		// A new bean is returned even when no row matches, so callers get default fields instead
		// of null.
		Userbean userbean = new Userbean();
		while(cursor.moveToNext()){

			// The first seven columns are read by position, which depends on the table's column
			// order. The last three are looked up by name.
			userbean.setUserId(cursor.getInt(0));
			userbean.setUserName(cursor.getString(1));
			userbean.setPassWord(cursor.getString(2));
			userbean.setTitleId(cursor.getInt(3));
			userbean.setTitleName(cursor.getString(4));
			userbean.setSelect(cursor.getInt(5));
			userbean.setNumberDay(cursor.getString(6));
			userbean.setVerificationCode(cursor.getString(cursor.getColumnIndex("invite_key")));	
			userbean.setCurrentPoints(cursor.getInt(cursor.getColumnIndex("currentPoints")));
			userbean.setTotalPoints(cursor.getInt(cursor.getColumnIndex("totalPoints")));
		}

		return userbean;
	}
	
	public boolean findById(int userId){
		boolean res = false;
		int count = 0;
		Cursor cursor = db.rawQuery("select count(*) from myuser where user_id=?", new String[]{userId+""});
		while(cursor.moveToNext()){
			count = cursor.getInt(0);
		}
		res = count>0?true:false;
		return res;
	}

	public String getDate(String loginName){
		Cursor cursor = db.rawQuery("select numberDay_date from myuser where login_name=?", new String[]{loginName});
		// Stays "" when the login name has no row.
		String d="";
		while(cursor.moveToNext()){
			 d =cursor.getString(0);
		}
		return d;
	}
	
	
	public void updateByName(Userbean userbean){
		ContentValues cv = new ContentValues();
		cv.put("login_name",userbean.getUserName());
		cv.put("title_id",userbean.getTitleId());
		cv.put("title_name",userbean.getTitleName());
		cv.put("numberDay_date", userbean.getNumberDay());
		cv.put("currentPoints",userbean.getCurrentPoints());
		cv.put("totalPoints",userbean.getTotalPoints());
		// The row is found by user_id, so login_name itself can be changed here. Password,
		// select_id and invite_key are left untouched.
		db.update("myuser", cv, "user_id=?", new String[]{userbean.getUserId()+""});
	}
	public void updatePsd(String newpsd){
		// Replaces the stored password of the current application user with the MD5Util.MD5 result
		// of newpsd.
		db.execSQL("update myuser set password=? where login_name=?", new String[]{MD5Util.MD5(newpsd),MyApplication.getUserbean(context).getUserName()});
	}
	public void updateDay(Userbean userbean){
		ContentValues cv  = new ContentValues();
		cv.put("numberDay_date", userbean.getNumberDay());
		// Matches on login_name rather than user_id. update returns the number of rows changed,
		// which is printed next.
		int uid = db.update("myuser", cv , "login_name=?", new String[]{userbean.getUserName()});
		System.out.println(uid);
	}
	
	
}
