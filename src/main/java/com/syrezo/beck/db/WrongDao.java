/*
 * Keeps the user_wrong table of wrongly answered questions and reads it back in the forms the
 * wrong-question screens need. findCollect adds at most one row per user, item and type, stamped
 * with the current time. The other methods query those rows by day, subject or outline and join
 * them to exam_subject, exam_outline or the question tables. All queries share the one beck.db
 * handle taken when the object is built, and the current user comes from
 * MyApplication.getUserbean.
 */
package com.syrezo.beck.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.OutlineBean;
import com.syrezo.beck.bean.Question;
import com.syrezo.beck.bean.SubjectBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//错题数据(表 user_wrong，练习提交时记录答错的题)
public class WrongDao {
	DatabaseManager databaseManager = DatabaseManager.getManager();
	/**
	 * Opened once per WrongDao and shared by every query and the insert; none of the methods close
	 * it.
	 */
	private SQLiteDatabase db = databaseManager.getDatabase("beck.db");
	private Context context;

	public WrongDao(Context context) {
		this.context = context;
	}

	//根据日期 用户ID 职称ID 查询错题  data: {yyyy-MM-dd, userId, titleId}
	public List<Question> getQuestions(String[] data) {
		// add_time is cut to its date with strftime, so all of one day's rows match whatever their
		// time of day.
		return getQuestions("where strftime('%Y-%m-%d',add_time)=? and user_id=? and subject_id in (SELECT subject_id from subject_position_relation where title_id=?)", data);
	}

	//根据用户ID和目录ID 查询错题  data: {userId, outlineId}
	public List<Question> getQuestionsBySubject(String[] data) {
		return getQuestions("where user_id=? and outline_id =?", data);
	}

	/**
	 * Splices the where fragment into three subqueries and hands the same data to each DAO, so the
	 * fragment's ? count must equal data.length. Results are appended in a fixed order: rows from
	 * choice_questions first, then the two compatibility_info groups split by type_id.
	 */
	private List<Question> getQuestions(String where, String[] data) {
		List<Question> questions = new ArrayList<Question>();
		questions.addAll(new QuestionADao(context).GetNoteQuestionAs("select * from choice_questions where is_valid =1 and choice_id in (SELECT item_id from user_wrong " + where + " and type_id in (6,7,12))", data));
		questions.addAll(new QuestionBDao(context).getNotesQuestionBs("SELECT * from compatibility_info where is_valid =1 and id in (SELECT item_id from user_wrong " + where + " and type_id in (8,9,11))", data));
		questions.addAll(new QuestionCDao(context).getNotesQuestionCs("SELECT * from compatibility_info where is_valid =1 and id in (SELECT item_id from user_wrong " + where + " and type_id =10)", data));
		return questions;
	}

	//获取有错题的所有日期(新的在前)
	public List<String> getDates(int title_id) {
		List<String> dates = new ArrayList<String>();
		// findCollect writes add_time as yyyy-MM-dd HH:mm:ss, so each cut date has the same
		// fixed-width form and a text sort with DESC puts later days first. The title id is bound
		// before the user id, matching the order of the two placeholders.
		Cursor cursor = db.rawQuery("SELECT distinct strftime('%Y-%m-%d',add_time) d from user_wrong where subject_id in "
				+ "(SELECT subject_id from subject_position_relation where title_id=?) and user_id=? ORDER BY d DESC",
				new String[] { title_id + "", MyApplication.getUserbean(context).getUserId() + "" });
		while (cursor.moveToNext()) {
			dates.add(cursor.getString(0));
		}
		cursor.close();
		return dates;
	}

	//记录答错的题，已记录的不再重复记录
	public void findCollect(Question question) {
		String userId = MyApplication.getUserbean(context).getUserId() + "";
		Cursor cursor = db.rawQuery("SELECT count(*) from user_wrong where user_id=? and item_id=? and type_id=?",
				new String[] { userId, question.getId() + "", question.getCustomId() + "" });
		// count(*) always returns exactly one row, so moveToFirst needs no check.
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		// A question already recorded for this user and type is left untouched, so its add_time
		// stays the time it was first answered wrongly and it stays under that day in getDates.
		if (count > 0)
			return;
		ContentValues cv = new ContentValues();
		cv.put("user_id", userId);
		cv.put("item_id", question.getId());
		cv.put("type_id", question.getCustomId());
		cv.put("outline_id", question.getOutletId());
		cv.put("subject_id", question.getSubjectId());
		cv.put("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		db.insert("user_wrong", null, cv);
	}

	//获取有错题的科目
	public List<SubjectBean> getSubjectBeans(int userId, int titleId) {
		List<SubjectBean> subjectBeans = new ArrayList<SubjectBean>();
		Cursor cursor = db.rawQuery("SELECT id,subject_name from exam_subject where is_valid=1 and id IN(SELECT distinct subject_id "
				+ "from user_wrong where user_id=? and subject_id in(SELECT subject_id from subject_position_relation where title_id=?))",
				new String[] { userId + "", titleId + "" });
		while (cursor.moveToNext()) {
			SubjectBean subjectBean = new SubjectBean();
			subjectBean.setId(cursor.getInt(0));
			subjectBean.setSubjectName(cursor.getString(1));
			subjectBeans.add(subjectBean);
		}
		cursor.close();
		return subjectBeans;
	}

	//获取科目下有错题的一级目录
	public List<OutlineBean> getOutlineBeans(int userId, int subjectId) {
		// Goes one level up: it finds the outlines holding this user's wrong rows for the subject,
		// then returns their parents. Each valid parent appears once, because IN ignores
		// duplicates.
		return getOutlines("SELECT outline_id,course_name from exam_outline where is_valid=1 and outline_id in(SELECT parent_id from exam_outline "
				+ "where outline_id in(SELECT distinct outline_id from user_wrong where user_id=? and subject_id=?))",
				new String[] { userId + "", subjectId + "" });
	}

	//根据上一级目录获取有错题的次级目录
	public List<OutlineBean> getOutLets(int userId, int parentId) {
		// Filters by parent_id and user only; no subject condition is applied here.
		return getOutlines("SELECT outline_id,course_name from exam_outline where is_valid=1 and parent_id=? "
				+ "and outline_id in(SELECT distinct outline_id from user_wrong where user_id=?)",
				new String[] { parentId + "", userId + "" });
	}

	/**
	 * Shared row mapper for the two outline queries, so each SQL must select outline_id and then
	 * course_name as columns 0 and 1.
	 */
	private List<OutlineBean> getOutlines(String sql, String[] args) {
		List<OutlineBean> outlineBeans = new ArrayList<OutlineBean>();
		Cursor cursor = db.rawQuery(sql, args);
		while (cursor.moveToNext()) {
			OutlineBean outlineBean = new OutlineBean();
			outlineBean.setOutlineId(cursor.getInt(0));
			outlineBean.setCourseName(cursor.getString(1));
			outlineBeans.add(outlineBean);
		}
		cursor.close();
		return outlineBeans;
	}
}
