/*
 * Reads the exam outline tree from exam_outline, where parent_id links a child to its parent and 0
 * marks a top-level entry, together with counts from the question, exercise, order and
 * high-frequency tables of beck.db. Methods that touch per-user data take the user id from
 * MyApplication.getUserbean(context). Rows map to OutlineBean or HighFrequencyTestBean; counts
 * come back as int and start at 0.
 */
package com.syrezo.beck.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.HighFrequencyTestBean;
import com.syrezo.beck.bean.OutlineBean;

import java.util.ArrayList;
import java.util.List;

public class OutLetDao {
	DatabaseManager        databaseManager    =    DatabaseManager.getManager();
	private SQLiteDatabase db;
	Context                context;
	public OutLetDao(Context context) {
		super();
		this.context = context;
		db=databaseManager.getDatabase("beck.db");
	}

	/**
	 * Only top-level (parent_id 0), valid outlines of the subject, with id and course name.
	 */
	public List<OutlineBean> findAll(int subject_id) {
		// 计算列表的数据
		List<OutlineBean> list = new ArrayList<OutlineBean>();
		Cursor cursor = db.rawQuery(
				"SELECT outline_id,course_name from exam_outline where parent_id=0 and subject_id=?  and is_valid=1",
				new String[] { subject_id + "" });
		while (cursor.moveToNext()) {
			OutlineBean outlineBean = new OutlineBean();
			outlineBean.setOutlineId(cursor.getInt(0));
			outlineBean.setCourseName(cursor.getString(1));
			list.add(outlineBean);
		}
		return list;
	}

	public List<OutlineBean> findAllNotes(int subject_id) {
		// 计算列表的数据
		List<OutlineBean> list = new ArrayList<OutlineBean>();
		// The innermost query finds outlines holding this user's notes, the middle one takes their
		// distinct parents within the subject, and the outer one returns the valid parents, e.g.
		// notes on outlines 12 and 13 both under 3 give a single bean for 3.
		Cursor cursor = db
				.rawQuery(
						"SELECT outline_id,course_name from exam_outline where is_valid=1 and  outline_id in(select DISTINCT(parent_id) from exam_outline where subject_id=? "
								+ "and outline_id in (SELECT DISTINCT(outline_id) from user_note where user_id=? ))",
						new String[] { subject_id + "", MyApplication.getUserbean(context).getUserId() + "" });
		while (cursor.moveToNext()) {
			OutlineBean outlineBean = new OutlineBean();
			outlineBean.setOutlineId(cursor.getInt(0));
			outlineBean.setCourseName(cursor.getString(1));
			list.add(outlineBean);
		}
		return list;
	}

	public List<HighFrequencyTestBean> getHigh(int outline_id) {
		// 查询指定大纲下的高频考点
		List<HighFrequencyTestBean> list = new ArrayList<HighFrequencyTestBean>();
		// No is_valid filter here; all rows for the outline are returned.
		Cursor cursor = db.rawQuery(
				"SELECT high_id,outline_id,name,content from high_frequency_test where outline_id=?",
				new String[] { outline_id + "" });
		while (cursor.moveToNext()) {
			HighFrequencyTestBean bean = new HighFrequencyTestBean();
			bean.setHighId(cursor.getInt(0));
			bean.setOutlineId(cursor.getInt(1));
			bean.setName(cursor.getString(2));
			bean.setContent(cursor.getString(3));
			list.add(bean);
		}
		return list;
	}

	/** 计算指定目录下题目的总数 **/
	public int getQuestionSum(int outlet_id) {
		int sum=0;
		Cursor cursor ;
		// UNION ALL keeps both counts even when equal; UNION would collapse, say, 4 and 4 into one
		// row and give 4 instead of 8. Only questions whose outlet_id is a child of the given
		// outline count, so the id is bound twice.
		cursor = db.rawQuery("select sum(aa)  from (select count(*) as aa from choice_questions where is_valid =1 and  outlet_id  in (select outline_id from exam_outline where parent_id=?) UNION ALL select count(*) as aa from compatibility_info where is_valid =1 and  outlet_id in (select outline_id from exam_outline where parent_id=?))", 
				new String[]{
				outlet_id+"",outlet_id+""
		});
		while(cursor.moveToNext()){
			sum=cursor.getInt(0);
		}
		return sum;
	}
	
	public int getMyQuestionSum(int outlet_id) {
		int sum=0;
		Cursor cursor ;
		// Counts answered items under the child outlines once each, however many attempts exist;
		// rows whose user_answer is the empty list '[]' are left out.
		cursor = db.rawQuery("SELECT count(DISTINCT item_id) from user_exercise_ext where outline_id in(SELECT outline_id from exam_outline where parent_id=?) and user_id=? and user_answer!='[]'", 
				new String[]{
				outlet_id+"",MyApplication.getUserbean(context).getUserId()+""
		});
		while(cursor.moveToNext()){
			sum=cursor.getInt(0);
		}
		return sum;
	}

	public int getUserQuestionOrder(int outline_id) {
		int sum=0;
		// Returns the item_id of the last matching row, or 0 when this user has none stored for
		// the outline.
		Cursor cursor = db.rawQuery("SELECT item_id from userquestionorder where outline_id=? and user_id=?",
				new String[]{outline_id+"", MyApplication.getUserbean(context).getUserId()+""});
		while(cursor.moveToNext()){
			sum=cursor.getInt(0);
		}
		return sum;
	}

	public List<OutlineBean> getChildrenOutline(OutlineBean outlineBean) {
	    List<OutlineBean> list=new ArrayList<OutlineBean>();
	    // Direct valid children only; deeper levels need another call per child.
	    Cursor cursor = db.rawQuery("SELECT outline_id,course_name from exam_outline where parent_id =? and is_valid=1"
	    		, new String[]{outlineBean.getOutlineId()+""});
	    while (cursor.moveToNext()) {
	    	OutlineBean bean=new OutlineBean();
	    	bean.setOutlineId(cursor.getInt(0));
	    	bean.setCourseName(cursor.getString(1));
			list.add(bean);
		}
		return list;
	}

	public int getChildrenOutlineSum(OutlineBean outlineBean) {
		int sum=0;
		// Same sum as getQuestionSum but for questions filed directly under this outline rather
		// than under its children.
		Cursor cursor = db.rawQuery("select sum(aa)  from (select count(*) as aa from choice_questions where  is_valid =1 and  outlet_id =? UNION ALL  select count(*) as aa from compatibility_info where is_valid =1 and  outlet_id =?) ", 
				new String[]{
				outlineBean.getOutlineId()+"",outlineBean.getOutlineId()+""
		});
		while(cursor.moveToNext()){
			sum=cursor.getInt(0);
		}
		return sum;
	}

	/**
	 * Sets the course name on each bean in place and returns the same list object; each outline id
	 * must have a valid exam_outline row, since the single moveToNext is read without a check.
	 */
	public List<OutlineBean> getNotesOut(List<OutlineBean> list) {
		List<OutlineBean> listNote=list;
		for (OutlineBean bean : listNote) {
			Cursor cursor = db.rawQuery("select course_name from  exam_outline where outline_id= ?  and is_valid=1",
					new String[]{bean.getOutlineId()+""});
			cursor.moveToNext();
			bean.setCourseName(cursor.getString(0));
		}
		return listNote;
	}
}
