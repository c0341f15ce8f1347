/*
 * Reads and writes the current user's notes in the user_note table of beck.db, using a handle
 * fetched once in the constructor from the shared DatabaseManager. Every query and write is scoped
 * to the user id from MyApplication.getUserbean(context), so a user must be resolvable through the
 * context before any method runs. addNotes and updateNotes change the local row first, then pass
 * the same fields plus a type flag (0 add, 1 update) to AddUpdateNotesAsync, which posts them as
 * JSON to the notes server off the main thread. The read methods return note text, note dates,
 * per-outline counts, or questions gathered through three question DAOs.
 */
package com.syrezo.beck.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.OutlineBean;
import com.syrezo.beck.bean.Question;
import com.syrezo.beck.utils.NetWorkUtil;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
public class NotesDao {
	DatabaseManager         databaseManager  =   DatabaseManager.getManager();
	private SQLiteDatabase  db;
	Context                 context;

	public NotesDao(Context context) {
		this.context = context;
		db = databaseManager.getDatabase("beck.db");
	}

	/** 根据大纲和题目查找note */
	public String getNotes(int outlineId, int itemId) {
		// Stays "" when no row matches; if several rows match, the loop keeps the note of the last
		// row the cursor yields.
		String str = "";
		Cursor cursor = db.rawQuery(
				"SELECT * from user_note where user_id=? and item_id=? and outline_id=?",
				new String[] { MyApplication.getUserbean(context).getUserId() + "", itemId + "",
						outlineId + "" });
		while (cursor.moveToNext()) {
		    // The column is found by name because SELECT * does not fix its position.
		    str = cursor.getString(cursor.getColumnIndex("note")); 
		}
		cursor.close();
		return str;
	}

	/**
	 * Lists the add_time of every note whose outline is a direct child of parentId; each value can
	 * be passed back to getByDate.
	 */
	public List<String> getDates(int parentId) {
		List<String> list = new ArrayList<String>();
		// Returns one entry per note of this user, newest first, so the same add_time can appear
		// more than once.
		Cursor cursor = db.rawQuery(
				"SELECT add_time from user_note where user_id=? and outline_id IN(select outline_id from exam_outline where parent_id=?) ORDER BY add_time   DESC",
				new String[] { MyApplication.getUserbean(context).getUserId() + "", parentId + "" });
		while (cursor.moveToNext()) {
			list.add(cursor.getString(0));
		}
		cursor.close();
		return list;
	}

	/**
	 * Inserts a new row with add_time set to now and update_time empty; it does not check for an
	 * existing row, which findNotes can report.
	 */
	public void addNotes(int subjectId, int outline_id, int type_id, int item_id, String note) {
		// This pattern has one-second resolution, so the text sorts in time order for getDates,
		// and notes added in the same second share one add_time, which getByDate matches exactly.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(System.currentTimeMillis());
		db.execSQL(
						"INSERT into user_note (item_id,type_id,user_id,add_time,update_time,outline_id,note,subject_id) VALUES (?,?,?,?,?,?,?,?)",
						new Object[] {item_id, type_id, MyApplication.getUserbean(context).getUserId(),
								format.format(date), "", outline_id, note, subjectId });
		// The keys are the server's field names: titleId carries item_id, and type 0 marks an
		// insert.
		Map<Object, Object> map = new HashMap<Object, Object>();
		map.put("titleId", item_id);
		map.put("typeId", type_id);
		map.put("loginName", MyApplication.getUserbean(context).getUserName());
		map.put("subjectId", subjectId);
		map.put("outlineId", outline_id);
		map.put("note", note);
		map.put("type", 0);
		// The local insert has already run, and the POST result is never read here, so a failed
		// upload leaves the local row in place.
		new AddUpdateNotesAsync().execute(map);
	}

	/**
	 * Changes note and update_time on each row of this user with this item and outline; add_time
	 * is kept, so date grouping stays by creation time. subjectId and type_id only go to the
	 * server.
	 */
	public void updateNotes(int subjectId, int outline_id, int type_id, int item_id, String note) {
		ContentValues values = new ContentValues();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(System.currentTimeMillis());
		values.put("note", note);
		values.put("update_time", format.format(date));
		db.update("user_note", values, "user_id=?  and item_id=? and outline_id=?",
				new String[] { MyApplication.getUserbean(context).getUserId() + "", item_id + "",
						outline_id + "" });
		Map<Object, Object> map = new HashMap<Object, Object>();
		map.put("titleId", item_id);
		map.put("typeId", type_id);
		map.put("loginName", MyApplication.getUserbean(context).getUserName());
		map.put("subjectId", subjectId);
		map.put("outlineId", outline_id);
		map.put("note", note);
		// Type 1 tells the server this is an update rather than an insert.
		map.put("type", 1);
		new AddUpdateNotesAsync().execute(map);
	}

	/** 查看数据库中是否有记录 */
	public boolean findNotes(int outlineId, int itemId) {
		int i = 0;
		// Placeholders bind in order, so the user id is given twice because the SQL names user_id
		// twice; the method returns true for one or more matching rows.
		Cursor cursor = db.rawQuery(
						"SELECT count( *) from user_note where user_id=? and outline_id=? and item_id=? and user_id=?",
						new String[] { MyApplication.getUserbean(context).getUserId() + "",
								outlineId + "", itemId + "",
								MyApplication.getUserbean(context).getUserId() + "" });
		while (cursor.moveToNext()) {
			i = cursor.getInt(0);
		}
		return i > 0 ? true : false;
	}

	/** 统计指定类型在父目录下的笔记数 */
	public int getCount(int typeId, int parentId) {
        // An aggregate count returns exactly one row, even with no matches (value 0), so the
        // single moveToNext always lands on it; only valid child outlines of parentId are counted.
        Cursor cursor = db.rawQuery(
                "SELECT count(*) from user_note where type_id=? and outline_id IN  (SELECT outline_id from exam_outline where parent_id=? and is_valid=1) and user_id=?"
                , new String[] { typeId + "", parentId + "", MyApplication.getUserbean(context).getUserId() + "" });
		cursor.moveToNext();
		return cursor.getInt(0);
	}

	/** 根据大纲id统计笔记数量 */
	public int getCountByOutline(int parentId) {
        // Counts this user's notes of every type under the valid children of parentId; unlike
        // getCount there is no type filter.
        Cursor cursor = db.rawQuery(
                "SELECT count(outline_id) from user_note where outline_id in (select outline_id from exam_outline where parent_id=? and is_valid=1) and user_id=?"
                ,new String[] {parentId+"",MyApplication.getUserbean(context).getUserId()+""});
        cursor.moveToNext();
        return cursor.getInt(0);
	}

	/** 根据大纲id统计笔记数量 */
	public List<OutlineBean> getOutlet(int parentId) {
		List<OutlineBean> list = new ArrayList<OutlineBean>();
		Cursor cursor = db.rawQuery("SELECT outline_id,count(outline_id) from user_note where user_id=? and outline_id in (SELECT outline_id from exam_outline where parent_id=? and is_valid=1) GROUP BY outline_id "
				, new String[]{
				MyApplication.getUserbean(context).getUserId()+"",parentId+""
		});
		while(cursor.moveToNext()){
			OutlineBean bean = new OutlineBean();
			bean.setOutlineId(cursor.getInt(0));
			bean.setCount(cursor.getInt(1));
			list.add(bean);
		}
		return list;
	}

	/**
	 * The date must equal a stored add_time character for character; notes with type_id 6, 7 or 12
	 * are looked up in choice_questions, 8, 9 or 11 and then 10 in compatibility_info, each
	 * through its own DAO, and the three results are appended in that order.
	 */
	public List<Question> getByDate(String date) {
		List<Question> list = new ArrayList<Question>();
		list.addAll(new QuestionADao(context)
				.GetNoteQuestionAs(
						"select *  from choice_questions where   is_valid =1 and choice_id in (SELECT item_id from user_note where add_time=? and user_id=? and type_id in(6,7,12) )",
						new String[] { date + "", MyApplication.getUserbean(context).getUserId() + "" }));
		list.addAll(new QuestionBDao(context)
				.getNotesQuestionBs(
						"SELECT * from compatibility_info where  is_valid =1 and   id in (SELECT item_id from user_note where add_time=? and user_id=? and type_id in(8,9,11) ) ",
						new String[] { date + "", MyApplication.getUserbean(context).getUserId() + "" }));
		list.addAll(new QuestionCDao(context)
				.getNotesQuestionCs(
						"SELECT * from compatibility_info where  is_valid =1 and   id in (SELECT item_id from user_note where  add_time=? and user_id=? and type_id =10) ",
						new String[] { date + "", MyApplication.getUserbean(context).getUserId() + "" }));
		return list;
	}

	/**
	 * Matches the item under any outline; as in the two-argument version, the last matching row
	 * wins and "" means none.
	 */
	public String getNotes(int itemId) {
		String str = "";
		Cursor cursor = db.rawQuery("SELECT * from user_note where user_id=? and item_id=? ", new String[] {
				MyApplication.getUserbean(context).getUserId() + "", itemId + ""});
		while (cursor.moveToNext()) {
			str = cursor.getString(cursor.getColumnIndex("note")); 
		}
		return str;
	}
	
	/*
	 * 笔记新增和修改异步线程
	 */
	class AddUpdateNotesAsync extends AsyncTask<Map<Object, Object>, Integer, String> {
		/**
		 * Only params[0] is sent; Gson turns the map into a JSON object such as
		 * {"titleId":5,"type":0,...}, sent as the json field with token "addUpdate".
		 */
		@Override
		protected String doInBackground(Map<Object, Object>... params) {
			// Stays "" when the POST throws, since the exception is printed and swallowed; no
			// onPostExecute is declared, so the returned string goes unused.
			String string = "";
			try {
				Gson gson = new Gson();
				String json = gson.toJson(params[0]);
				Map<String, String> map = new HashMap<String, String>();
				map.put("token", "addUpdate");
				map.put("json", json);
                string = NetWorkUtil.doPost("http://www.notes-server.example:8080/beck2/front/userNoteAct.htm", map);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return string;
		}
	}
}
