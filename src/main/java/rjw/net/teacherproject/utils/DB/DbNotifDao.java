/*
 * Stores notifications, each made of a type, content, user and time string, in the notifactions
 * table. insert first calls isExists, which loads every row through query() and compares all four
 * fields, so an identical notification is written only once; clear deletes by the same four
 * fields. query(user) returns one user's notifications, newest first by the time text. Each call
 * opens the database from this DAO's own DBHelper and closes it before returning.
 */
package rjw.net.teacherproject.utils.DB;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import rjw.net.teacherproject.MyApplication;
import rjw.net.teacherproject.bean.Notifaction;

public class DbNotifDao {

    /**
     * SQL_CREATE_TABLE is built from this value when the class initializes, so assigning it later
     * changes the other statements but not the create text.
     */
    public static String TABLE_NAME = "notifactions";
    //id
    private static final String ID = "id";
    //用户
    private static final String USER = "user";
    //类型
    private static final String TYPE = "type";
    //内容
    private static final String CONTENT = "content";
    //时间
    private static final String TIME = "time";

    //建表语句
    public static final String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME + "("
            + ID + " integer primary key,"
            + TYPE + " varchar(50),"
            + CONTENT + " varchar(50),"
            + USER + " varchar(50),"
            + TIME + " varchar(50))";

    private DBHelper dbHelper;

    private DbNotifDao() {
        dbHelper = new DBHelper(MyApplication.getContextObject());
    }

    /**
     * 获得DbNotifDao对象。
     * 这里使用静态内部类实现单例模式。
     *
     * @return DbNotifDao对象
     */
    public static DbNotifDao getInstance() {
        // The instance is created once, when InnerDB is first loaded by this call.
        return DbNotifDao.InnerDB.instance;
    }

    private static class InnerDB {
        private static DbNotifDao instance = new DbNotifDao();
    }

    /**
     * 插入
     *
     * @param chatRecord 要插入的对象
     */
    public void insert(Notifaction chatRecord) {
        // The duplicate check runs first and closes the database itself, so the write below
        // reopens it.
        if (isExists(chatRecord))
            return;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TYPE, chatRecord.getType());
        values.put(CONTENT, chatRecord.getContent());
        values.put(TIME, chatRecord.getTime());
        values.put(USER, chatRecord.getUser());
        db.insert(TABLE_NAME, null, values);
        db.close();
    }

    /**
     * 判断当前要插入的数据是否存在
     *
     * @param chatRecord 要插入的对象
     * @return 是否已存在
     */
    public boolean isExists(Notifaction chatRecord) {
        // Every stored row is loaded and compared in turn. TextUtils.equals treats two nulls as
        // equal, so a null field matches a stored null.
        List<Notifaction> save = query();
        for (int i = 0; i < save.size(); i++) {
            Notifaction saved = save.get(i);
            if (TextUtils.equals(saved.getType(), chatRecord.getType()) && TextUtils.equals(saved.getContent(), chatRecord.getContent())
                    && TextUtils.equals(saved.getTime(), chatRecord.getTime()) && TextUtils.equals(saved.getUser(), chatRecord.getUser())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 清空数据
     */
    public void clearAll() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "delete from " + TABLE_NAME;
        try {
            db.execSQL(sql);
            // The toast appears only when execSQL did not throw.
            Toast.makeText(MyApplication.getContextObject(), "数据清除成功", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * 删除指定通知
     */
    public void clear(Notifaction msg) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // All four fields must match. A null field binds as NULL, and = NULL never holds, so a
        // notification with a null field is not deleted here.
        String sql = "delete from " + TABLE_NAME
                + " where " + TYPE + " = ?"
                + " and " + CONTENT + " = ?"
                + " and " + TIME + " = ?"
                + " and " + USER + "=?";
        try {
            db.execSQL(sql, new Object[]{msg.getType(), msg.getContent(), msg.getTime(), msg.getUser()});
        } catch (Exception e) {
            Log.e("deleteErr", e.getMessage() + "#");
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
    public List<Notifaction> query() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<Notifaction> list = new ArrayList<>();
        Cursor c = db.rawQuery("select * from " + TABLE_NAME, null);
        // On an empty table the cursor starts after the last row and an empty list is returned.
        c.moveToFirst();
        while (!c.isAfterLast()) {
            // Arguments follow the Notifaction constructor's order: time, content, type, user.
            list.add(new Notifaction(
                    c.getString(c.getColumnIndex(TIME)),
                    c.getString(c.getColumnIndex(CONTENT)),
                    c.getString(c.getColumnIndex(TYPE)),
                    c.getString(c.getColumnIndex(USER))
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

    /**
     * 查询指定用户的通知，按时间倒序。
     *
     * @return 查询到的集合
     */
    public List<Notifaction> query(String user) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<Notifaction> list = new ArrayList<>();
        // The user is bound as a parameter. time is text, so the descending order is string order.
        Cursor c = db.rawQuery("select * from " + TABLE_NAME + " where " + USER + "=?" + " order by " + TIME + " desc", new String[]{user});
        c.moveToFirst();
        while (!c.isAfterLast()) {
            list.add(new Notifaction(
                    c.getString(c.getColumnIndex(TIME)),
                    c.getString(c.getColumnIndex(CONTENT)),
                    c.getString(c.getColumnIndex(TYPE)),
                    c.getString(c.getColumnIndex(USER))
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
