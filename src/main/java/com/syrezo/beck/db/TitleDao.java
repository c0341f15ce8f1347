/*
 * Reads reference data through the shared beck.db handle from DatabaseManager: position titles,
 * one exam start date for a title, and custom question types. Each method runs one raw query and
 * copies the rows into beans or a single string.
 */
package com.syrezo.beck.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrezo.beck.bean.CustomBean;
import com.syrezo.beck.bean.PositionTitleInfoBean;

import java.util.ArrayList;
import java.util.List;

public class TitleDao {
	
	DatabaseManager databaseManager = DatabaseManager.getManager();
	private SQLiteDatabase db = databaseManager.getDatabase("beck.db");
	private Context context;
	
	public TitleDao(Context context) {
		super();
		this.context = context;
	}
	
	public List<PositionTitleInfoBean> findAll(){
		List<PositionTitleInfoBean> beans = new ArrayList<PositionTitleInfoBean>();
		// Rows with a higher is_valid come first, and that column is what feeds setIsUsing.
		Cursor cursor = db.rawQuery("select title_id,title_name,is_valid from position_title_info ORDER BY is_valid DESC", null);
		while (cursor.moveToNext()) {
			PositionTitleInfoBean bean = new PositionTitleInfoBean();
			bean.setTitleId(cursor.getInt(0));
			bean.setTitleName(cursor.getString(1));
			bean.setIsUsing(cursor.getInt(2));
			beans.add(bean);
		}
		return beans;
	}
	
	public String getDate(int id){
		String res = null;
		// The inner query picks the largest subject_id linked to the title. If the title has no
		// linked subject, nothing matches and null is returned. If several rows match, the last
		// one read wins.
		Cursor cursor = db.rawQuery("SELECT exam_begin_date from product_subject_relation where subject_id=(SELECT max(subject_id) from subject_position_relation where title_id=?)", 
				new String[]{id+""});
		while (cursor.moveToNext()) {
			res = cursor.getString(cursor.getColumnIndex("exam_begin_date"));
		}
		return res;
	}

	public List<CustomBean> getCustom(){
		List<CustomBean> beans = new ArrayList<CustomBean>();
		// Only rows with custom_id above 5 are kept, so id 6 is returned and id 5 is not.
		Cursor cursor = db.rawQuery("SELECT * from custom_question_type where custom_id>5", null);
		while (cursor.moveToNext()) {
			CustomBean bean = new CustomBean();
			bean.setCustomId(cursor.getInt(cursor.getColumnIndex("custom_id")));
			bean.setCustomName(cursor.getString(cursor.getColumnIndex("custom_name")));
			beans.add(bean);
		}
		return beans;
	}
	
	
}
