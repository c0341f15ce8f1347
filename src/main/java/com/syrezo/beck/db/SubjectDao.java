/*
 * Lists exam subjects from beck.db and counts answered items per subject. Two methods list valid
 * subjects linked to a title through subject_position_relation, and one of them is narrowed to
 * subjects in which the current user has notes. The third counts distinct answered items in
 * user_exercise_ext. The context is used only to look up the current user for the notes query.
 */
package com.syrezo.beck.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.SubjectBean;

import java.util.ArrayList;
import java.util.List;

public class SubjectDao {
	DatabaseManager databaseManager = DatabaseManager.getManager();
	private SQLiteDatabase db = databaseManager.getDatabase("beck.db");
	Context context;
	public SubjectDao(Context context) {
		this.context = context;
	}
	/**
	 * 
	*描述说明：根据考试类型获取考试科目
	 */
	public List<SubjectBean> select(int titleId) {
		List<SubjectBean> beans=new ArrayList<>();
		Cursor cursor = db.rawQuery("SELECT id,subject_name from exam_subject where id IN (SELECT subject_id from subject_position_relation WHERE title_id=?)  and is_valid=1",new String[]{titleId+""});
		while(cursor.moveToNext()) {
			SubjectBean bean=new SubjectBean();
			// Columns are read by position, so index 0 is id and index 1 is subject_name, as
			// listed in the SELECT. The same id fills both id and subjectId.
			bean.setId(cursor.getInt(0));
			bean.setSubjectId(cursor.getInt(0));
			bean.setSubjectName(cursor.getString(1));
			beans.add(bean);
		}
		cursor.close();
		return beans;//返回科目集合
	}

	/**
	 * 
	*描述说明：获取笔记下的科目
	 */
	public List<SubjectBean> selectNotes(int titleId) {
		List<SubjectBean> beans=new ArrayList<>();
		// titleId binds to the first ? and the user id from MyApplication.getUserbean(context) to
		// the second. The outer is_valid check drops inactive subjects even when notes exist.
		Cursor cursor = db.rawQuery("SELECT id,subject_name from exam_subject where is_valid=1 and  id IN (SELECT DISTINCT(subject_id) from user_note where subject_id in(SELECT subject_id from subject_position_relation WHERE title_id=?) and user_id=? )",new String[]{titleId+"",MyApplication.getUserbean(context).getUserId()+""});
		while(cursor.moveToNext()) {
			SubjectBean bean=new SubjectBean();
			bean.setId(cursor.getInt(0));
			bean.setSubjectId(cursor.getInt(0));
			bean.setSubjectName(cursor.getString(1));
			beans.add(bean);
		}
		cursor.close();
		return beans;//返回科目集合
	}
	/**
	 * 
	*描述说明：根据科目ID 获取该科目的做题总量
	 */
	public int NumById(int subjectid){
		int num=0;
		// count always yields one row, so num becomes that count, or 0 when nothing matches. Rows
		// whose user_answer is the text '[]' or NULL are excluded, and an item answered twice
		// counts once.
		Cursor cursor  = db.rawQuery("SELECT count(DISTINCT item_id) from  user_exercise_ext where subject_id=? and user_answer!='[]'",
				new String[]{subjectid+""});
		while (cursor.moveToNext()) 
		{
			num=cursor.getInt(0);
		}
		cursor.close();
		
		return num;
	}
	
	
}
