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

    public String getVersion_(){
        String version="";
        // The finally block also closes db, so this instance's handle is closed once the read
        // completes.
        db.beginTransaction();
        try {
            Cursor cur=db.rawQuery("select (param_value) from parameter where param_key=?", new String[]{"db_key"});
            while(cur.moveToNext()){
                version=cur.getString(0);
            }
            db.setTransactionSuccessful();  //设置事务的标志,true表示提交事务
        } finally{
            db.endTransaction();
            db.close();
        }
        return version;
    }

    public int getWrongVersion(){
        int version=1;
        db.beginTransaction();
        try {
            // Has no key filter. The value from the last row read wins, and 1 is returned when the
            // table is empty.
            Cursor cur=db.rawQuery("select (param_value) from parameter", null);
            while(cur.moveToNext()){
                version=cur.getInt(0);
            }
            db.setTransactionSuccessful();//设置事务的标志,true表示提交事务
        } finally{
            db.endTransaction();
        }
        return version;
    }

    public void updateVersion(String version){
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("param_value", version);
            // A null where clause updates every row of parameter, not only the db_key row.
            db.update("parameter", cv, null, null);
            db.setTransactionSuccessful();//设置事务的标志,true表示提交事务
        }finally{
            db.endTransaction();
        }

    }
}
