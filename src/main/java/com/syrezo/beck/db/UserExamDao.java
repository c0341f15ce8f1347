/*
 * Stores and restores a user's exam progress in beck.db, always scoped to the user id from
 * MyApplication.getUserbean. saveUserOrder turns in-progress answers into JSON through examOrder
 * and keeps it in userexamorder. findUserexam and findUserOrder parse such JSON back, choosing a
 * Question subclass by customId, then pass the result to getMyExerciseOrder, which merges the
 * answers into the full paper loaded by ExamPaperDao. The remaining methods read summaries from
 * user_exam, exchange_paper and exam_paper, and operate runs batches of SQL.
 */
package com.syrezo.beck.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.ExamPaperBean;
import com.syrezo.beck.bean.Question;
import com.syrezo.beck.bean.QuestionA;
import com.syrezo.beck.bean.QuestionB;
import com.syrezo.beck.bean.QuestionBItem;
import com.syrezo.beck.bean.QuestionC;
import com.syrezo.beck.bean.QuestionCItem;
import com.syrezo.beck.bean.UserExamBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserExamDao {
	
	DatabaseManager databaseManager = DatabaseManager.getManager();
	private SQLiteDatabase db ;
	private Context context;
	
	public UserExamDao(Context context) {
		super();
		this.context = context;
		db = databaseManager.getDatabase("beck.db");
	}
	public void operate(List<String> sql){
		// All statements share one transaction. If any execSQL throws, setTransactionSuccessful is
		// skipped, endTransaction rolls every statement back, and the exception reaches the
		// caller.
		db.beginTransaction();
		try {
			for (String res : sql) {
				db.execSQL(res);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
	
	public List<Integer> getSum(){
		List<Integer> sum = new ArrayList<Integer>();
		// The aggregate query always yields one row, so the list holds two entries: the exam
		// count, then right plus wrong answers. For example, three exams with right 10, 12 and 8
		// and wrong 5, 3 and 7 give [3, 45].
		Cursor cursor = db.rawQuery("select count(*),sum(right_amount),sum(wrong_amount) from user_exam where user_id=?",
				new String[]{MyApplication.getUserbean(context).getUserId()+""});
		while(cursor.moveToNext()){
			sum.add(cursor.getInt(0));
			sum.add(cursor.getInt(1)+cursor.getInt(2));
		}
		cursor.close();
		return sum;
	}
	
	public boolean IsBuy(int paperId){
		int userId = MyApplication.getUserbean(context).getUserId();
		int num = 0;
		Cursor cursor = db.rawQuery("SELECT count(*) from exchange_paper where user_id=? and paper_id=?",new String[]{userId+"",paperId+""});
		while (cursor.moveToNext()) {
			num = cursor.getInt(0);
		}

		// Returns true when the user has no exchange_paper row for this paper, and false once such
		// a row exists.
		return num>0?false:true;
	}
	
	public void saveUserOrder(List<Question> questions,int markId,int markTime,int Id){
		// This user's saved order for this paper is removed first, so one row per paper and user
		// remains after the insert.
		db.execSQL("DELETE from userexamorder where paper_id = ? and user_id = ?", new Object[]{Id+"",MyApplication.getUserbean(context).getUserId()+""});
		// Only answer-related fields go into the JSON; examOrder builds the reduced copies.
		String json = examOrder(questions);
		// markId and markTime are bound as text. getUserOrderTime and getUserOrdermark read them
		// back with getInt.
		db.execSQL("insert into userexamorder (user_id,mark_id,mark_time,paper_id,question) VALUES (?,?,?,?,?);",
				new Object[]{MyApplication.getUserbean(context).getUserId()+"",markId+"",markTime+"",Id+"",json});
	}
	public int getUserOrderNum(int paperId){
		int num = 0;
		// Normally 0 or 1, because saveUserOrder deletes the old row before inserting a new one.
		Cursor cursor = db.rawQuery("SELECT count(*) from userexamorder where paper_id=? and user_id=?",
				new String[]{paperId+"",MyApplication.getUserbean(context).getUserId()+""});
		while(cursor.moveToNext()){
			num = cursor.getInt(0);
		}
		
		return num;
	}
	
	public int getUserOrderTime(int paperId){
		int num = 0;
		Cursor cursor = db.rawQuery("SELECT mark_time from userexamorder where paper_id=? and user_id=?",
				new String[]{paperId+"",MyApplication.getUserbean(context).getUserId()+""});
		while(cursor.moveToNext()){
			// With no saved row the loop never runs and 0 is returned.
			num = cursor.getInt(0);
		}
		return num;
	} 
	
	public int getUserOrdermark(int paperId){
		int num = 0;
		// Same lookup as getUserOrderTime but for mark_id; 0 when nothing is saved.
		Cursor cursor = db.rawQuery("SELECT mark_id from userexamorder where paper_id=? and user_id=?",
				new String[]{paperId+"",MyApplication.getUserbean(context).getUserId()+""});
		while(cursor.moveToNext()){
			num = cursor.getInt(0);
		}	
		return num;
	}

	/**
	 * 把试题的ID、类型、作答状态和答案序列化为JSON
	 */
	public String examOrder(List<Question> list) {
		Gson gson = new Gson();

		// The copies carry only id, answer state, customId and answers, and their other fields
		// stay at defaults. findUserexam later reads customId from each element to choose the
		// class.
		List<Question> tempList = new ArrayList<Question>();// 临时列表

		for (Question question : list) {
			// A Question that is none of the three subtypes is skipped and not saved.
			if (question instanceof QuestionA) {
				QuestionA questionA = new QuestionA();
				questionA.setAnswerState(question.getAnswerState());
				questionA.setId(question.getId());
				questionA.setCustomId(question.getCustomId());

				questionA.setMyAnswer(((QuestionA) question).getMyAnswer());

				tempList.add(questionA);
			}
			else if (question instanceof QuestionB) {
				QuestionB questionB = new QuestionB();
				questionB.setId(question.getId());
				questionB.setAnswerState(question.getAnswerState());
				questionB.setCustomId(question.getCustomId());
				List<QuestionBItem> bItems = new ArrayList<QuestionBItem>();
				QuestionBItem bItemTemp;
				// For questions with sub-items, only each item's questionId and answer are kept,
				// and getMyExerciseOrder uses these to match items.
				for (QuestionBItem bItem : ((QuestionB) question).getQuestionItemBs()) {
					bItemTemp = new QuestionBItem();
					bItemTemp.setQuestionId(bItem.getQuestionId());
					bItemTemp.setMyAnswer(bItem.getMyAnswer());
					bItems.add(bItemTemp);
				}
				questionB.setQuestionItemBs(bItems);
				tempList.add(questionB);
			}
			else if (question instanceof QuestionC) {
				QuestionC questionC = new QuestionC();
				questionC.setId(question.getId());
				questionC.setAnswerState(question.getAnswerState());
				questionC.setCustomId(question.getCustomId());
				List<QuestionCItem> questionCItems = new ArrayList<QuestionCItem>();
				QuestionCItem cItemTemp;
				for (QuestionCItem cItem : ((QuestionC) question).getQuestionCItems()) {
					cItemTemp = new QuestionCItem();
					cItemTemp.setQuestionId(cItem.getQuestionId());
					cItemTemp.setMyAnswer(cItem.getMyAnswer());
					questionCItems.add(cItemTemp);
				}
				questionC.setQuestionCItems(questionCItems);
				tempList.add(questionC);
			}
		}

		return gson.toJson(tempList);
	}
	public List<UserExamBean> getByScreen(int type,int screening,int titleId){
		List<UserExamBean> beans = new ArrayList<UserExamBean>();
		// Keeps this user's records of the given type whose paper has the given screening value
		// and whose subject is linked to titleId in subject_position_relation.
		Cursor cursor = db.rawQuery("SELECT *from user_exam where paper_id in (SELECT paper_id from exam_paper where screening=?) and type=? and user_id=? "
				+ " and subject_id IN (SELECT subject_id from subject_position_relation WHERE title_id=?)",
				new String[]{screening+"",type+"",MyApplication.getUserbean(context).getUserId()+"",titleId+""});
		while(cursor.moveToNext()){
			UserExamBean bean = new UserExamBean();

			bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
			bean.setPaperId(cursor.getInt(cursor.getColumnIndex("paper_id")));
			bean.setType(cursor.getInt(cursor.getColumnIndex("type")));
			bean.setBegin_time(cursor.getString(cursor.getColumnIndex("begin_time")));
			bean.setEnd_time(cursor.getString(cursor.getColumnIndex("end_time")));
			bean.setScore(cursor.getString(cursor.getColumnIndex("score")));
			bean.setUserAnswer(cursor.getString(cursor.getColumnIndex("user_answer")));
			bean.setRightAmount(cursor.getInt(cursor.getColumnIndex("right_amount")));
			bean.setWrongAmount(cursor.getInt(cursor.getColumnIndex("wrong_amount")));

			beans.add(bean);
		}
		cursor.close();
		return beans ;
	}
	
	public UserExamBean getByMax(){
		UserExamBean bean = new UserExamBean();
		// The newest record is the one with the largest id for the user. With no records, max is
		// NULL, nothing matches, and an empty bean is returned.
		Cursor cursor = db.rawQuery("SELECT * from user_exam where id=(SELECT max(id) from user_exam where user_id=?)",
				new String[]{MyApplication.getUserbean(context).getUserId()+""});
		while(cursor.moveToNext()){

			bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
			bean.setPaperId(cursor.getInt(cursor.getColumnIndex("paper_id")));
			bean.setType(cursor.getInt(cursor.getColumnIndex("type")));
			bean.setBegin_time(cursor.getString(cursor.getColumnIndex("begin_time")));
			bean.setEnd_time(cursor.getString(cursor.getColumnIndex("end_time")));
			bean.setScore(cursor.getString(cursor.getColumnIndex("score")));
			bean.setUserAnswer(cursor.getString(cursor.getColumnIndex("user_answer")));
			bean.setRightAmount(cursor.getInt(cursor.getColumnIndex("right_amount")));
			bean.setWrongAmount(cursor.getInt(cursor.getColumnIndex("wrong_amount")));

		}
		cursor.close();
		return bean;
		
	}
	
	public List<Question> findUserexam(int paperId){
		Gson gsonBuild;
		List<Question> tempList = new ArrayList<Question>();// 临时列表
		Cursor cursor = db.rawQuery("SELECT * from userexamorder where paper_id=? and user_id=?",
				new String[]{paperId+"",MyApplication.getUserbean(context).getUserId()+""});
		String json = "";
		// If several rows exist the last one read wins; with none, json stays "".
		while(cursor.moveToNext()){
			json = cursor.getString(cursor.getColumnIndex("question"));
		}
		
		// Parsing "" throws, so the catch leaves tempList empty and the paper comes back with no
		// saved answers. A failure partway through keeps the questions parsed before it.
		try {
			gsonBuild = new GsonBuilder().create();
			JSONArray jsonArray;

			jsonArray = new JSONArray(json);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject jsonOb = (JSONObject) jsonArray.opt(i);
				Question question = null;
				String str = jsonOb.toString();
				int customId = jsonOb.getInt("customId");
				// customId picks the class: 6, 7 and 12 give QuestionA; 8, 9 and 11 give
				// QuestionB; 10 gives QuestionC. Any other value leaves question null.
				switch (customId) {
					case 6:
					case 7:
					case 12:
						question = gsonBuild.fromJson(str, QuestionA.class);
						break;
					case 8:
					case 9:
					case 11:
						question = gsonBuild.fromJson(str, QuestionB.class);
						break;
					case 10:
						question = gsonBuild.fromJson(str, QuestionC.class);
						break;

				}

				tempList.add(question);
			}

		} catch (Exception exception) {
			exception.getMessage();
		}
		
		
		return getMyExerciseOrder(paperId, tempList);
	}
	
	public List<Question> findUserOrder(int id){
		Gson gsonBuild;
		List<Question> tempList = new ArrayList<Question>();// 临时列表
		Cursor cursor = db.rawQuery("SELECT * from user_exam where id=? and user_id=?",
				new String[]{id+"",MyApplication.getUserbean(context).getUserId()+""});
		// Answers and paper id come from one finished user_exam record. If that record is missing,
		// json stays "" and paperId stays 0.
		String json = "";
		int paperId =0;
		while(cursor.moveToNext()){
			json = cursor.getString(cursor.getColumnIndex("user_answer"));
			paperId = cursor.getInt(cursor.getColumnIndex("paper_id"));
		}
		
		try {
			gsonBuild = new GsonBuilder().create();
			JSONArray jsonArray;

			// Same parsing as findUserexam, but the JSON comes from the user_answer column.
			jsonArray = new JSONArray(json);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject jsonOb = (JSONObject) jsonArray.opt(i);
				Question question = null;
				String str = jsonOb.toString();
				int customId = jsonOb.getInt("customId");
				switch (customId) {
					case 6:
					case 7:
					case 12:
						question = gsonBuild.fromJson(str, QuestionA.class);
						break;
					case 8:
					case 9:
					case 11:
						question = gsonBuild.fromJson(str, QuestionB.class);
						break;
					case 10:
						question = gsonBuild.fromJson(str, QuestionC.class);
						break;

				}

				tempList.add(question);
			}

		} catch (Exception exception) {
			exception.getMessage();
		}
		
		
		return getMyExerciseOrder(paperId, tempList);
	}
	
	
	
	/**
	 * 用用户保存的作答记录填充试卷中的试题
	 */
	private List<Question> getMyExerciseOrder(int paperId, List<Question> list) {
		// 从本地数据库读取这份试卷的试题集合
		List<Question> questions = new ExamPaperDao(context).getExam(paperId);
		// 按试题ID把保存的作答状态和答案写回
		for (Question questionTemp : list) {
			// Saved questions are matched to freshly loaded ones by id in a nested scan, so the
			// work grows with the product of both list sizes.
			for (Question question : questions) {
				if (question.getId() == questionTemp.getId()) {
					// Answer state is copied as soon as the ids match, even when the subclasses
					// differ and no answer gets copied.
					question.setAnswerState(questionTemp.getAnswerState());
					if (questionTemp instanceof QuestionA && question instanceof QuestionA) {
						((QuestionA) question).setMyAnswer(((QuestionA) questionTemp).getMyAnswer());
						// After a same-type copy the inner loop stops, so only the first matching
						// question of that type is filled.
						break;
					} else if (questionTemp instanceof QuestionB && question instanceof QuestionB) {
						// 按小题ID匹配答案
						List<QuestionBItem> bItems = ((QuestionB) question).getQuestionItemBs();
						List<QuestionBItem> bItemTemps = ((QuestionB) questionTemp).getQuestionItemBs();
						for (QuestionBItem bItem : bItems) {
							for (QuestionBItem bItemTemp : bItemTemps) {
								// Item answers are copied by questionId. Items with no saved match
								// keep whatever answer getExam gave them.
								if (bItem.getQuestionId() == bItemTemp.getQuestionId()) {
									bItem.setMyAnswer(bItemTemp.getMyAnswer());
								}
							}
						}
						break;

					} else if (questionTemp instanceof QuestionC && question instanceof QuestionC) {
						// 按小题ID匹配答案
						List<QuestionCItem> cItems = ((QuestionC) question).getQuestionCItems();
						List<QuestionCItem> cItemTemps = ((QuestionC) questionTemp).getQuestionCItems();
						for (QuestionCItem cItem : cItems) {
							for (QuestionCItem cItemTemp : cItemTemps) {
								if (cItem.getQuestionId() == cItemTemp.getQuestionId()) {
									cItem.setMyAnswer(cItemTemp.getMyAnswer());
								}
							}
						}
						break;
					}
				}


			}
		}
		// The returned list is the freshly loaded paper, not the parsed list, so the question
		// order follows getExam.
		return questions;

	}
	
	public ExamPaperBean getById(int id){
		ExamPaperBean bean = new ExamPaperBean();
		// The subquery finds the paper behind the user's exam record id. If that record is missing
		// or belongs to another user, no row matches and a bean with default fields is returned.
		Cursor cursor = db.rawQuery("SELECT * from exam_paper  where "
				+ " paper_id=(SELECT paper_id from user_exam where id=? and user_id=?)",
				new String[]{id+"",MyApplication.getUserbean(context).getUserId()+""});
		while(cursor.moveToNext()){
			bean.setId(cursor.getInt(cursor.getColumnIndex("paper_id")));
			bean.setPaperName(cursor.getString(cursor.getColumnIndex("paper_name")));
			bean.setFullmark(cursor.getFloat(cursor.getColumnIndex("fullmark")));
			bean.setTotalAmount(cursor.getInt(cursor.getColumnIndex("total_amount")));
			bean.setAnswerTime(cursor.getInt(cursor.getColumnIndex("answer_time")));
			bean.setSubjectId(cursor.getInt(cursor.getColumnIndex("subject_id")));
			bean.setYear(cursor.getString(cursor.getColumnIndex("year")));
			bean.setPoints(cursor.getInt(cursor.getColumnIndex("points")));
		}
		
		return bean;
	}
	

}
