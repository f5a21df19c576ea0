/*
 * Keeps one row per chat conversation in the chatsessions table: the latest message, sender,
 * receiver, group id, time, user name, icon and read flag. saveSession is the write path. It
 * deletes the stored row for the same private pair or group, then inserts the new record, so each
 * conversation keeps only its latest entry. The query methods read rows newest first by
 * create_time and build ChatRecord objects; one of them appends a class name, taken from shared
 * preferences, to group rows. Each method opens the database from this DAO's own DBHelper and
 * closes it before returning.
 */
package rjw.net.teacherproject.utils.DB;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import rjw.net.baselibrary.utils.SharedPreferencesHelper;
import rjw.net.teacherproject.MyApplication;
import rjw.net.teacherproject.bean.ChatRecord;

/**
 * 功能:   操作数据库的类
 */

public class DBSessionDao {

    /**
     * Public so that DBHelper can create the table by this name.
     */
    public static final String TABLE_NAME = "chatsessions";
    //id
    private static final String ID = "id";
    //发送id
    private static final String SENDERID = "sender_id";
    //用户名
    private static final String USERNAME = "user_name";
    //接收id
    private static final String ACCEPTERID = "accetter_id";
    //群ID
    private static final String GROUPID = "group_id";
    //信息
    private static final String MSG = "msg";
    //时间
    private static final String CREATETIME = "create_time";
    //头像
    private static final String ICONURL = "icon_url";
    //已读未读信息
    private static final String READED = "readed";

    //建表语句
    public static final String SQL_CREATE_TABLE = "create table " + TABLE_NAME + "("
            + ID + " integer primary key,"
            + SENDERID + " integer,"
            + ACCEPTERID + " integer,"
            + GROUPID + " varchar(50),"
            + MSG + " varchar(50),"
            + CREATETIME + " varchar(50),"
            + USERNAME + " varchar(50),"
            + READED + " varchar(50),"
            + ICONURL + " varchar(50))";


    /**
     * Created once, together with the singleton; every method gets its database through this
     * helper.
     */
    private DBHelper dbHelper;

    private DBSessionDao() {
        // Built from the context MyApplication.getContextObject() returns when the singleton is
        // first created.
        dbHelper = new DBHelper(MyApplication.getContextObject());
    }

    /**
     * 获得DBSessionDao对象。
     * 这里使用静态内部类实现单例模式。
     *
     * @return DBSessionDao对象
     */
    public static DBSessionDao getInstance() {
        // The instance is created once, when InnerDB is first loaded by this call.
        return DBSessionDao.InnerDB.instance;
    }

    private static class InnerDB {
        private static DBSessionDao instance = new DBSessionDao();
    }


    /**
     * 插入
     *
     * @param chatRecord 要插入的对象
     */
    public void insert(ChatRecord chatRecord) {
        // All eight data columns are written and id is left for SQLite to assign.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SENDERID, chatRecord.getSenderid());
        values.put(ACCEPTERID, chatRecord.getAccepterid());
        values.put(GROUPID, chatRecord.getGroupid());
        values.put(MSG, chatRecord.getMsg());
        values.put(CREATETIME, chatRecord.getCreatetime());
        values.put(ICONURL, chatRecord.getIconurl());
        values.put(USERNAME, chatRecord.getUsername());
        values.put(READED, chatRecord.getReaded());
        db.insert(TABLE_NAME, null, values);
        db.close();
    }


    /**
     * 删除两人之间的私聊会话
     */
    public void clearById(int senderId, int accepterId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Deletes the private row for the pair in either direction; ids are spliced in as integer
        // literals. Example: senderId 3 and accepterId 7 remove the rows (3,7,-1) and (7,3,-1).
        // group_id has text affinity, so SQLite compares the literal -1 as text and a stored '-1'
        // matches.
        String sql = "delete from " + TABLE_NAME
                + " where "
                + "( " + SENDERID + " = " + senderId + " and " + ACCEPTERID + " = " + accepterId + " and " + GROUPID + " = -1 )"
                + " or (" + SENDERID + " = " + accepterId + " and " + ACCEPTERID + " = " + senderId + " and " + GROUPID + " = -1)";
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * 删除指定群的会话
     */
    public void clearByQunId(int groupId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Deletes every row of that group, whoever sent it; the number is compared as text against
        // group_id, following the same affinity rule.
        String sql = "delete from " + TABLE_NAME + " where " + " " + GROUPID + " = " + groupId;
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * 删除早于指定时间的会话
     */
    public void clearEarlyTime(String time) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // create_time is text, so < compares strings character by character; earlier times sort
        // lower only when every time uses one fixed-width, zero-padded format.
        String sql = "delete from " + TABLE_NAME + " where " + CREATETIME + " < ?";
        try {
            db.execSQL(sql, new Object[]{time});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }


    /**
     * A group id of "-1" marks a private chat, whose old row is found by the sender and accepter
     * pair; any other group id must parse as an int and is the key. A null group id or one that
     * does not parse throws before anything is deleted. The delete and the insert each open and
     * close the database on their own.
     */
    public void saveSession(int senderId, int accepterId, ChatRecord chatRecord) {
        if (chatRecord.getGroupid().equals("-1")) {
            clearById(senderId, accepterId);
            insert(chatRecord);
        } else {
            clearByQunId(Integer.parseInt(chatRecord.getGroupid()));
            insert(chatRecord);
        }
    }

    /**
     * 查询全部会话，按时间倒序。
     *
     * @return 查询到的集合
     */
    public List<ChatRecord> queryAll(int senderId, int accepterId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<ChatRecord> list = new ArrayList<>();
        // Returns rows newest first by the create_time text, built with the seven-argument
        // ChatRecord constructor, so readed is not read here.
        Cursor c = db.rawQuery("select * from " + TABLE_NAME + " order by " + CREATETIME + " desc", null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            list.add(new ChatRecord(
                    c.getInt(c.getColumnIndex(SENDERID)),
                    c.getInt(c.getColumnIndex(ACCEPTERID)),
                    c.getString(c.getColumnIndex(MSG)),
                    c.getString(c.getColumnIndex(CREATETIME)),
                    c.getString(c.getColumnIndex(GROUPID)),
                    c.getString(c.getColumnIndex(ICONURL)),
                    c.getString(c.getColumnIndex(USERNAME))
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
     * 查询全部会话，按时间倒序。
     *
     * @return 查询到的集合
     */
    public List<ChatRecord> queryAll() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<ChatRecord> list = new ArrayList<>();
        // Same select, order and mapping as the two-int overload, with readed not read.
        Cursor c = db.rawQuery("select * from " + TABLE_NAME + " order by " + CREATETIME + " desc", null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            list.add(new ChatRecord(
                    c.getInt(c.getColumnIndex(SENDERID)),
                    c.getInt(c.getColumnIndex(ACCEPTERID)),
                    c.getString(c.getColumnIndex(MSG)),
                    c.getString(c.getColumnIndex(CREATETIME)),
                    c.getString(c.getColumnIndex(GROUPID)),
                    c.getString(c.getColumnIndex(ICONURL)),
                    c.getString(c.getColumnIndex(USERNAME))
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
     * 查询。(sender = A || accepter =A)
     *
     * @return 查询到的集合
     */
    public List<ChatRecord> queryAll(String id) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<ChatRecord> list = new ArrayList<>();
        // A row matches when it is a group row sent by id, a private row sent by id to someone
        // else, or any row addressed to id; the four ? are all bound to id. Example with id 5: a
        // private row 5→9 and a row 2→5 both match, and a private row 5→5 matches only through the
        // last clause. The sender and accepter columns have integer affinity, so the bound text
        // "5" compares as the number 5.
        Cursor c = db.rawQuery("select * from " + TABLE_NAME
                + " where "
                + "("
                +"(" + SENDERID + " = ? and " + GROUPID + " != -1 ) or "
                +"(" + SENDERID + " = ? and " + ACCEPTERID + "!= ?  and " + GROUPID + " = -1 ) or " +
                ACCEPTERID + " = ?) order by " + CREATETIME + " desc", new String[]{id, id, id, id});
        c.moveToFirst();
        while (!c.isAfterLast()) {
            int senderId = c.getInt(c.getColumnIndex(SENDERID));
            int accepterId = c.getInt(c.getColumnIndex(ACCEPTERID));
            String msg = c.getString(c.getColumnIndex(MSG));
            String createTime = c.getString(c.getColumnIndex(CREATETIME));
            String groupId = c.getString(c.getColumnIndex(GROUPID));
            String iconurl = c.getString(c.getColumnIndex(ICONURL));
            String username = c.getString(c.getColumnIndex(USERNAME));
            String readed = c.getString(c.getColumnIndex(READED));
            ChatRecord chatRecord;
            // Both branches build the eight-argument record; only the user name differs. For group
            // rows, user name "abc" and class name "c1" give "abc&c1".
            if (groupId.equals("-1")) {
                chatRecord = new ChatRecord(senderId,
                        accepterId, msg,
                        createTime, groupId,
                        iconurl, username, readed);
            } else {
                // 群聊会话的用户名后附加班级名称
                username = username + "&" + getClassnme(groupId);
                Log.e("name", "name123" + username);
                chatRecord = new ChatRecord(senderId,
                        accepterId, msg,
                        createTime, groupId,
                        iconurl, username, readed);
            }
            list.add(chatRecord);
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
     * Holds the class name from the most recent getClassnme lookup; every call overwrites it.
     */
    String name = "";

    private String getClassnme(String id) {
        // Looks up the group id as a key in the class_info preferences, passing an empty string as
        // the default.
        SharedPreferencesHelper spUtil = new SharedPreferencesHelper(MyApplication.getContextObject(),
                "class_info");
        name = spUtil.getSharedPreference(id, "").toString();
        Log.e("namenamename", spUtil.getSharedPreference(id, "").toString() + "ss" + id);
        return name;
    }

    /**
     * 查询。(sender = A or accepter =A)，且已读状态不等于指定值
     *
     * @return 查询到的集合
     */
    public List<ChatRecord> queryAll(String id, String yesorno) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<ChatRecord> list = new ArrayList<>();
        // Returns private rows where id is sender or receiver, plus every group row whoever it
        // involves, when readed differs from yesorno; parameters bind as id, id, yesorno, yesorno.
        // A row whose readed is NULL makes != evaluate to unknown, so that row is left out.
        Cursor c = db.rawQuery("select * from " + TABLE_NAME
                + " where " + "(("
                + SENDERID + " = ? or "
                + ACCEPTERID + " = ?"
                + ") and " + READED + " != ?"
                + " and " + GROUPID + " = -1 ) or "
                + "( " + GROUPID + " != -1 and "
                + READED + " != ?"
                + " ) order by " + CREATETIME + " desc", new String[]{id, id, yesorno, yesorno});
        c.moveToFirst();
        while (!c.isAfterLast()) {
            list.add(new ChatRecord(
                    c.getInt(c.getColumnIndex(SENDERID)),
                    c.getInt(c.getColumnIndex(ACCEPTERID)),
                    c.getString(c.getColumnIndex(MSG)),
                    c.getString(c.getColumnIndex(CREATETIME)),
                    c.getString(c.getColumnIndex(GROUPID)),
                    c.getString(c.getColumnIndex(ICONURL)),
                    c.getString(c.getColumnIndex(USERNAME)),
                    c.getString(c.getColumnIndex(READED))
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
     * 将与指定用户的私聊会话标记为已读
     */
    public void setReaded(String id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Marks private rows that involve id on either side as read; a group id of empty text,
        // '-1' or -1 counts as private. readed has text affinity, so the 1 is stored as '1', and a
        // later != '1' test excludes these rows.
        String sql = "update " + TABLE_NAME + " set " + READED + " = 1 where ((" +
                "" + SENDERID + " = ? or " +
                "" + ACCEPTERID + " = ?) and " +
                "(" + GROUPID + " =''" + " or " + GROUPID + " ='-1'" + " or " + GROUPID + " =-1))";
        try {
            db.execSQL(sql, new Object[]{id, id});

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }


    /**
     * 将指定群的会话标记为已读
     */
    public void setReaded1(String id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Marks every row of the group as read, whoever sent it.
        String sql = "update " + TABLE_NAME + " set " + READED + " = 1 where " + GROUPID + " = ?";
        try {
            db.execSQL(sql, new Object[]{id});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }





}
