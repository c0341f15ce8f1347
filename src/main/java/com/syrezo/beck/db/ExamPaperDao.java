/*
 * Loads exam papers, and the questions that make them up, from beck.db. exam_paper rows map column
 * by column onto ExamPaperBean, either filtered by subject and type or fetched one paper id at a
 * time. getPapers reads a comma-separated paper id list from subject_position_paper and loads each
 * id through getPaper. The two getExam overloads build Question lists by sending custom_id groups
 * to a DAO: 6, 7 and 12 to QuestionADao over choice_questions, 8, 9 and 11 to QuestionBDao, and 10
 * to QuestionCDao, the last two both reading compatibility_info.
 */
package com.syrezo.beck.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrezo.beck.bean.ExamPaperBean;
import com.syrezo.beck.bean.Question;

import java.util.ArrayList;
import java.util.List;

public class ExamPaperDao {
	private Context context;
	private SQLiteDatabase db;
	DatabaseManager databaseManager= DatabaseManager.getManager();
	public ExamPaperDao(Context context) {
		this.context=context;
		db = databaseManager.getDatabase("beck.db");

	}
	/*
	 * 根据考试属性获取考试
	 */
	public List<ExamPaperBean> getExamPaperBeans(int subject_id,String type){
		List<ExamPaperBean> beans=new ArrayList<>();
		// subject_id is turned into text because rawQuery takes only String arguments; every
		// matching paper becomes one bean, in cursor order.
		Cursor cursor=db.rawQuery("SELECT * from exam_paper where subject_id=? and type=?",new String[]{subject_id+"",type});
		while (cursor.moveToNext()){
			//整卷属性
			ExamPaperBean paperBean=new ExamPaperBean();
			paperBean.setId(cursor.getInt(cursor.getColumnIndex("paper_id")));
			paperBean.setPaperName(cursor.getString(cursor.getColumnIndex("paper_name")));
			paperBean.setFullmark(cursor.getFloat(cursor.getColumnIndex("fullmark")));
			paperBean.setTotalAmount(cursor.getInt(cursor.getColumnIndex("total_amount")));
			paperBean.setAnswerTime(cursor.getInt(cursor.getColumnIndex("answer_time")));
			paperBean.setSubjectId(cursor.getInt(cursor.getColumnIndex("subject_id")));
			paperBean.setYear(cursor.getString(cursor.getColumnIndex("year")));
			paperBean.setPoints(cursor.getInt(cursor.getColumnIndex("points")));
			beans.add(paperBean);

		}
		cursor.close();
		return beans;
	}

	/**
	 * 返回一整套试卷A、B、C
	 * @param paper_id
	 * @return
	 */
	public List<Question> getExam(int paper_id){
		// The result lists all A questions first, then B, then C; it does not follow the order of
		// the rows in exam_paper_content.
		List<Question> list=new ArrayList<>();
		QuestionADao questionADao=new QuestionADao(context);
		// The custom_id values in the exam_paper_content subquery pick the rows held in
		// choice_questions, and only rows with is_valid=1 are returned.
		list.addAll(questionADao.GetNoteQuestionAs("select *  from choice_questions where   is_valid =1 and choice_id in(SELECT item_id from exam_paper_content where paper_id=? and custom_id in(6,7,12)) ", new String[] { paper_id+""}));
		QuestionBDao questionBDao=new QuestionBDao(context);
		// Both this query and the next read compatibility_info, split by custom_id, so a content
		// row goes to the B loader or the C loader but not both.
		list.addAll(questionBDao.getNotesQuestionBs("SELECT * from compatibility_info where  is_valid =1 and   id in (SELECT item_id from exam_paper_content where paper_id=? and custom_id  in(8,9,11)) ", new String[] { paper_id+""}));
		QuestionCDao questionCDao=new QuestionCDao(context);
		list.addAll(questionCDao.getNotesQuestionCs("SELECT * from compatibility_info where   is_valid =1 and id in(SELECT item_id from exam_paper_content where paper_id=?  and custom_id  =10)", new String[] { paper_id+""}));
		return list;
	}
	
	
	
	/*
	 * 根据传入id数组加载试卷
	 */
	public List<Question> getExam(String [] item_ids,int custom_id){
		List<Question> list=new ArrayList<>();
		// 每个id一个占位符，id作为参数绑定
		String condition="";
		for (int i=0;i<item_ids.length;i++){
			if (i>0){
				condition+=",";
			}
			condition+="?";
		}
		
		// Only one DAO is consulted, so every id in the array is treated as belonging to the group
		// given by custom_id; any other custom_id returns an empty list.
		switch (custom_id) {
		case 6:
		case 7:
		case 12:
			QuestionADao questionADao=new QuestionADao(context);
			list.addAll(questionADao.GetNoteQuestionAs("select *  from choice_questions where   is_valid =1 and choice_id in ("+condition+")", item_ids));
			break;
		case 8:
		case 9:
		case 11:
			QuestionBDao questionBDao=new QuestionBDao(context);
			list.addAll(questionBDao.getNotesQuestionBs("select *  from compatibility_info where   is_valid =1 and id in ("+condition+")", item_ids));
			break;
		case 10:
			QuestionCDao  questionCDao=new QuestionCDao(context);
			list.addAll(questionCDao.getNotesQuestionCs("select *  from compatibility_info where   is_valid =1 and id in ("+condition+")", item_ids));
			break;
		default:
			break;
		}
		return list;
	}
	public List<ExamPaperBean> getPapers(String type,String screening,String title_id){
		List<ExamPaperBean> beans=new ArrayList<>();
		// If several rows match, the last one read wins; if none match, paperlist stays empty.
		Cursor cursor=db.rawQuery("SELECT paperlist from subject_position_paper where type=? and screening=? and title_id=?",new String[]{type,screening,title_id});
		String paperlist="";
		while (cursor.moveToNext()){
			paperlist=cursor.getString(0);
		}
		cursor.close();
		// Splitting an empty string gives one empty element, and the length check keeps it from
		// being loaded. For example, "12,15" loads paper 12 and then paper 15, in that order.
		String[] papers=paperlist.split(",");
		if (paperlist.length()>0){
			for (int i=0;i<papers.length;i++){
				ExamPaperBean paperBean=getPaper(papers[i]);
				beans.add(paperBean);
			}
			return beans;
		}
		return beans;
	}
	/**
	 * When no row matches, this returns a new bean with no setters applied rather than null, so
	 * getPapers still adds an entry for an unknown id.
	 */
	public ExamPaperBean getPaper(String paperId){
		Cursor cursor=db.rawQuery("SELECT * from exam_paper where paper_id=?",new String[]{paperId});
		ExamPaperBean paperBean=new ExamPaperBean();
		while (cursor.moveToNext()){
			paperBean.setId(cursor.getInt(cursor.getColumnIndex("paper_id")));
			paperBean.setPaperName(cursor.getString(cursor.getColumnIndex("paper_name")));
			paperBean.setFullmark(cursor.getFloat(cursor.getColumnIndex("fullmark")));
			paperBean.setTotalAmount(cursor.getInt(cursor.getColumnIndex("total_amount")));
			paperBean.setAnswerTime(cursor.getInt(cursor.getColumnIndex("answer_time")));
			paperBean.setSubjectId(cursor.getInt(cursor.getColumnIndex("subject_id")));
			paperBean.setYear(cursor.getString(cursor.getColumnIndex("year")));
			paperBean.setPoints(cursor.getInt(cursor.getColumnIndex("points")));

		}
		cursor.close();
		return paperBean;
	}
}
