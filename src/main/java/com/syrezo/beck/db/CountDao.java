/*
 * Builds exercise statistics and reloads earlier answers from `user_exercise` and
 * `user_exercise_ext`. `user_exercise` has one row per attempted paper, read for its `end_time`
 * and `assurate_rate`. `user_exercise_ext` has one row per answered item, read for its JSON
 * `user_answer` and `is_right`. Series-level methods take an outline id and cover every child
 * outline through `exam_outline.parent_id`. Paper-level methods take an exercise id instead. The
 * detailed counts fetch each question through `ExerciseDao` and compare the stored JSON with the
 * correct answers for its type: a list of option ids for `QuestionA`, or a map from sub-item key
 * to chosen answer for `QuestionB` and `QuestionC`.
 */
package com.syrezo.beck.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.CountBean;
import com.syrezo.beck.bean.Question;
import com.syrezo.beck.bean.QuestionA;
import com.syrezo.beck.bean.QuestionAAnswer;
import com.syrezo.beck.bean.QuestionB;
import com.syrezo.beck.bean.QuestionBItem;
import com.syrezo.beck.bean.QuestionC;
import com.syrezo.beck.bean.QuestionCItem;
import com.syrezo.beck.bean.UserExerciseCountBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.aframe.utils.StringUtils;

//试卷模式  所有数据查询
public class CountDao {
	DatabaseManager databaseManager = DatabaseManager.getManager();
	private SQLiteDatabase db ;
	Context context;
	public CountDao(Context context) {
		this.context=context;
		// The handle is fetched in the constructor and shared by all queries of this instance.
		db = databaseManager.getDatabase("beck.db");
	}
	//全部题数量
	public int questionSum(int outline_id) {
		int i = 0;
		// Cross-joining two single-row counts yields exactly one row holding their sum. For
		// example, 30 valid choice questions plus 12 compatibility groups under the series'
		// children gives 42.
		Cursor cursor = db.rawQuery("select t1.num1+t2.num2 from "
				+ "(select count(*) num1 from choice_questions where  "
				+ "is_valid =1 and outlet_id in (select outline_id from exam_outline where parent_id =? ) ) t1,"
				+ "(select count(*) num2 from compatibility_info where  is_valid =1 and outlet_id in "
				+ "(select outline_id from exam_outline where parent_id =? ) ) t2", 
		new String[] {outline_id+"",outline_id+"" });
		// The loop keeps the last row, and this count query returns a single row.
		while(cursor.moveToNext()){
			i=cursor.getInt(0);
		}
		cursor.close();
		return i;
	}
	
	//根据系列ID 查询此系列下：已做题数量:答过的
	public int exerciseSum(int id) {
		int i = 0;
		// Counts `user_exercise` rows, which are paper attempts, not questions. Doing the same
		// paper twice counts 2.
		Cursor cursor = db.rawQuery("SELECT count(*) from user_exercise "
				+ "where outline_id in (select outline_id from exam_outline "
				+ "where parent_id =? )  and user_id=?" ,
				new String[] {id+"" ,MyApplication.getUserbean(context).getUserId()+""});
		while(cursor.moveToNext()){
			i=cursor.getInt(0);
		}
		cursor.close();
		return i;
	}
	
	//根据系列ID 查询此系列下：我已做的题数量 
	//做过相同的题按一道计算,我：已做的
	public int myQuestionSum(int id) {
		int i = 0;
		// `DISTINCT` on `item_id` means a question answered in several attempts counts once.
		Cursor cursor = db.rawQuery("SELECT count(DISTINCT item_id) "
				+ "from user_exercise_ext where outline_id in (select "
				+ "outline_id from exam_outline where parent_id =? )  and user_id=?" ,
				new String[] {id+"" ,MyApplication.getUserbean(context).getUserId()+""});
		while(cursor.moveToNext()){
			i=cursor.getInt(0);
		}
		cursor.close();
		return i;
	}
	
	//根据系列ID 查询此系列下：我已做的题数量 
	//做过相同的题按一道计算,我：已做的题数量
	public Map<String, Integer> myCountSum(int id) {
		int numberInt = 0;//已做题数量
		int rightInt = 0;//已做对的数量
		int wrongInt = 0;//已做错题的数量
		List<CountBean> cBeans=new ArrayList<CountBean>();
		Map<String, Integer> map=new HashMap<String, Integer>();
		Gson gson=new Gson();
		// All answer rows for the series' child outlines and the current user, across every
		// attempt. They are turned into per-item `CountBean`s and then merged so that each item is
		// counted once.
		Cursor cursor = db.rawQuery("SELECT * from user_exercise_ext where "
				+ " outline_id in (select outline_id from exam_outline where parent_id =? )  and user_id=? " ,
				new String[] {id+"" ,MyApplication.getUserbean(context).getUserId()+""});
		while(cursor.moveToNext()){
			CountBean cBean;
			Map<Integer, Integer> jsonMap=new LinkedHashMap<Integer, Integer>();
			// Each row triggers a separate `getQuestionById` lookup through a new `ExerciseDao`,
			// so the cost grows with the number of answer rows.
			int item_id=cursor.getInt(cursor.getColumnIndex("item_id"));
			int type_id=cursor.getInt(cursor.getColumnIndex("type_id"));
			String user_answer=cursor.getString(cursor.getColumnIndex("user_answer"));
			//根据类型和题ID 查询 题
			Question question=new ExerciseDao(context).getQuestionById(type_id,item_id);
			
			CountBean countBean;
			// A `QuestionA` gives one bean for the whole question. Its right flag comes from
			// `StringUtils.compare` on the user's chosen ids and the ids of options whose
			// `isAnswer` is 1.
			if(question instanceof QuestionA){
				countBean=new CountBean();
				countBean.setItemId(question.getId());
				countBean.setTypeId(question.getCustomId());
				List<Integer> MyAnswer=gson.fromJson(user_answer, new TypeToken<List<Integer>>(){}.getType());
				List<QuestionAAnswer> questionAAnswers =((QuestionA) question).getQustionAnwerAs();
				List<Integer> b=new ArrayList<Integer>();
				for (QuestionAAnswer questionAAnswer : questionAAnswers) {
					if(questionAAnswer.getIsAnswer()==1){
						b.add(questionAAnswer.getId());
					}
				}
				countBean.setRight(StringUtils.compare(MyAnswer, b));
				cBeans.add(countBean);
			}else if (question instanceof QuestionB ) {
				// For `QuestionB` the JSON is a map keyed by each sub-item's memo. One bean is
				// produced per sub-item, keyed by that memo, so sub-items are counted separately.
				jsonMap=gson.fromJson(user_answer, new TypeToken<Map<Integer,Integer>>(){}.getType());
				List<QuestionBItem> questionBItems=((QuestionB) question).getQuestionItemBs();
				for (QuestionBItem questionBItem : questionBItems) {
					cBean=new CountBean();
					cBean.setItemId(questionBItem.getMemo());
					cBean.setTypeId(question.getCustomId());
					// A sub-item is right when its answer id matches the value stored under its
					// memo key, and wrong otherwise.
					if(questionBItem.getQuestionAnswerId()!=jsonMap.get(questionBItem.getMemo())){
						cBean.setRight(false);
					} else if(questionBItem.getQuestionAnswerId()==jsonMap.get(questionBItem.getMemo())){
						cBean.setRight(true);
					}
					cBeans.add(cBean);
				}
			}else if(question instanceof QuestionC){
				List<QuestionCItem> questionCItems=((QuestionC) question).getQuestionCItems();
				jsonMap=gson.fromJson(user_answer, new TypeToken<Map<Integer,Integer>>(){}.getType());
				for (QuestionCItem questionCItem : questionCItems) {
					cBean=new CountBean();
					// `QuestionC` works like `QuestionB`, but the map key and the bean's item id
					// are the sub-item's question id.
					cBean.setItemId(questionCItem.getQuestionId());
					cBean.setTypeId(question.getCustomId());
					if(questionCItem.getAnswerId()!=jsonMap.get(questionCItem.getQuestionId())){
						cBean.setRight(false);
					} else {
						cBean.setRight(true);
					}
					cBeans.add(cBean);
				}
			}
		
		}
		// Merges the beans by item id and type id. For example, item 5 of type 8 answered wrong in
		// one attempt and right in another becomes one entry marked right.
		List<CountBean> cBeans2=new ArrayList<CountBean>();
		for (CountBean countBean : cBeans) {
			count(cBeans2, countBean);
		}
		// Each merged entry counts once, so `rightInt` plus `wrongInt` always equals `numberInt`.
		for (CountBean countBean : cBeans2) {
			numberInt++;
			if(countBean.isRight()){
				rightInt++;
			}else {
				wrongInt++;
			}
		}
		cursor.close();
		map.put("numberInt", numberInt);
		map.put("rightInt", rightInt);
		map.put("wrongInt", wrongInt);
		
		return map;
	}


	//合并同一题的结果,任意一次做对即算对
	private void count(List<CountBean> cBeans, CountBean countBean) {
		if(cBeans.size()!=0){
			boolean flag=true;
			// A matching entry is only ever upgraded to right; a wrong result never turns an
			// earlier right one back to wrong.
			for (CountBean tempBean : cBeans) {
				if(tempBean.getItemId()==countBean.getItemId()
						&& tempBean.getTypeId()==countBean.getTypeId()){
					if(countBean.isRight()){
						tempBean.setRight(true);
					}
					flag=false;
				}
			}
			// The new bean is added only when no entry with the same item and type exists yet.
			if(flag){
				cBeans.add(countBean);
			}
		}else {
			cBeans.add(countBean);
		}
	}

	//根据系列ID 查询此系列下：我已做的错误题数量 
	public int myWrongSum(int id) {
		int i = 0;
		// Counts raw rows with `is_right` 0. A question answered wrong in two attempts counts
		// twice here, unlike the merged result of `myCountSum`.
		Cursor cursor = db.rawQuery("SELECT count(*) from user_exercise_ext "
				+ "where is_right =0 and outline_id in (select "
				+ "outline_id from exam_outline where parent_id =? )  and user_id=?" ,
				new String[] {id+"" ,MyApplication.getUserbean(context).getUserId()+""});
		while(cursor.moveToNext()){
			i=cursor.getInt(0);
		}
		cursor.close();
		return i;
	}

	//根据试卷ID 查询已正确的题数
	public int mySingleRightSum(int id) {
		int i = 0;
		// Filters by exercise id only, with no user condition.
		Cursor cursor = db.rawQuery("SELECT count(*) from user_exercise_ext "
				+ "where is_right =1 and exercise_id=?", 
				new String[] {id+"" });
		while(cursor.moveToNext()){
			i=cursor.getInt(0);
		}
		cursor.close();
		return i;
	}

	//根据试卷ID 查询 :做对和做错的数量
	public Map<String, Integer> mySingleCount(int id) {
		int rightInt = 0;//已做对的数量
		int wrongInt = 0;//已做错题的数量
		Map<String, Integer> map=new HashMap<String, Integer>();
		Gson gson=new Gson();
		// Scores a single attempt with no merging. A `QuestionA` adds one to either count, while
		// `QuestionB` and `QuestionC` add one per sub-item. For example, a B question with 3
		// sub-items, 2 of them matched, gives 2 right and 1 wrong.
		Cursor cursor = db.rawQuery("SELECT * from user_exercise_ext "
				+ "where  exercise_id=? and user_id=?" , 
				new String[] {id+"",""+MyApplication.getUserbean(context).getUserId()});
		while(cursor.moveToNext()){
			Map<Integer, Integer> jsonMap=new LinkedHashMap<Integer, Integer>();
			int item_id=cursor.getInt(cursor.getColumnIndex("item_id"));
			int type_id=cursor.getInt(cursor.getColumnIndex("type_id"));
			String user_answer=cursor.getString(cursor.getColumnIndex("user_answer"));
			Question question=new ExerciseDao(context).getQuestionById(type_id,item_id);
			if(question instanceof QuestionA){
				List<Integer> MyAnswer=gson.fromJson(user_answer, new TypeToken<List<Integer>>(){}.getType());
				List<QuestionAAnswer> questionAAnswers =((QuestionA) question).getQustionAnwerAs();
				List<Integer> b=new ArrayList<Integer>();
				for (QuestionAAnswer questionAAnswer : questionAAnswers) {
					if(questionAAnswer.getIsAnswer()==1){
						b.add(questionAAnswer.getId());
					}
				}
				if( StringUtils.compare(MyAnswer, b)){
					rightInt++;
				}else {
					wrongInt++;
				}
			}else if (question instanceof QuestionB ) {
				jsonMap=gson.fromJson(user_answer, new TypeToken<Map<Integer,Integer>>(){}.getType());
				List<QuestionBItem> questionBItems=((QuestionB) question).getQuestionItemBs();
				for (QuestionBItem questionBItem : questionBItems) {
					if(questionBItem.getQuestionAnswerId()!=jsonMap.get(questionBItem.getMemo())){
						wrongInt++;
					} else {
						rightInt++;
					}
				}
			}else if(question instanceof QuestionC){
				List<QuestionCItem> questionCItems=((QuestionC) question).getQuestionCItems();
				jsonMap=gson.fromJson(user_answer, new TypeToken<Map<Integer,Integer>>(){}.getType());
				for (QuestionCItem questionCItem : questionCItems) {
					if(questionCItem.getAnswerId()!=jsonMap.get(questionCItem.getQuestionId())){
						wrongInt++;
					} else {
						rightInt++;
					}
				}
			}
		}
		
		cursor.close();
		map.put("rightInt", rightInt);
		map.put("wrongInt", wrongInt);
		
		return map;
	}

	//根据试卷ID 查询 :我已做的错误题的数量 
	public int mySingleWrongSum(int id) {
		int i = 0;
		Cursor cursor = db.rawQuery("SELECT count(*) from user_exercise_ext "
				+ "where is_right =0 and exercise_id=?"  , 
				new String[] {id+""});
		while(cursor.moveToNext()){
			i=cursor.getInt(0);
		}
		cursor.close();
		return i;
	}

	//根据试卷ID 查询 :答此试卷的时间
	public String mySingleDate(int id) {
		// Returns "" when the attempt has no row; if several rows match, the last `end_time` read
		// is returned.
		String date="";
		Cursor cursor = db.rawQuery("SELECT end_time from user_exercise "
				+ "where  exercise_id=?", 
				new String[] {id+""});
		while(cursor.moveToNext()){
			date=cursor.getString(0);
		}
		cursor.close();
		return date;
	}
	
	//根据系列ID 查询:全部答过的试卷ID和日期和正确率,错误,正确数
	public List<UserExerciseCountBean> getExerciseCountBeans(int id) {
		List<UserExerciseCountBean> userExerciseCountBeans=new ArrayList<UserExerciseCountBean>();
		UserExerciseCountBean bean;
		// One bean per attempt in the series for the current user.
		Cursor cursor = db.rawQuery("SELECT * from user_exercise "
				+ "where outline_id in (select outline_id from exam_outline "
				+ "where parent_id =? )  and user_id=?", 
				new String[] {id+"",MyApplication.getUserbean(context).getUserId()+""});
		while(cursor.moveToNext()){
			bean=new UserExerciseCountBean();
			bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
			bean.setOutlineId(cursor.getInt(cursor.getColumnIndex("outline_id")));
			bean.setDate(cursor.getString(cursor.getColumnIndex("end_time")));
			// Each attempt's right and wrong counts come from a full `mySingleCount` pass, which
			// issues one question lookup per answer row.
			Map<String, Integer> coutMap=mySingleCount(bean.getId());
			bean.setRight(""+String.valueOf(coutMap.get("rightInt")));//正确数
			bean.setWrong(""+String.valueOf(coutMap.get("wrongInt")));//错误量
			// Accuracy is read as stored in `assurate_rate`, not recomputed from the counts above.
			bean.setAccuracy(cursor.getString(cursor.getColumnIndex("assurate_rate")));//正确率
			userExerciseCountBeans.add(bean);
		}
		cursor.close();
		return userExerciseCountBeans;
	}

	//根据试卷id 获取此试卷下面的题目  及 用户答案(做对,做错,选择答案)
	public List<Question> getQuestions(int id, int outline_id) {
		// Loads every question of the outline, then attaches the user's answers from attempt `id`
		// to each one.
		List<Question> questions=new ExerciseDao(context).getQuestions(outline_id);
		Gson gson=new Gson();
		for (Question question : questions) {
			//查询用户答案 JSON 再转化
			String answer=getAnswer(id,question.getId());
			// "" means `getAnswer` found no row for this question, so the state stays 0
			// (unanswered) and JSON parsing is skipped.
			if(answer.equals("")){
				question.setAnswerState(0);continue;
			}else {
				// `getIsRight` returns 1 for right and 2 for wrong.
				int isWrong=getIsRight(id,question.getId());
				question.setAnswerState(isWrong);
			}
			
			if(question instanceof QuestionA ){
				List<Integer> MyAnswer=gson.fromJson(answer, new TypeToken<List<Integer>>(){}.getType());
				((QuestionA) question).setMyAnswer(MyAnswer);
			}else if (question instanceof QuestionB ) {
				Map<Integer, Integer> jsonMap=gson.fromJson(answer, new TypeToken<Map<Integer,Integer>>(){}.getType());
				List<QuestionBItem> questionBItems=((QuestionB) question).getQuestionItemBs();
				for (QuestionBItem questionBItem : questionBItems) {
					// Assigning to an `int` unboxes the map value, so the stored map must hold an
					// entry for every sub-item's memo.
					int myAnswer=jsonMap.get(questionBItem.getMemo());
					questionBItem.setMyAnswer(myAnswer);
				}
			}else if(question instanceof QuestionC){
				Map<Integer, Integer> jsonMap=gson.fromJson(answer, new TypeToken<Map<Integer,Integer>>(){}.getType());
				List<QuestionCItem> questionCItems=((QuestionC) question).getQuestionCItems();
				for (QuestionCItem questionCItem : questionCItems) {
					// As for `QuestionB`, every sub-item's question id must be present in the
					// stored map.
					int myAnswer=jsonMap.get(questionCItem.getQuestionId());
					questionCItem.setMyAnswer(myAnswer);
				}
			}
		}
		return questions;
	}
	//用户答案
		private String getAnswer(int id,int item_id) {
			// Defaults to ""; when several rows match, the last one read wins.
			String res="";
			Cursor cursor = db.rawQuery("SELECT user_answer from user_exercise_ext where exercise_id =? and item_id =?", 
					new String[] {id+"",item_id+""});
			while(cursor.moveToNext()){
				res=cursor.getString(0);
			}
			cursor.close();
			return res;
		}
		//用户题状态
		private int getIsRight(int id,int item_id) {
			// The default of 2 means that a missing row is also reported as wrong.
			int res=2;
			Cursor cursor = db.rawQuery("SELECT is_right from user_exercise_ext where exercise_id =? and item_id =?", 
					new String[] {id+"",item_id+""});
			while(cursor.moveToNext()){
				res=cursor.getInt(0);
			}
			cursor.close();
			// Maps the stored flag to the display state. For example, `is_right` 1 gives 1
			// (right), and 0 gives 2 (wrong).
			return res!=0?1:2;//题状态跟数据库的不一样1是对，2是错
		}
}
