/*
 * Reads and writes the db_key entry of the parameter table in beck.db, each inside a transaction
 * that endTransaction commits once the flag is set or rolls back if a step throws. getVersion_
 * also calls close on the handle after ending its transaction; the other two methods leave it
 * open.
 */
package com.syrezo.beck.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class ParameterDao {
    DatabaseManager         databaseManager    =    DatabaseManager.getManager();
    private SQLiteDatabase  db;

    public ParameterDao() {
        super();
        db=databaseManager.getDatabase("beck.db");
    }

    /**
     * Returns the value as text, or "" when no db_key row exists; with several rows the last one
     * read wins.
     */
    public String getVersion_(){
        String version="";
        db.beginTransaction();
        try {
            Cursor cur=db.rawQuery("select (param_value) from parameter where param_key=?", new String[]{"db_key"});
            while(cur.moveToNext()){
                version=cur.getString(0);
            }
            db.setTransactionSuccessful();  //设置事务的标志,true表示提交事务
        } finally{
            // The transaction must end before close is called, which is why close follows
            // endTransaction in the finally block.
            db.endTransaction();
            db.close();
        }
        return version;
    }

    public int getWrongVersion(){
        int version=1;
        db.beginTransaction();
        try {
            // 1 is returned when the table has no db_key row.
            Cursor cur=db.rawQuery("select (param_value) from parameter where param_key=?", new String[]{"db_key"});
            while(cur.moveToNext()){
                version=cur.getInt(0);
            }
            db.setTransactionSuccessful();//设置事务的标志,true表示提交事务
        } finally{
            db.endTransaction();
        }
        return version;
    }

    /**
     * Only updates existing db_key rows; if none exists nothing is inserted, and getWrongVersion
     * keeps returning 1.
     */
    public void updateVersion(String version){
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("param_value", version);
            db.update("parameter", cv, "param_key=?", new String[]{"db_key"});
            db.setTransactionSuccessful();//设置事务的标志,true表示提交事务
        }finally{
            db.endTransaction();
        }

    }
}
