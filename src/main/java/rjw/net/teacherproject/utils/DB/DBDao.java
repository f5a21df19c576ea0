/*
 * Stores and reads rows of the history table, each holding a name, an integer csid and a time
 * string, through one shared instance. Every method opens the database from this DAO's own
 * DBHelper, runs a single insert, delete, update or full select, and closes the database before
 * returning, so no connection is held between calls. The create statement defined here is run by
 * DBHelper when the database file is first made.
 */
package rjw.net.teacherproject.utils.DB;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import rjw.net.teacherproject.MyApplication;
import rjw.net.teacherproject.bean.History;

/**
 * 功能:   操作数据库的类
 */

public class DBDao {

    /**
     * Public so that DBHelper can create this table and add a column to it by name.
     */
    public static final String TABLE_NAME = "history";
    //id
    private static final String ID = "id";
    private static final String CSID = "his_csid";
    //班级名称
    private static final String NAME = "his_name";
    //时间
    private static final String TIME = "his_time";
    //积分
    private static final String SCORE = "store";



    //建表语句
    public static final String SQL_CREATE_TABLE = "create table " + TABLE_NAME + "("
            + ID + " integer primary key,"
            + NAME + " text,"
            + CSID + " integer,"
            + TIME + " varchar(20))";

    /**
     * Created once, together with the singleton; every method gets its database through this
     * helper.
     */
    private DBHelper dbHelper;

    private DBDao() {
        // The helper is built from whatever context MyApplication.getContextObject() returns at
        // the moment the singleton is first created.
        dbHelper = new DBHelper(MyApplication.getContextObject());
    }

    /**
     * 获得DBDao对象。
     * 这里使用静态内部类实现单例模式。
     *
     * @return DBDao对象
     */
    public static DBDao getInstance() {
        // InnerDB is loaded on the first call here, and class initialization builds the instance
        // exactly once, even across threads.
        return InnerDB.instance;
    }

    private static class InnerDB {
        private static DBDao instance = new DBDao();
    }


    /**
     * 插入
     *
     * @param history 要插入的对象
     */
    public void insert(History history) {
        // The id is left out so SQLite assigns the next integer primary key; the row id that
        // db.insert returns (-1 on failure) is not checked.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(NAME, history.getName());
        values.put(CSID, history.getCsId());
        values.put(TIME, history.getTime());
        db.insert(TABLE_NAME, null, values);
        db.close();
    }


    /**
     * 清空数据
     */
    public void clearAll() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Removes every row but keeps the table; an execSQL error is only printed, and the finally
        // block still closes the database.
        String sql = "delete from " + TABLE_NAME;
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * 删除指定时间的数据
     */
    public void clear(String time) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // The time text must match exactly, so a time stored in another format is not deleted;
        // with no match nothing changes.
        String sql = "delete from " + TABLE_NAME + " where " + TIME + " = ?";
        try {
            db.execSQL(sql, new Object[]{time});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }


    /**
     * 更新指定名称的时间
     */
    public void upData(String time, String name) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Every row carrying this name gets the new time; if no row has the name, nothing is
        // inserted.
        String sql = "update " + TABLE_NAME + " set " + TIME + " = ?" + " where " + NAME  + " = ?";
        try {
            db.execSQL(sql, new Object[]{time, name});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }




    /**
     * 查询。
     *
     * @return 查询到的集合
     */
    public List<History> query() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<History> list = new ArrayList<>();
        Cursor c = db.rawQuery("select * from " + TABLE_NAME, null);
        // On an empty table moveToFirst leaves the cursor after the last row, so the loop never
        // runs and an empty list is returned.
        c.moveToFirst();
        while (!c.isAfterLast()) {
            // Arguments follow the History constructor's order: time, then csid, then name.
            list.add(new History(
                    c.getString(c.getColumnIndex(TIME)),
                    c.getInt(c.getColumnIndex(CSID)),
                    c.getString(c.getColumnIndex(NAME))
            ));
            c.moveToNext();
        }
        if (c != null) {
            c.close();
        }
        if (db != null) {
            db.close();
        }
        return list;
    }


}
