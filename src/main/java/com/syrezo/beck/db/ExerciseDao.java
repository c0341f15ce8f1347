/*
 * Assembles practice question lists from beck.db and keeps each user's answer progress. The
 * loaders gather questions through QuestionADao, QuestionBDao and QuestionCDao in that order, then
 * mark as collected each question whose id has a user_collection row for the current user.
 * Progress is stored in userquestionorder, one row per outline and user: saveUserOrder replaces
 * that row with a trimmed JSON copy made by exerciseOrder. findUserOrder parses the JSON back into
 * QuestionA, B or C objects by customId, and getMyExerciseOrder merges the saved states and
 * answers onto a fresh getQuestions load. The user id is read from MyApplication on each query
 * rather than stored.
 */
package com.syrezo.beck.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.Question;
import com.syrezo.beck.bean.QuestionA;
import com.syrezo.beck.bean.QuestionB;
import com.syrezo.beck.bean.QuestionBItem;
import com.syrezo.beck.bean.QuestionC;
import com.syrezo.beck.bean.QuestionCItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExerciseDao {
	private Context context;
	private SQLiteDatabase db;
	DatabaseManager databaseManager = DatabaseManager.getManager();

	public ExerciseDao(Context context) {
		this.context = context;
		db = databaseManager.getDatabase("beck.db");
	}

	public List<Question> getQuestionsByParentId(int parent_id) {
		List<Question> list = new ArrayList<>();
		QuestionADao questionADao = new QuestionADao(context);
		list.addAll(questionADao.getQuestionAByParentId(parent_id));
		QuestionBDao questionBDao = new QuestionBDao(context);
		list.addAll(questionBDao.getQuestionBByParentId(parent_id));
		QuestionCDao questionCDao = new QuestionCDao(context);
		list.addAll(questionCDao.getQuestionCByParentId(parent_id));
		// isCollect runs one count query per question, so a list of n questions costs n extra
		// queries.
		for (Question question : list) {
			if (isCollect(question.getId())) {
				question.setCollect(true);
			}
		}
		return list;
	}

	/**
	 * 
	 * 根据大纲id获取试题对象
	 * 
	 * 
	 **/
	public List<Question> getQuestions(int outlet_id) {
		List<Question> list = new ArrayList<>();
		QuestionADao questionADao = new QuestionADao(context);
		list.addAll(questionADao.GetQuestionAs(outlet_id));
		QuestionBDao questionBDao = new QuestionBDao(context);
		list.addAll(questionBDao.getQuestionBs(outlet_id));
		QuestionCDao questionCDao = new QuestionCDao(context);
		list.addAll(questionCDao.getQuestionCs(outlet_id));
		// 将收藏的写进去
		for (Question question : list) {
			if (isCollect(question.getId())) {
				question.setCollect(true);
			}
		}
		return list;
	}

	/*
	 * 加载自定义笔记
	 */
	public List<Question> getCustomNotes(int custom_id) {
		List<Question> list = new ArrayList<>();
		QuestionADao questionADao = new QuestionADao(context);
		// Notes are filtered by user_note.type_id. compatibility_info rows are then split by their
		// own custom_id, with values other than 10 going to QuestionBDao and 10 going to
		// QuestionCDao, so no row is built twice.
		list.addAll(questionADao.GetNoteQuestionAs("select *  from choice_questions where  is_valid =1 and  choice_id in (SELECT item_id from user_note where type_id=? and user_id=?)", 
				new String[] { custom_id + "", MyApplication.getUserbean(context).getUserId() + "" }));
		QuestionBDao questionBDao = new QuestionBDao(context);
		list.addAll(questionBDao.getNotesQuestionBs(
				"SELECT * from compatibility_info where   is_valid =1 and  id in (SELECT item_id from user_note where type_id=? and user_id=?) and custom_id  !=10",
				new String[] { custom_id + "", MyApplication.getUserbean(context).getUserId() + "" }));
		QuestionCDao questionCDao = new QuestionCDao(context);
		list.addAll(questionCDao.getNotesQuestionCs("SELECT * from compatibility_info where  is_valid =1 and   id in (SELECT item_id from user_note where type_id=? and user_id=?) and custom_id =10",
				new String[] { custom_id + "", MyApplication.getUserbean(context).getUserId() + "" }));
		// 将收藏的写进去
		for (Question question : list) {
			if (isCollect(question.getId())) {
				question.setCollect(true);
			}
		}
		return list;
	}
	
	/*
	 * 根据大纲加载笔记
	 */
	public List<Question> getOutletNotes(int outlet_id) {
		List<Question> list = new ArrayList<>();
		QuestionADao questionADao = new QuestionADao(context);
		// Here the split uses the type_id groups of user_note (6, 7, 12 / 8, 9, 11 / 10) and not
		// the custom_id of the question row.
		list.addAll(questionADao.GetNoteQuestionAs("select *  from choice_questions where  is_valid =1 and  choice_id in (SELECT item_id from user_note where outline_id=? and user_id=? and type_id in(6,7,12))", 
				new String[] { outlet_id + "", MyApplication.getUserbean(context).getUserId() + "" }));
		QuestionBDao questionBDao = new QuestionBDao(context);
		list.addAll(questionBDao.getNotesQuestionBs("SELECT * from compatibility_info where    is_valid =1 and id in (SELECT item_id from user_note where outline_id=? and user_id=? and type_id in(8,9,11)) ",
				new String[] { outlet_id + "", MyApplication.getUserbean(context).getUserId() + "" }));
		QuestionCDao questionCDao = new QuestionCDao(context);
		list.addAll(questionCDao.getNotesQuestionCs("SELECT * from compatibility_info where   is_valid =1 and  id in (SELECT item_id from user_note where outline_id=? and user_id=? and type_id =10) ",
				new String[] { outlet_id + "", MyApplication.getUserbean(context).getUserId() + "" }));
		// 将收藏的写进去
		for (Question question : list) {
			if (isCollect(question.getId())) {
				question.setCollect(true);
			}
			// Unlike the other loaders, this one flags every returned question to show its notes.
			question.setShowNotes(true);
		}
		return list;
	}
	public void saveUserOrder(List<Question> quesionLists,int item_id,int outlet_id) {
		// Deleting before inserting keeps at most one saved order per outline and user.
		db.execSQL("DELETE from userquestionorder where outline_id = ? and user_id = ?", new Object[] { outlet_id + "", MyApplication.getUserbean(context).getUserId() + "" });
		// 转成json存储
		String json = exerciseOrder(quesionLists);
		// item_id is stored plus one. For example, passing 4 stores 5, which getUserOrdermark
		// returns unchanged.
		db.execSQL("insert into userquestionorder (user_id,item_id,outline_id,question) VALUES (?,?,?,?);", new Object[] { MyApplication.getUserbean(context).getUserId() + "", (item_id + 1) + "", outlet_id + "", json });
	}
	
	public int getUserOrdermark(int outlineId) {
		int reuslt = 0;
		// Returns 0 when nothing is saved for the outline; if several rows match, the last one
		// read wins.
		Cursor cursor = db.rawQuery("SELECT item_id from userquestionorder where outline_id=? and user_id=?", new String[] { outlineId + "", MyApplication.getUserbean(context).getUserId() + "" });
		while (cursor.moveToNext()) {
			reuslt = cursor.getInt(0);
		}
		cursor.close();
		return reuslt;
	}
	//加载用户保存信息，返回试卷对象
	public List<Question> findUserOrder(int outlet_id) {
		List<Question> tempQuestions=new ArrayList<>();
		Cursor cursor = db.rawQuery("SELECT * from userquestionorder where outline_id=? and user_id=?", new String[] { outlet_id + "", MyApplication.getUserbean(context).getUserId() + "" });
		String value="";
		while (cursor.moveToNext()) {
			// value stays empty when no row is saved.
			value=cursor.getString(cursor.getColumnIndex("question"));
		}
		cursor.close();
		// 对字符串解析
		try {
			Gson gson = new GsonBuilder().create();
			JSONArray array = new JSONArray(value);
			int count = array.length();// 获取JSONArray的长度
			for (int i = 0; i < count; i++) {
				JSONObject ob = (JSONObject) array.opt(i);
				String value2=ob.toString();
				// customId, which exerciseOrder keeps in every entry, picks the concrete class
				// Gson builds, using the same groups as the DAO routing.
				int custom_id=ob.getInt("customId");
				Question question = null;
				switch (custom_id) {
				case 6:
				case 7:
				case 12:
					//创建对象
					question=gson.fromJson(value2, QuestionA.class);
					break;
				case 8:
				case 9:
				case 11:
					//创建对象
					question=gson.fromJson(value2, QuestionB.class);
					break;
				case 10:
					//创建对象
					question=gson.fromJson(value2, QuestionC.class);
					break;

				default:
					break;
				}
				tempQuestions.add(question);
			}
		} catch (Exception e) {
			e.getMessage();
		}
		return getMyExerciseOrder(outlet_id, tempQuestions);
	}
	// 转json
	public String exerciseOrder(List<Question> questions) {
		List<Question> tempQuestions = new ArrayList<>();
		for (Question q : questions) {
			if (q instanceof QuestionA) {
				QuestionA questionA = new QuestionA();
				questionA.setAnswerState(q.getAnswerState());
				questionA.setId(q.getId());
				questionA.setCustomId(q.getCustomId());
				questionA.setMyAnswer(((QuestionA) q).getMyAnswer());
				tempQuestions.add(questionA);
				String r = new Gson().toJson(questionA);
				System.out.println(r);
			} else if (q instanceof QuestionB) {
				QuestionB questionB = new QuestionB();
				questionB.setAnswerState(q.getAnswerState());
				questionB.setId(q.getId());
				questionB.setCustomId(q.getCustomId());
				List<QuestionBItem> bItems = new ArrayList<>();
				for (QuestionBItem b : ((QuestionB) q).getQuestionItemBs()) {
					QuestionBItem bItem = new QuestionBItem();
					bItem.setQuestionId(b.getQuestionId());
					bItem.setMyAnswer(b.getMyAnswer());
					bItems.add(bItem);
				}
				questionB.setQuestionItemBs(bItems);
				String r = new Gson().toJson(questionB);
				System.out.println(r);
				tempQuestions.add(questionB);
			} else if (q instanceof QuestionC) {
				QuestionC questionC = new QuestionC();
				questionC.setAnswerState(q.getAnswerState());
				questionC.setId(q.getId());
				questionC.setCustomId(q.getCustomId());
				List<QuestionCItem> questInmCs = new ArrayList<>();
				for (QuestionCItem c : ((QuestionC) q).getQuestionCItems()) {
					QuestionCItem cItem = new QuestionCItem();
					cItem.setQuestionId(c.getQuestionId());
					cItem.setMyAnswer(c.getMyAnswer());
					questInmCs.add(cItem);
				}
				questionC.setQuestionCItems(questInmCs);
				String r = new Gson().toJson(questionC);
				System.out.println(r);
				tempQuestions.add(questionC);
			}
		}
		return new Gson().toJson(tempQuestions);
	}
	// 把用户练习保存在question里面
	// 与Question对象中的进行对比，赋值回答状态，答案
	private List<Question> getMyExerciseOrder(int outlet_id,List<Question> myQuestions) {
		List<Question> questions = getQuestions(outlet_id);
		for (Question question : myQuestions) {
			for (Question myQuestion : questions) {
				if (myQuestion.getId() == question.getId()) {
					myQuestion.setAnswerState(question.getAnswerState());
					// The branch follows the saved object's type and casts the loaded question to
					// that same type, which relies on equal ids meaning the same kind of question.
					if (question instanceof QuestionA) {
						((QuestionA) myQuestion).setMyAnswer(((QuestionA) question).getMyAnswer());
					} else if (question instanceof QuestionB) {
						List<QuestionBItem> items = ((QuestionB) myQuestion).getQuestionItemBs();
						List<QuestionBItem> myItems = ((QuestionB) question).getQuestionItemBs();
						for (QuestionBItem item : items) {
							for (QuestionBItem myItem : myItems) {
								// Items match by questionId. For example, a saved item 31 holding
								// answer "B" sets myAnswer on loaded item 31.
								if (item.getQuestionId() == myItem.getQuestionId()) {
									item.setMyAnswer(myItem.getMyAnswer());
								}
							}
						}
					} else if (question instanceof QuestionC) {
						List<QuestionCItem> items = ((QuestionC) myQuestion).getQuestionCItems();
						List<QuestionCItem> myItems = ((QuestionC) question).getQuestionCItems();
						for (QuestionCItem item : items) {
							for (QuestionCItem myItem : myItems) {
								if (item.getQuestionId() == myItem.getQuestionId()) {
									item.setMyAnswer(myItem.getMyAnswer());
								}
							}
						}
					}
				}
			}
		}
		return questions;
	}

	public boolean isCollect(int item_id) {
		boolean result = false;
		Cursor cursor = db.rawQuery("SELECT count(*) from user_collection where item_id=? and user_id=?",
				new String[] { item_id + "", MyApplication.getUserbean(context).getUserId() + "" });
		// count(*) yields one row, so result is true exactly when at least one collection row
		// exists for this item and user.
		while (cursor.moveToNext()) {
			if (cursor.getInt(0) > 0) {
				result = true;
			} else {
				result = false;
			}
		}
		cursor.close();
		return result;
	}

	// 生成收藏提交用的json，typeId取试题的customId
	public String getCollectJson(long outlet_id, Question question) {
		// LinkedHashMap keeps insertion order, so the JSON keys come out as titleId, typeId,
		// loginName, subjectId, outlineId; titleId carries the question id.
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("titleId", question.getId());
		params.put("typeId", question.getCustomId());
		params.put("loginName", MyApplication.getUserbean(context).getUserName());
		params.put("subjectId", question.getSubjectId());
		params.put("outlineId", outlet_id);
		Gson gson = new Gson();
		String body = gson.toJson(params);
		return body;
	}

	/**
	 * 获取本大纲下各子大纲的用户练习数量
	 * 
	 * @param outline_id
	 * @return
	 */
	public int getUserExercise(int outline_id) {
		// Counts the user's exercise rows across the valid direct child outlines of outline_id;
		// deeper descendants are not included.
		Cursor cursor = db.rawQuery(
				"SELECT count(*) from user_exercise where outline_id in (SELECT outline_id from exam_outline where parent_id=? and is_valid=1) and user_id=?",
				new String[] { outline_id + "", MyApplication.getUserbean(context).getUserId() + "" });
		// count(*) always returns exactly one row, so one moveToNext lands on it before getInt.
		cursor.moveToNext();
		int result = cursor.getInt(0);
		cursor.close();
		return result;
	}

	public Question getQuestionById(int custom_id, int item_id) {
		Question question = null;
		// Uses the same custom_id routing as findUserOrder and returns null for values outside the
		// listed groups.
		switch (custom_id) {
		case 6:
		case 7:
		case 12:
			QuestionADao questionADao = new QuestionADao(context);
			question = questionADao.getQuestionAById(item_id);
			break;
		case 8:
		case 9:
		case 11:
			QuestionBDao questionBDao = new QuestionBDao(context);
			question = questionBDao.getQuestionBById(item_id);
			break;
		case 10:
			QuestionCDao questionCDao = new QuestionCDao(context);
			question = questionCDao.getQuestionCById(item_id);
			break;
		default:
			break;
		}
		return question;
	}

}
