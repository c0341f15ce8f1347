/*
 * Stores and reads the current user's favourited questions in the `user_collection` table of the
 * local SQLite database "beck.db". `insertCollect` writes one row stamped with the current time.
 * The lookups then select favourites by day, by outline, or group them into subject and outline
 * levels for browsing. The question lookups split favourites by `type_id` into three groups and
 * pass one SQL string per group to `QuestionADao`, `QuestionBDao` and `QuestionCDao`. Every
 * question they return is flagged as collected.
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

//收藏数据查询
public class CollectDao {
	/**
	 * The database handle is fetched once per instance by this initializer and used by every query
	 * below.
	 */
	DatabaseManager databaseManager = DatabaseManager.getManager();
	private SQLiteDatabase db = databaseManager.getDatabase("beck.db");
	private Context context;
	public CollectDao(Context context) {
		this.context=context;
	}
	/**
	 * `data` must hold three values in placeholder order: a day as yyyy-MM-dd, the user id, then
	 * the title id. The same array is bound to all three queries, each of which has exactly these
	 * three placeholders. Results come back grouped as types 6, 7 and 12 first, then 8, 9 and 11,
	 * then 10.
	 */
	public List<Question> getQuestions(String[] data) {
		List<Question> questions=new ArrayList<Question>();
		//A1A2A3  6,7,12
		questions.addAll( new QuestionADao(context).GetNoteQuestionAs("select *  from choice_questions where  is_valid =1 and choice_id in (SELECT item_id from user_collection where strftime('%Y-%m-%d',add_time)=?"
				+ " and user_id=? and subject_id in (SELECT subject_id from subject_position_relation where title_id=? ) and type_id in (6,7,12))", data));
		//B1B2A3  8,9,11
		questions.addAll( new QuestionBDao(context).getNotesQuestionBs("SELECT * from compatibility_info where is_valid =1 and id in (SELECT item_id from user_collection "
				+ "where strftime('%Y-%m-%d',add_time)=? and user_id=? and subject_id in (SELECT subject_id from subject_position_relation where title_id=?) and type_id in (8,9,11))", data));
		//C1C1A4 10
		questions.addAll( new QuestionCDao(context).getNotesQuestionCs("SELECT * from compatibility_info where  is_valid =1 and id in (SELECT item_id from user_collection "
				+ "where strftime('%Y-%m-%d',add_time)=? and user_id=? and subject_id in (SELECT subject_id from subject_position_relation where title_id=?) and type_id =10)", data));
		// Every row was selected through `user_collection`, so each question is marked as a
		// favourite before returning.
		for (Question question : questions) {
			question.setCollect(true);
		}
		return questions;
	}
	
	//根据用户ID和目录ID 查询收藏的题
	public List<Question> getQuestionsBySubject(String[] data) {
		// `data` holds the user id then the outline id, matching the two placeholders in each of
		// the three queries.
		List<Question> questions=new ArrayList<Question>();
		//A1A2A3  6,7,12
		questions.addAll( new QuestionADao(context).GetNoteQuestionAs("select *  from choice_questions where  is_valid =1 and choice_id in (SELECT item_id from user_collection where user_id=? and outline_id =? and type_id in (6,7,12))", data));
		//B1B2A3  8,9,11
		questions.addAll( new QuestionBDao(context).getNotesQuestionBs("SELECT * from compatibility_info where  "
				+ "is_valid =1 and id in (SELECT item_id from user_collection "
				+ "where  user_id=? and outline_id =? and type_id in (8,9,11))", data));
		//C1C1A4 10
		questions.addAll( new QuestionCDao(context).getNotesQuestionCs("SELECT * from compatibility_info where "
				+ "is_valid =1 and  id in (SELECT item_id from user_collection "
				+ "where user_id=? and outline_id =? and type_id =10)", data));
		for (Question question : questions) {
			question.setCollect(true);
		}
		return questions;
	}
	//获取收藏的所有时间  根据科目
	public List<String> getDates(int title_id) {
		List<String> dates=new ArrayList<String>();
		// One entry per distinct day, newest first. For example, three favourites saved on the
		// same day produce a single string. The user id comes from `MyApplication`, so a logged-in
		// user is needed.
		Cursor cursor = db.rawQuery("SELECT distinct (strftime('%Y-%m-%d',add_time)) "
				+ "from user_collection where subject_id in (SELECT subject_id  "
				+ "from subject_position_relation  where title_id=?) "
				+ "and user_id=? ORDER BY add_time  DESC", 
				new String[] {title_id+"",  MyApplication.getUserbean(context).getUserId()+""});
		while(cursor.moveToNext()){
			dates.add(cursor.getString(0));
		}
		cursor.close();
		return dates;
	}

	//插入数据
	public void insertCollect(Question question) {
		// This pattern produces text that SQLite `strftime` can parse, which is what lets
		// `getDates` and `getQuestions` match rows by day.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
		Date date = new Date(System.currentTimeMillis());//获取当前时间
		ContentValues cv=new ContentValues();
		cv.put("item_id", question.getId());
		cv.put("type_id", question.getCustomId());
		cv.put("user_id",  MyApplication.getUserbean(context).getUserId());
		cv.put("add_time", df.format(date).toString());
		cv.put("outline_id", question.getOutletId());
		cv.put("subject_id", question.getSubjectId());
		// Nothing checks for an existing row, so favouriting the same question again adds another
		// row with a new `add_time`.
		db.insert("user_collection", null, cv);
	}
	//获取收藏的科目
	public List<SubjectBean> getSubjectBeans(int userId, int titleId) {
		List<SubjectBean> subjectBeans =new ArrayList<SubjectBean>();
		//获取科目 
		Cursor cursor = db.rawQuery("SELECT id,subject_name "
				+ "from exam_subject where is_valid=1 "
				+ " and id IN(SELECT distinct subject_id "
				+ "from user_collection where user_id=? "
				+ "and subject_id in(SELECT subject_id from subject_position_relation where title_id=?))", 
				new String[] {userId+"",titleId+"" });
		SubjectBean subjectBean;
		while(cursor.moveToNext()){
			subjectBean=new SubjectBean();
			// Both `id` and `subjectId` are filled from the same `exam_subject.id` column.
			subjectBean.setId(cursor.getInt(0));
			subjectBean.setSubjectId(cursor.getInt(0));
			subjectBean.setSubjectName(cursor.getString(1));
			subjectBeans.add(subjectBean);
		}
		cursor.close();
		return subjectBeans;
	}
	//获取子科目一级目录 
	public List<OutlineBean> getOutlineBeans(int userId, int subjectId) {
		List<OutlineBean> outlineBeans =new ArrayList<OutlineBean>();
		//获取目录 
		Cursor cursor = db.rawQuery("SELECT outline_id,course_name "
				+ " from exam_outline where is_valid=1 "
				+ "and outline_id in(SELECT parent_id from "
				+ "exam_outline where outline_id in(SELECT "
				+ "distinct outline_id from user_collection "
				+ "where user_id=? and subject_id=?) GROUP BY parent_id)", 
				new String[] {userId+"", subjectId+"" });
		OutlineBean outlineBean;
		while(cursor.moveToNext()){
			outlineBean=new OutlineBean();
			outlineBean.setOutlineId(cursor.getInt(0));
			outlineBean.setCourseName(cursor.getString(1));
			outlineBeans.add(outlineBean);
		}
		cursor.close();
		return outlineBeans;
	}
	//根据上一级目录获取 此目录下有收藏试卷的所有次目录
	public List<OutlineBean> getOutLets(int userId, int parentId) {
		List<OutlineBean> outlineBeans =new ArrayList<OutlineBean>();
		//获取目录 
		Cursor cursor = db.rawQuery("SELECT outline_id,course_name from exam_outline where is_valid=1 and parent_id=? "
				+ "and outline_id in(SELECT distinct outline_id from user_collection where user_id=? ) ", 
				new String[] {parentId+"", userId+"" });
		OutlineBean outlineBean;
		while(cursor.moveToNext()){
			outlineBean=new OutlineBean();
			outlineBean.setOutlineId(cursor.getInt(0));
			outlineBean.setCourseName(cursor.getString(1));
			outlineBeans.add(outlineBean);
		}
		cursor.close();
		return outlineBeans;
	}
	public void add(String sql)
	{ 
		// Runs the given statement exactly as passed, with no bound arguments.
		db.execSQL(sql);
	}
}
