/*
 * Reads choice questions and their answer options from the beck.db SQLite database into QuestionA
 * beans. Each query method walks its cursor row by row and copies the choice_questions columns
 * into a new bean. It then calls getAAnswers with that bean, which runs a second query on
 * choice_items keyed by the bean's id. Every method uses the one SQLiteDatabase handle taken from
 * DatabaseManager when the object is built, and each closes its cursor before returning.
 */
package com.syrezo.beck.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrezo.beck.bean.QuestionA;
import com.syrezo.beck.bean.QuestionAAnswer;

import java.util.ArrayList;
import java.util.List;

public class QuestionADao {
	DatabaseManager databaseManager = DatabaseManager.getManager();
	/**
	 * The handle is fetched while field initializers run, before the constructor body, so every
	 * query below reuses it.
	 */
	private SQLiteDatabase db = databaseManager.getDatabase("beck.db");
	private Context context;

	public QuestionADao(Context context) {
		super();
		this.context = context;
	}
	
	/**
	 * 
	*描述说明：根据考试类型ID 获取当前考试类型所对应的考试大纲所对应的试题
	 */
	public List<QuestionA> getQuestionAByParentId(int parentid){
		
		List<QuestionA> questionAs =new ArrayList<QuestionA>();
		// The subquery collects every outline whose parent_id matches, so the result spans all
		// child outlines. With parentid 5 and outlines 11 and 12 under it, valid questions with
		// outlet_id 11 or 12 come back. The int is appended to "" because rawQuery binds selection
		// arguments as strings.
		Cursor cursor =db.rawQuery("select * from choice_questions where is_valid =1 and  outlet_id in (select outline_id from exam_outline where parent_id =?)", new String[]{parentid+""});
		
		while (cursor.moveToNext()) 
		{
			QuestionA questionA = new QuestionA();
			questionA.setOutletId(cursor.getInt(cursor.getColumnIndex("outlet_id")));
			questionA.setId(cursor.getInt(cursor.getColumnIndex("choice_id")));
			questionA.setCustomId(cursor.getInt(cursor.getColumnIndex("custom_id")));
			questionA.setSubjectId(cursor.getInt(cursor.getColumnIndex("subject_id")));
			questionA.setQuestionContent(cursor.getString(cursor.getColumnIndex("choice_content")));
			questionA.setQuestionParse(cursor.getString(cursor.getColumnIndex("choice_parse")));
			questionA.setImgContent(cursor.getBlob(cursor.getColumnIndex("img_content")));
			questionA.setIsImg(cursor.getInt(cursor.getColumnIndex("is_img")));
			// getAAnswers reads questionA.getId(), so setId must run before this call; each row
			// costs one extra query.
			questionA.setQustionAnwerAs(getAAnswers(questionA));
			
			questionAs.add(questionA);
		}
		
		cursor.close();
		
		return questionAs;
		
	}
	
	
	/**
	 * 获取考试大纲下的有效试题
	 */
	public List<QuestionA> GetQuestionAs(int outletid)
	{
		
		List<QuestionA> questionAs =new ArrayList<QuestionA>();
		
		Cursor cursor =db.rawQuery("select *  from choice_questions where is_valid =1 and  outlet_id =?", new String[]{outletid+""});
		
		
		while (cursor.moveToNext()) 
		{
			QuestionA questionA = new QuestionA();
			// The value comes from the argument instead of the cursor, because the WHERE clause
			// makes the two equal.
			questionA.setOutletId(outletid);
			questionA.setId(cursor.getInt(cursor.getColumnIndex("choice_id")));
			questionA.setCustomId(cursor.getInt(cursor.getColumnIndex("custom_id")));
			questionA.setSubjectId(cursor.getInt(cursor.getColumnIndex("subject_id")));
			questionA.setQuestionContent(cursor.getString(cursor.getColumnIndex("choice_content")));
			questionA.setQuestionParse(cursor.getString(cursor.getColumnIndex("choice_parse")));
			questionA.setImgContent(cursor.getBlob(cursor.getColumnIndex("img_content")));
			questionA.setIsImg(cursor.getInt(cursor.getColumnIndex("is_img")));
			
			questionA.setQustionAnwerAs(getAAnswers(questionA));
			
			questionAs.add(questionA);
		}
		
		cursor.close();
		
		return questionAs;
		
		
	}
	
	/**
	 * Loads every choice_items row whose choice_id equals the question's id, in the order SQLite
	 * returns them. A question with no items gets an empty list, not null. Only the id is read
	 * from the bean, so it must already be set.
	 */
	public List<QuestionAAnswer> getAAnswers (QuestionA questionA)
	{
		
		List<QuestionAAnswer> aAnswers =new ArrayList<QuestionAAnswer>();
		
		Cursor cursor =db.rawQuery("SELECT * from choice_items where  choice_id =?", new String[]{questionA.getId()+""});
		
		
		while (cursor.moveToNext()) 
		{
			 QuestionAAnswer aAnswer	=new QuestionAAnswer();
			 aAnswer.setId(cursor.getInt(cursor.getColumnIndex("id")));
			 aAnswer.setIsAnswer(cursor.getInt(cursor.getColumnIndex("is_answer")));
			 aAnswer.setIsImg(cursor.getInt(cursor.getColumnIndex("is_img")));
			 aAnswer.setImgContent(cursor.getBlob(cursor.getColumnIndex("img_content")));
			 aAnswer.setItemContent(cursor.getString(cursor.getColumnIndex("item_content")));
			 aAnswer.setItemNumber(cursor.getString(cursor.getColumnIndex("item_number")));
			 
			 aAnswers.add(aAnswer);
		}
		
		cursor.close();
		
		return aAnswers;
	}
	
	
	
	/**
	 * Runs SQL built by the caller, with parm bound in order to its ? placeholders. The result set
	 * must include outlet_id, choice_id, custom_id, subject_id, choice_content, choice_parse,
	 * img_content and is_img, because each is looked up by name on every row.
	 */
	public List<QuestionA> GetNoteQuestionAs(String sql ,String[] parm)
	{
		
		List<QuestionA> questionAs =new ArrayList<QuestionA>();
		
		Cursor cursor =db.rawQuery(sql, parm);
		
		
		while (cursor.moveToNext()) 
		{
			
			QuestionA questionA = new QuestionA();
			questionA.setOutletId(cursor.getInt(cursor.getColumnIndex("outlet_id")));
			questionA.setId(cursor.getInt(cursor.getColumnIndex("choice_id")));
			questionA.setCustomId(cursor.getInt(cursor.getColumnIndex("custom_id")));
			questionA.setSubjectId(cursor.getInt(cursor.getColumnIndex("subject_id")));
			questionA.setQuestionContent(cursor.getString(cursor.getColumnIndex("choice_content")));
			questionA.setQuestionParse(cursor.getString(cursor.getColumnIndex("choice_parse")));
			questionA.setImgContent(cursor.getBlob(cursor.getColumnIndex("img_content")));
			questionA.setIsImg(cursor.getInt(cursor.getColumnIndex("is_img")));
			
			questionA.setQustionAnwerAs(getAAnswers(questionA));
			
			questionAs.add(questionA);
		}
		
		cursor.close();
		
		return questionAs;
		
		
		
	}
	
	

	public QuestionA  getQuestionAById(int id)
	{
		// Returns this fresh bean even when no valid row has the id, so the caller gets default
		// field values instead of null. If several rows matched, each pass would overwrite the
		// fields and the last row would remain.
		QuestionA questionA =new  QuestionA();
		Cursor cursor =db.rawQuery("select * "
							        + " from choice_questions "
							        + "where  is_valid =1 "
							         + "and choice_id =?", new String[]{id+""});
		while (cursor.moveToNext()) 
		{

			questionA.setId(cursor.getInt(cursor.getColumnIndex("choice_id")));
			questionA.setCustomId(cursor.getInt(cursor.getColumnIndex("custom_id")));
			questionA.setSubjectId(cursor.getInt(cursor.getColumnIndex("subject_id")));
			questionA.setQuestionContent(cursor.getString(cursor.getColumnIndex("choice_content")));
			questionA.setQuestionParse(cursor.getString(cursor.getColumnIndex("choice_parse")));
			questionA.setImgContent(cursor.getBlob(cursor.getColumnIndex("img_content")));
			questionA.setIsImg(cursor.getInt(cursor.getColumnIndex("is_img")));
			questionA.setQustionAnwerAs(getAAnswers(questionA));
		}
		
		cursor.close();
		
		return questionA;
		
	}
}
