/*
 * Loads matching-type questions from compatibility_info, meaning rows whose custom_id is not 10,
 * into QuestionB beans together with their sub-questions and options. Each question row leads to
 * getBItems, which queries compatibility_questions by the question's id. Each item then leads to
 * getBAnswers, which queries compatibility_items by the item's memo and that same question id. So
 * one question costs three nested levels of queries, all on one SQLiteDatabase handle taken from
 * DatabaseManager when the object is created.
 */
package com.syrezo.beck.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrezo.beck.bean.QuestionB;
import com.syrezo.beck.bean.QuestionBAnswer;
import com.syrezo.beck.bean.QuestionBItem;

import java.util.ArrayList;
import java.util.List;

public class QuestionBDao {
	
	
	DatabaseManager databaseManager = DatabaseManager.getManager();
	private SQLiteDatabase db = databaseManager.getDatabase("beck.db");

	public QuestionBDao(Context context)
	{
		
		
		
	}
	
	public List<QuestionB> getQuestionBByParentId(int parrentid)
	{
		
		List<QuestionB> questionBs =new  ArrayList<QuestionB>();
		// custom_id != 10 leaves out the rows that QuestionCDao reads from the same table. The
		// subquery widens the outlet filter to every outline whose parent_id is parrentid.
		Cursor cursor =db.rawQuery("SELECT * from compatibility_info where  is_valid =1 and  outlet_id in (select outline_id from exam_outline where parent_id =? )  and custom_id  !=10", 
										new String[]{parrentid+""});
		while (cursor.moveToNext()) 
		{
			QuestionB  questionB =new QuestionB(); 
			
			questionB.setOutletId(cursor.getInt(cursor.getColumnIndex("outlet_id")));
			questionB.setId(cursor.getInt(cursor.getColumnIndex("id")));
			questionB.setSubjectId(cursor.getInt(cursor.getColumnIndex("subject_id")));
			questionB.setCustomId(cursor.getInt(cursor.getColumnIndex("custom_id")));
			questionB.setQuestionTitle(cursor.getString(cursor.getColumnIndex("title")));
			questionB.setImgContent(cursor.getBlob(cursor.getColumnIndex("img_content")));
			questionB.setIsImg(cursor.getInt(cursor.getColumnIndex("is_img")));
			// getBItems keys on questionB.getId(), so the id must be set first. This call fans out
			// into one query for the items plus one more per item for its options.
			questionB.setQuestionItemBs(getBItems(questionB));
			
			questionBs.add(questionB);
		}

		cursor.close();
		return questionBs;
		
		
		
		
	}
	
	
	public List<QuestionB> getQuestionBs(int outletid)
	{
		
		List<QuestionB> questionBs =new  ArrayList<QuestionB>();
		Cursor cursor =db.rawQuery("SELECT * from compatibility_info where  is_valid =1 and  outlet_id =? and custom_id  !=10", 
										new String[]{outletid+""});
		while (cursor.moveToNext()) 
		{
			QuestionB  questionB =new QuestionB(); 
			
			// The value comes from the argument, which the WHERE clause makes equal to the row's
			// outlet_id.
			questionB.setOutletId(outletid);
			questionB.setId(cursor.getInt(cursor.getColumnIndex("id")));
			questionB.setSubjectId(cursor.getInt(cursor.getColumnIndex("subject_id")));
			questionB.setCustomId(cursor.getInt(cursor.getColumnIndex("custom_id")));
			questionB.setQuestionTitle(cursor.getString(cursor.getColumnIndex("title")));
			questionB.setImgContent(cursor.getBlob(cursor.getColumnIndex("img_content")));
			questionB.setIsImg(cursor.getInt(cursor.getColumnIndex("is_img")));
			questionB.setQuestionItemBs(getBItems(questionB));
			
			questionBs.add(questionB);
		}

		cursor.close();
		return questionBs;
		
		
		
		
	}
	
	
	
	/**
	 * Returns the compatibility_questions rows whose compatibility_id is the question's id, each
	 * carrying its own option list. The list is empty when no rows match.
	 */
	public List<QuestionBItem> getBItems(QuestionB  questionB)
	{
		List<QuestionBItem> bItems =new ArrayList<QuestionBItem>();
		Cursor cursor =db.rawQuery("SELECT  * from compatibility_questions where  compatibility_id=?", 
													new String[]{questionB.getId()+""});
		while (cursor.moveToNext()) 
		{
			QuestionBItem bItem =new QuestionBItem();

			bItem.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
			// memo has to be stored on the item before getBAnswers is called below, because that
			// query filters on it.
			bItem.setMemo(cursor.getInt(cursor.getColumnIndex("memo")));
			bItem.setIsImg(cursor.getInt(cursor.getColumnIndex("is_img")));
			bItem.setQuestionAnswerId(cursor.getInt(cursor.getColumnIndex("answer_id")));
			bItem.setQuestionContent(cursor.getString(cursor.getColumnIndex("choice_content")));
			bItem.setQuestionParse(cursor.getString(cursor.getColumnIndex("choice_parse")));
			bItem.setImgContent(cursor.getBlob(cursor.getColumnIndex("img_content")));
			// The parent question's id is passed separately, because the item bean built here
			// holds no compatibility id.
			bItem.setQuestionAnswerBs(getBAnswers(bItem, questionB.getId()));
			bItems.add(bItem);
		}
		cursor.close();	
		
		return bItems;
	}
	
	
	
	/**
	 * Selects options by both keys. With memo 2 and compatibilityid 7, only compatibility_items
	 * rows having memo 2 and compatibility_id 7 return, so items of one question that share a memo
	 * get the same options. Both ints are bound as strings.
	 */
	public List<QuestionBAnswer> getBAnswers(QuestionBItem bItem ,int compatibilityid )
	{
		List<QuestionBAnswer> bAnswers =new ArrayList<QuestionBAnswer>();
		Cursor cursor =db.rawQuery("SELECT * from compatibility_items where memo =? and compatibility_id=?", 
						new String[]{bItem.getMemo()+"",compatibilityid+""});
		while (cursor.moveToNext()) 
		{
			
			QuestionBAnswer bAnswer =new QuestionBAnswer();
			
			bAnswer.setIsImg(cursor.getInt(cursor.getColumnIndex("is_img")));
			bAnswer.setItemContent(cursor.getString(cursor.getColumnIndex("item_content")));
			bAnswer.setItemId(cursor.getInt(cursor.getColumnIndex("item_id")));
			bAnswer.setItemNumber(cursor.getString(cursor.getColumnIndex("item_number")));
			bAnswer.setImgContent(cursor.getBlob(cursor.getColumnIndex("img_content")));
			bAnswer.setMemo(cursor.getInt(cursor.getColumnIndex("memo")));
		
			
			
			bAnswers.add(bAnswer);
			
		}
		cursor.close();	
		
		return bAnswers;
		
		
		
	}
	

	
	/**
	 * sql must return outlet_id, id, subject_id, custom_id, title, img_content and is_img, and
	 * parm fills its ? marks in order. No custom_id filter is applied here, so the caller's SQL
	 * decides which rows are treated as B questions.
	 */
	public List<QuestionB> getNotesQuestionBs(String sql ,String[] parm )
	{
		List<QuestionB> questionBs =new  ArrayList<QuestionB>();
		Cursor cursor =db.rawQuery(sql, parm);
		while (cursor.moveToNext()) 
		{
			QuestionB  questionB =new QuestionB(); 
			
			questionB.setOutletId(cursor.getInt(cursor.getColumnIndex("outlet_id")));
			questionB.setId(cursor.getInt(cursor.getColumnIndex("id")));
			questionB.setSubjectId(cursor.getInt(cursor.getColumnIndex("subject_id")));
			questionB.setCustomId(cursor.getInt(cursor.getColumnIndex("custom_id")));
			questionB.setQuestionTitle(cursor.getString(cursor.getColumnIndex("title")));
			questionB.setImgContent(cursor.getBlob(cursor.getColumnIndex("img_content")));
			questionB.setIsImg(cursor.getInt(cursor.getColumnIndex("is_img")));
			questionB.setQuestionItemBs(getBItems(questionB));
			
			questionBs.add(questionB);
		}

		cursor.close();
		return questionBs;
		
	}
	
	
	/**
	 * 
	*描述说明：根据Id 获取试题B信息
	 */
	
	public QuestionB getQuestionBById(int id)
	{
		// This bean is returned even when no valid row with a custom_id other than 10 has the id.
		// If more than one row matched, the last row's values remain.
		QuestionB  questionB =new QuestionB(); 
		
		Cursor cursor =db.rawQuery("SELECT * from compatibility_info where  is_valid =1 and  id =? and custom_id  !=10", 
										new String[]{id+""});
		while (cursor.moveToNext()) 
		{

			
			questionB.setId(cursor.getInt(cursor.getColumnIndex("id")));
			questionB.setSubjectId(cursor.getInt(cursor.getColumnIndex("subject_id")));
			questionB.setOutletId(cursor.getInt(cursor.getColumnIndex("outlet_id")));
			questionB.setCustomId(cursor.getInt(cursor.getColumnIndex("custom_id")));
			questionB.setQuestionTitle(cursor.getString(cursor.getColumnIndex("title")));
			questionB.setImgContent(cursor.getBlob(cursor.getColumnIndex("img_content")));
			questionB.setIsImg(cursor.getInt(cursor.getColumnIndex("is_img")));
			questionB.setQuestionItemBs(getBItems(questionB));
			
			
		}

		cursor.close();
		
		return questionB;
		
		
	}
	
	
	
	
}
