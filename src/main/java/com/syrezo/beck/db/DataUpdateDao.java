/*
 * Reads the highest ids from the local beck.db SQLite database and runs SQL text against it. The
 * constructor gets the database from DatabaseManager and stores the current user's id as a string.
 * That id is fixed when the object is built, so the per-user max-id queries are scoped to that
 * user. getUpdateData builds one QuestionUpdateBean per in-use title from TitleDao, each carrying
 * the highest valid choice and compatibility question ids for that title's subjects. operate runs
 * a single statement, and operateList runs a JSON list of statements as one transaction.
 */
package com.syrezo.beck.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.PositionTitleInfoBean;
import com.syrezo.beck.bean.QuestionUpdateBean;

import java.util.ArrayList;
import java.util.List;

public class DataUpdateDao {
    private Context context;
    private SQLiteDatabase db;
    /**
     * String form of the user id, captured once in the constructor, because rawQuery binds its
     * selection arguments only as String[].
     */
    private String userId;
    DatabaseManager databaseManager = DatabaseManager.getManager();
    public DataUpdateDao(Context context) {
        this.context=context;
        db = databaseManager.getDatabase("beck.db");
        userId=MyApplication.getUserbean(context).getUserId()+"";

    }
    public int getPointId(){
        int pointId=0;
        Cursor cursor=db.rawQuery("SELECT max(id) from point_transaction where user_id=?", new String[] {  userId});
        // An aggregate max() query yields exactly one row, so the loop body runs once; moveToNext
        // is what moves the cursor off its before-first position so getInt can read column 0.
        while (cursor.moveToNext()){
            pointId=cursor.getInt(0);
        }
        return pointId;
    }
    public int getExchangerId(){
        int paper_id=0;
        Cursor cursor=db.rawQuery("SELECT max(id) from exchange_paper where user_id=?", new String[] {  userId});
        while (cursor.moveToNext()){
            paper_id=cursor.getInt(0);
        }
        return paper_id;
    }
    public int getUserNoteId(){
        int note_id=0;
        Cursor cursor=db.rawQuery("SELECT max(id) from user_note where user_id=?", new String[] {  userId});
        while (cursor.moveToNext()){
            note_id=cursor.getInt(0);
        }
        return note_id;
    }
    public int getUserCollectionId(){
        int collection_id=0;
        Cursor cursor=db.rawQuery("SELECT max(id) from user_collection where user_id=?", new String[] {  userId});
        while (cursor.moveToNext()){
            collection_id=cursor.getInt(0);
        }
        return collection_id;
    }
    public int getUserExamId(){
        int exam_id=0;
        Cursor cursor=db.rawQuery("SELECT max(id) from user_exam where user_id=?", new String[] {  userId});
        while (cursor.moveToNext()){
            exam_id=cursor.getInt(0);
        }
        return exam_id;
    }
    public int getUserExerciseId(){
        int exercise_id=0;
        Cursor cursor=db.rawQuery("SELECT max(id) from user_exercise where user_id=?", new String[] {  userId});
        while (cursor.moveToNext()){
            exercise_id=cursor.getInt(0);
        }
        return exercise_id;
    }
    public int getHighFrequencyId(){
        int high_id=0;
        // Unlike the getters above, this one and the two below take no user filter and return the
        // maximum over the whole table.
        Cursor cursor=db.rawQuery("SELECT max(high_id) from high_frequency_test", null);
        while (cursor.moveToNext()){
            high_id=cursor.getInt(0);
        }
        return high_id;
    }
    public int getExamPaperId(){
        int paper_id=0;
        Cursor cursor=db.rawQuery("SELECT max(paper_id) from exam_paper", null);
        while (cursor.moveToNext()){
            paper_id=cursor.getInt(0);
        }
        return paper_id;
    }
    public int getTitlePaperId(){
        int id=0;
        Cursor cursor=db.rawQuery("SELECT max(id) from subject_position_paper", null);
        while (cursor.moveToNext()){
            id=cursor.getInt(0);
        }
        return id;
    }

    /**
     * The result holds one entry per in-use title and is empty when TitleDao returns no in-use
     * titles.
     */
    public List<QuestionUpdateBean> getUpdateData(){
        List<QuestionUpdateBean> beans=new ArrayList<>();
        TitleDao titleDao=new TitleDao(context);
        List<PositionTitleInfoBean> titleInfoBeans= titleDao.findAll();
        for (PositionTitleInfoBean titleInfoBean:titleInfoBeans){
            // Titles whose isUsing is 0 are skipped and get no update bean.
            if (titleInfoBean.getIsUsing()==0){
                continue;
            }
            QuestionUpdateBean updateBean=new QuestionUpdateBean();
            updateBean.setTitleId(titleInfoBean.getTitleId());
            updateBean.setTitleName(titleInfoBean.getTitleName());
            // The subquery maps the title to its subjects through subject_position_relation, and
            // only rows with is_valid=1 count. For example, title 5 linked to subjects 2 and 3
            // gives the largest valid choice_id found in subject 2 or 3.
            Cursor cursor1=db.rawQuery("select max(choice_id) from choice_questions   where  is_valid =1 and subject_id in (SELECT subject_id FROM subject_position_relation WHERE	title_id = ?) ",
                    new String[]{titleInfoBean.getTitleId()+""});
            while (cursor1.moveToNext()){
                updateBean.setChoiceQuestionsId(cursor1.getInt(0));
            }
            // Closed before the same variable is reused for the compatibility_info query, so the
            // first cursor is released.
            cursor1.close();
            // Same title-to-subject filter, but it takes max(id) over compatibility_info.
            cursor1=db.rawQuery("select max(id) from compatibility_info   where  is_valid =1 and subject_id in (SELECT subject_id FROM subject_position_relation WHERE	title_id = ?) ",
                    new String[]{titleInfoBean.getTitleId()+""});
            while (cursor1.moveToNext()){
                updateBean.setCompatibilityInfoId(cursor1.getInt(0));
            }
            cursor1.close();
            beans.add(updateBean);
        }
        return beans;
    }

    /**
     * The statement runs on its own, with no transaction and no result.
     */
    public void operate(String sql){
        db.execSQL(sql);
    }
    /**
     * 在一个事务中执行JSON数组里的SQL语句
     *
     * @param sqlList SQL语句的JSON数组
     */
    public void operateList(String sqlList) {
        Gson gson = new Gson();
        // Gson parses the JSON text into a list of SQL strings. For example, ["DELETE ...","INSERT
        // ..."] gives two statements, which run in array order.
        List<String> sqls=gson.fromJson(sqlList,new TypeToken<List<String>>(){}.getType());
        // If any execSQL throws, setTransactionSuccessful is never reached, and endTransaction in
        // the finally block rolls back every earlier statement of the list.
        db.beginTransaction();
        try {
            for (String sql : sqls) {
                db.execSQL(sql);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
