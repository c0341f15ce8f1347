/*
 * Loads questions with custom_id 10 from compatibility_info into QuestionC beans; these are the
 * rows that QuestionBDao skips. Each question row is completed by two follow-up queries on its id.
 * getCItems reads its sub-questions from compatibility_questions, and getCAnswers reads the
 * options from compatibility_items. Unlike the B path, the options are attached once to the whole
 * question instead of being filtered per sub-question by memo. All methods share one
 * SQLiteDatabase handle set up in the field initializers.
 */
package com.syrezo.beck.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrezo.beck.bean.QuestionC;
import com.syrezo.beck.bean.QuestionCAnswer;
import com.syrezo.beck.bean.QuestionCItem;

import java.util.ArrayList;
import java.util.List;

public class QuestionCDao {
	private Context context;
	DatabaseManager databaseManager = DatabaseManager.getManager();
	private SQLiteDatabase db = databaseManager.getDatabase("beck.db");

	
	
	public QuestionCDao(Context context) {
		super();
		this.context = context;
	}
	
	
	public List<QuestionC> getQuestionCByParentId(int parentid)
	{
		
		List<QuestionC> cQuestionCs =new ArrayList<QuestionC>();
		
		// SQLite tokenizes "*from" as "* from". The subquery selects every child outline of
		// parentid, and custom_id=10 keeps only C rows.
		Cursor cursor =db.rawQuery("SELECT *from compatibility_info where  is_valid =1 and  outlet_id in (select outline_id from exam_outline where parent_id =? )  and custom_id=10",
								new String[]{parentid+""});
		
		while (cursor.moveToNext()) 
		{
			QuestionC questionC =new QuestionC();
			
			questionC.setOutletId(cursor.getInt(cursor.getColumnIndex("outlet_id")));
			questionC.setId(cursor.getInt(cursor.getColumnIndex("id")));
			// The memo of compatibility_info is kept as text on this bean.
			questionC.setMemo(cursor.getString(cursor.getColumnIndex("memo")));
			questionC.setCustomId(cursor.getInt(cursor.getColumnIndex("custom_id")));
			questionC.setSubjectId(cursor.getInt(cursor.getColumnIndex("subject_id")));
			questionC.setImgContent(cursor.getBlob(cursor.getColumnIndex("img_content")));
			
			// Both lookups read questionC.getId(), so they must follow setId. Their order relative
			// to each other does not matter, because neither one changes the id.
			questionC.setQuestionCItems(getCItems(questionC));
			questionC.setQuestionCAnswers(getCAnswers(questionC));
			
			
			cQuestionCs.add(questionC);
		}
		
		cursor.close();
		
		return cQuestionCs;
		
	}
	
	public List<QuestionC> getQuestionCs(int outletid)
	{
		
		List<QuestionC> cQuestionCs =new ArrayList<QuestionC>();
		
		Cursor cursor =db.rawQuery("SELECT *from compatibility_info where   is_valid =1 and outlet_id =? and custom_id=10",
								new String[]{outletid+""});
		
		while (cursor.moveToNext()) 
		{
			QuestionC questionC =new QuestionC();
			
			// The value comes from the argument, which the WHERE clause makes equal to the row's
			// outlet_id.
			questionC.setOutletId(outletid);
			questionC.setId(cursor.getInt(cursor.getColumnIndex("id")));
			questionC.setMemo(cursor.getString(cursor.getColumnIndex("memo")));
			questionC.setCustomId(cursor.getInt(cursor.getColumnIndex("custom_id")));
			questionC.setSubjectId(cursor.getInt(cursor.getColumnIndex("subject_id")));
			questionC.setImgContent(cursor.getBlob(cursor.getColumnIndex("img_content")));
			
			questionC.setQuestionCItems(getCItems(questionC));
			questionC.setQuestionCAnswers(getCAnswers(questionC));
			
			
			cQuestionCs.add(questionC);
		}
		
		cursor.close();
		
		return cQuestionCs;
		
		
		
		
	}

	
	
	/**
	 * Unlike getBItems, no memo and no option list are read for each item; options are loaded for
	 * the parent by getCAnswers instead.
	 */
	public List<QuestionCItem> getCItems(QuestionC questionC)
	{
		List<QuestionCItem> cItems =new ArrayList<QuestionCItem>();
		Cursor cursor =db.rawQuery(" SELECT  * from compatibility_questions where compatibility_id =?",
								new String[]{questionC.getId()+""});
		while (cursor.moveToNext()) 
		{
			QuestionCItem  cItem =new QuestionCItem();
			cItem.setAnswerId(cursor.getInt(cursor.getColumnIndex("answer_id")));
			cItem.setChoiceContent(cursor.getString(cursor.getColumnIndex("choice_content")));
			cItem.setChoiceParse(cursor.getString(cursor.getColumnIndex("choice_parse")));
			cItem.setImgContent(cursor.getBlob(cursor.getColumnIndex("img_content")));
			cItem.setIsImg(cursor.getInt(cursor.getColumnIndex("is_img")));
			cItem.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
			
			cItems.add(cItem);
			
		}
		cursor.close();
		return cItems;
		
	}
	
	/**
	 * Returns every compatibility_items row for the question id, without the memo filter that
	 * getBAnswers applies, so all sub-questions share one option list. compatibility_id is copied
	 * onto each option.
	 */
	public List<QuestionCAnswer> getCAnswers(QuestionC questionC)
	{
		List<QuestionCAnswer> cAnswers =new ArrayList<QuestionCAnswer>();
		
		Cursor cursor =db.rawQuery("   select * from compatibility_items where compatibility_id =?",
											new String[]{questionC.getId()+""});
		while (cursor.moveToNext()) 
		{
			QuestionCAnswer  cAnswer =new QuestionCAnswer ();
			
			cAnswer.setCompatibilityId(cursor.getInt(cursor.getColumnIndex("compatibility_id")));
			cAnswer.setIsImg(cursor.getInt(cursor.getColumnIndex("is_img")));
			cAnswer.setItemId(cursor.getInt(cursor.getColumnIndex("item_id")));
			cAnswer.setItemContent(cursor.getString(cursor.getColumnIndex("item_content")));
			cAnswer.setImgContent(cursor.getBlob(cursor.getColumnIndex("img_content")));
			cAnswer.setItemNumber(cursor.getString(cursor.getColumnIndex("item_number")));
			
			cAnswers.add(cAnswer);
			
		}
		cursor.close();	
		
		return cAnswers;
		
		
		
	}
	
	
	/**
	 * sql must return outlet_id, id, memo, custom_id, subject_id and img_content, with parm bound
	 * in order to its ? marks.
	 */
	public List<QuestionC>  getNotesQuestionCs(String sql ,String[] parm)
	{
		
		List<QuestionC> cQuestionCs =new ArrayList<QuestionC>();
		
		Cursor cursor =db.rawQuery(sql, parm);
		
		while (cursor.moveToNext()) 
		{
			QuestionC questionC =new QuestionC();
			
			
			questionC.setOutletId(cursor.getInt(cursor.getColumnIndex("outlet_id")));
			questionC.setId(cursor.getInt(cursor.getColumnIndex("id")));
			questionC.setMemo(cursor.getString(cursor.getColumnIndex("memo")));
			questionC.setCustomId(cursor.getInt(cursor.getColumnIndex("custom_id")));
			questionC.setSubjectId(cursor.getInt(cursor.getColumnIndex("subject_id")));
			questionC.setImgContent(cursor.getBlob(cursor.getColumnIndex("img_content")));
			
			questionC.setQuestionCItems(getCItems(questionC));
			questionC.setQuestionCAnswers(getCAnswers(questionC));
			
			
			cQuestionCs.add(questionC);
		}
		
		cursor.close();
		
		return cQuestionCs;
		
		
		
	}
	
	
	public QuestionC getQuestionCById(int id)
	{
		// This bean is returned even when nothing matches, so the caller never gets null; with
		// several matches the last row wins.
		QuestionC  questionC =new QuestionC();
		
		Cursor cursor =db.rawQuery("SELECT *from compatibility_info where  is_valid =1 and  id =? and custom_id=10",
								new String[]{id+""});
		
		while (cursor.moveToNext()) 
		{
			
			questionC.setId(cursor.getInt(cursor.getColumnIndex("id")));
			questionC.setMemo(cursor.getString(cursor.getColumnIndex("memo")));
			questionC.setCustomId(cursor.getInt(cursor.getColumnIndex("custom_id")));
			questionC.setSubjectId(cursor.getInt(cursor.getColumnIndex("subject_id")));
			questionC.setOutletId(cursor.getInt(cursor.getColumnIndex("outlet_id")));
			questionC.setImgContent(cursor.getBlob(cursor.getColumnIndex("img_content")));
			
			questionC.setQuestionCItems(getCItems(questionC));
			questionC.setQuestionCAnswers(getCAnswers(questionC));
			
			
		}
		cursor.close();
		return questionC;
	}
	
	
	
	
	
	
}
