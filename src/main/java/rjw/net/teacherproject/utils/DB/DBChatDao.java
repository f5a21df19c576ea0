/*
 * Stores chat messages in a local SQLite table and reads them back as ChatRecord lists, for both
 * one-to-one and group chats. One shared instance holds a single DBHelper; every method opens the
 * database from it, runs one statement, and closes it again before returning, so no connection
 * stays open between calls. Writes go through insert and a set of delete methods keyed by
 * participant ids, group id, creation time or row id. Reads build ChatRecord objects from a
 * cursor, paged either in fixed blocks of ten newest-first or by a caller-given offset and count.
 */
package rjw.net.teacherproject.utils.DB;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import rjw.net.teacherproject.MyApplication;
import rjw.net.teacherproject.bean.ChatRecord;

public class DBChatDao {

    /**
     * Schema for the table: id is an integer primary key, so SQLite fills it in for rows inserted
     * without one. group_id and create_time are text columns, so every comparison on them below is
     * a string comparison.
     */
    public static final String TABLE_NAME = "chatrecords";
    public static final String SQL_CREATE_TABLE = "create table "
            + TABLE_NAME
            + "(id integer primary key,"
            + "sender_id integer,"
            + "accetter_id integer,"
            + "group_id varchar(50),"
            + "msg varchar(50),"
            + "avatar varchar(50),"
            + "nick_name varchar(50),"
            + "create_time varchar(50))";

    /**
     * Column names reused by insert and by the cursor reads; they must match the names in
     * SQL_CREATE_TABLE character for character, including accetter_id.
     */
    private static final String ID = "id",
            SENDERID = "sender_id",
            ACCEPTERID = "accetter_id",
            GROUPID = "group_id",
            MSG = "msg",
            AVATAR = "avatar",
            NICKNAME = "nick_name",
            CREATETIME = "create_time";

    /**
     * Built once when the singleton is created, so MyApplication.getContextObject() must already
     * return a context by the first getInstance call.
     */
    private DBHelper dbHelper = new DBHelper(MyApplication.getContextObject());

    private DBChatDao() {
    }

    /**
     * Holder class: the JVM creates the instance the first time getInstance touches InnerDB, and
     * class initialisation builds it only once, even across threads.
     */
    private static class InnerDB {
        private static DBChatDao instance = new DBChatDao();
    }

    public static DBChatDao getInstance() {
        return InnerDB.instance;
    }

    /**
     * Adds one message row. id is left out so SQLite assigns it, and the record's icon url and
     * user name fill the avatar and nick_name columns.
     */
    public void insert(ChatRecord chatrecord) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SENDERID, chatrecord.getSenderid());
        values.put(ACCEPTERID, chatrecord.getAccepterid());
        values.put(GROUPID, chatrecord.getGroupid());
        values.put(MSG, chatrecord.getMsg());
        values.put(CREATETIME, chatrecord.getCreatetime());
        values.put(AVATAR,chatrecord.getIconurl());
        values.put(NICKNAME,chatrecord.getUsername());
        db.insert(TABLE_NAME, null, values);
        db.close();
    }

    /*
    删除表内全部内容，一般用不到
     */
    public void clearAll() {
        // Any SQL failure is printed and swallowed instead of reaching the caller; the finally
        // block still closes the database. The delete methods below follow the same pattern.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            String sql = "delete from " + TABLE_NAME;
            db.execSQL(sql);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.close();
        }
    }

    /*
    删除表内 某人发送或接收的全部信息
     */
    public void clearById(String senderid) {
        // The same id is bound twice so a row matches whether the person sent or received it. A
        // numeric string such as "12" still matches the integer columns, because SQLite applies
        // the column's integer affinity to the bound text before comparing.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sqlstr =
                "delete from " + TABLE_NAME + " where sender_id = ? or " +
                        "accetter_id = ?";
        try {
            db.execSQL(sqlstr, new Object[]{senderid, senderid});
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.close();
        }
    }

    /*
    删除表内 某个发送者发给某个接受者的 某个时间的 信息
     */
    public void clearByIdAndTime1(String senderid, String accepterid, String create_time) {
        // All three values must match exactly, so create_time has to equal the stored string
        // character for character.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sqlstr =
                "delete from " + TABLE_NAME + " where sender_id = ? and " +
                        "accetter_id = ? and " +
                        "create_time = ?";
        try {
            db.execSQL(sqlstr, new Object[]{senderid, accepterid, create_time});
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.close();
        }
    }
    /*
   删除表内 与某个发送者、接受者有关的 所有  信息
    */


    public void clearById1(int senderid, int accepterid) {
        // Removes only one direction, the rows sent by senderid to accepterid; rows going the
        // other way stay. The two ints are spliced into the SQL text instead of being bound.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sqlstr =
                "delete from " + TABLE_NAME + " where sender_id = " + senderid + " and " +
                        "accetter_id = " + accepterid ;
        Log.e("sqlstr",sqlstr);
        try {
            db.execSQL(sqlstr);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.close();
        }
    }



    /*
    删除表内 与某个群有关的 所有  信息
     */

    public void clearByQunId(String groupid) {
        // Removes every row of the group; the id is compared as text against the group_id column.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sqlstr = "delete from " + TABLE_NAME + " where group_id = ?";

        try {
            db.execSQL(sqlstr, new Object[]{groupid});
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.close();
        }
    }

    /*
       删除表内 与某个群有关的 某个时间的   信息
       一般用不到
        */

    public void clearByQunIdAndTime(String groupid, String create_time) {
        // Both values must match, so rows with the same create_time in another group are kept.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sqlstr =
                "delete from " + TABLE_NAME + " where group_id = ? and create_time = ?";
        try {
            db.execSQL(sqlstr, new Object[]{groupid, create_time});
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.close();
        }
    }

    /*
    删除某个时间之前的全部信息
     */
    public void clearBefore(String create_time) {
        // create_time is text, so "<" compares strings character by character: "9" counts as later
        // than "10". Times must share one fixed-width format for this to mean earlier.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sqlstr = "delete from " + TABLE_NAME + " where create_time < ?";
        try {
            db.execSQL(sqlstr, new Object[]{create_time});
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.close();
        }
    }

    /*
      删除某个时间之后的全部信息
       */
    public void clearAfter(String create_time) {
        // Strictly later only; rows whose time equals create_time are kept.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sqlstr = "delete from " + TABLE_NAME + " where create_time > ?";
        try {
            db.execSQL(sqlstr, new Object[]{create_time});
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.close();
        }
    }


    /**
     * Applies across all chats and groups, removing every row stamped with exactly this time.
     */
    public void clearByTime(String create_time) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sqlstr = "delete from " + TABLE_NAME + " where create_time = ?";
        try {
            db.execSQL(sqlstr, new Object[]{create_time});
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * Uses the same condition as clearBefore, with the statement also logged.
     */
    public void clearEarlyTime(String create_time) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sqlstr = "delete from " + TABLE_NAME + " where create_time < ?";
        Log.e("sql",sqlstr);
        try {
            db.execSQL(sqlstr, new Object[]{create_time});
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * Inclusive at both ends; if create_time1 sorts after create_time2 as a string, nothing
     * matches.
     */
    public void clearByTime(String create_time1, String create_time2) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sqlstr = "delete from " + TABLE_NAME + " where create_time >= ? and " +
                "create_time<= ?";
        try {
            db.execSQL(sqlstr, new Object[]{create_time1, create_time2});
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * Returns only the messages sent from senderid to accepterid, in whatever order SQLite yields,
     * since there is no ORDER BY. avatar and nick_name are not read, so records come from the
     * five-argument constructor.
     */
    public List<ChatRecord> queryAll(int senderid, int accepterid) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlstr = "select * from " + TABLE_NAME + " where " +
                "sender_id = " + senderid + " and accetter_id = " + accepterid;
        List<ChatRecord> chatrecords = new ArrayList<>();
        Cursor cursor = db.rawQuery(sqlstr, null);
        // On an empty result moveToFirst leaves the cursor after the last row, so the loop body
        // never runs and an empty list is returned. The other read methods behave the same way.
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            int senderid0 = cursor.getInt(cursor.getColumnIndex(SENDERID));
            int accepterid0 = cursor.getInt(cursor.getColumnIndex(ACCEPTERID));
            String msg0 = cursor.getString(cursor.getColumnIndex(MSG));
            String createTime0 = cursor.getString(cursor.getColumnIndex(CREATETIME));
            String groupid0 = cursor.getString(cursor.getColumnIndex(GROUPID));
            ChatRecord chatrecord = new ChatRecord(senderid0, accepterid0, msg0, createTime0, groupid0);
            chatrecords.add(chatrecord);
        }
        if (cursor != null)
            cursor.close();
        if (db != null)
            db.close();
        return chatrecords;
    }

    //查询两个人之间的聊天记录
    public List<ChatRecord> queryAll0(int senderid, int accepterid,int page) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Matches both directions of the pair, but only rows whose group_id is -1. Results are
        // newest first, ten per page: page 0 gives rows 1–10, and page 3 skips 3*10 = 30 rows to
        // give rows 31–40.
        String sqlstr = "select * from " + TABLE_NAME + " where " +
                "((sender_id = " + senderid + " and accetter_id = " + accepterid + ")  " +
                " or " +
                " ( sender_id = " + accepterid + " and accetter_id = " + senderid + ")) and " +
                "group_id = -1 " +
                "  order by create_time desc " +
                "  limit " +page*10+" , 10";
        List<ChatRecord> chatrecords = new ArrayList<>();
        Cursor cursor = db.rawQuery(sqlstr, null);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            int senderid0 = cursor.getInt(cursor.getColumnIndex(SENDERID));
            int accepterid0 = cursor.getInt(cursor.getColumnIndex(ACCEPTERID));
            String msg0 = cursor.getString(cursor.getColumnIndex(MSG));
            String createTime0 = cursor.getString(cursor.getColumnIndex(CREATETIME));
            String groupid0 = cursor.getString(cursor.getColumnIndex(GROUPID));
            ChatRecord chatrecord = new ChatRecord(senderid0, accepterid0, msg0, createTime0, groupid0);

            chatrecords.add(chatrecord);
        }
        if (cursor != null)
            cursor.close();
        if (db != null)
            db.close();
        return chatrecords;
    }

    //查询群聊天记录
    public List<ChatRecord> queryAll1(int groupid,int page) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Same newest-first paging as queryAll0, for one group. Unlike the other reads, this one
        // also loads avatar and nick_name into the seven-argument ChatRecord.
        String sqlstr = "select * from " + TABLE_NAME + " where " +
                "group_id = " + groupid +
                "   order by create_time desc " +
                "  limit " +page*10+" , 10";
        List<ChatRecord> chatrecords = new ArrayList<>();
        Cursor cursor = db.rawQuery(sqlstr, null);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            int senderid0 = cursor.getInt(cursor.getColumnIndex(SENDERID));
            int accepterid0 = cursor.getInt(cursor.getColumnIndex(ACCEPTERID));
            String msg0 = cursor.getString(cursor.getColumnIndex(MSG));
            String createTime0 = cursor.getString(cursor.getColumnIndex(CREATETIME));
            String groupid0 = cursor.getString(cursor.getColumnIndex(GROUPID));
            String iconurl0 = cursor.getString(cursor.getColumnIndex(AVATAR));
            String username0 = cursor.getString(cursor.getColumnIndex(NICKNAME));
            ChatRecord chatrecord = new ChatRecord(senderid0, accepterid0, msg0, createTime0, groupid0,iconurl0,username0);
            Log.e("sql",iconurl0+username0);
            chatrecords.add(chatrecord);
        }
        if (cursor != null)
            cursor.close();
        if (db != null)
            db.close();
        return chatrecords;
    }
    /**
     * Whole table, private and group rows alike, with no ordering or paging.
     */
    public List<ChatRecord> queryAll() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlstr = "select * from " + TABLE_NAME;
        List<ChatRecord> chatrecords = new ArrayList<>();
        Cursor cursor = db.rawQuery(sqlstr, null);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            int senderid0 = cursor.getInt(cursor.getColumnIndex(SENDERID));
            int accepterid0 = cursor.getInt(cursor.getColumnIndex(ACCEPTERID));
            String msg0 = cursor.getString(cursor.getColumnIndex(MSG));
            String createTime0 = cursor.getString(cursor.getColumnIndex(CREATETIME));
            String groupid0 = cursor.getString(cursor.getColumnIndex(GROUPID));
            ChatRecord chatrecord = new ChatRecord(senderid0, accepterid0, msg0, createTime0, groupid0);

            chatrecords.add(chatrecord);
        }
        if (cursor != null)
            cursor.close();
        if (db != null)
            db.close();
        return chatrecords;
    }

    /**
     * One direction only, like queryAll(int, int), with caller-chosen paging: offset 20 and num 10
     * skip 20 rows and return up to the next 10. With no ORDER BY, which rows land in each page
     * follows SQLite's scan order.
     */
    public List<ChatRecord> queryPart(int senderid, int accepterid, int offset, int num) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlstr = "select * from " + TABLE_NAME + " where " +
                "sender_id = " + senderid + " and accetter_id = " + accepterid +
                " limit " + num + " offset " + offset;
        List<ChatRecord> chatrecords = new ArrayList<>();
        Cursor cursor = db.rawQuery(sqlstr, null);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            int senderid0 = cursor.getInt(cursor.getColumnIndex(SENDERID));
            int accepterid0 = cursor.getInt(cursor.getColumnIndex(ACCEPTERID));
            String msg0 = cursor.getString(cursor.getColumnIndex(MSG));
            String createTime0 = cursor.getString(cursor.getColumnIndex(CREATETIME));
            String groupid0 = cursor.getString(cursor.getColumnIndex(GROUPID));
            ChatRecord chatrecord = new ChatRecord(senderid0, accepterid0, msg0, createTime0, groupid0);

            chatrecords.add(chatrecord);
        }
        if (cursor != null)
            cursor.close();
        if (db != null)
            db.close();
        return chatrecords;
    }

    /*查询部分
     */
    public List<ChatRecord> queryPart0(int senderid, int accepterid, int offset, int num) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Both directions of the pair, and unlike queryAll0 it applies no group_id filter. LIMIT
        // and OFFSET apply to the combined OR condition.
        String sqlstr = "select * from " + TABLE_NAME + " where " +
                "(sender_id = " + senderid + " and accetter_id = " + accepterid + ")"
                + " or " +
                "( sender_id = " + accepterid + " and accetter_id = " + senderid + ")"
                + " limit " + num + " offset " + offset;
        List<ChatRecord> chatrecords = new ArrayList<>();
        Cursor cursor = db.rawQuery(sqlstr, null);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            int senderid0 = cursor.getInt(cursor.getColumnIndex(SENDERID));
            int accepterid0 = cursor.getInt(cursor.getColumnIndex(ACCEPTERID));
            String msg0 = cursor.getString(cursor.getColumnIndex(MSG));
            String createTime0 = cursor.getString(cursor.getColumnIndex(CREATETIME));
            String groupid0 = cursor.getString(cursor.getColumnIndex(GROUPID));
            ChatRecord chatrecord = new ChatRecord(senderid0, accepterid0, msg0, createTime0, groupid0);

            chatrecords.add(chatrecord);
        }
        if (cursor != null)
            cursor.close();
        if (db != null)
            db.close();
        return chatrecords;
    }

    /**
     * All rows of one group, paged by offset and count with no ordering. avatar and nick_name are
     * not read.
     */
    public List<ChatRecord> queryPart1(int groupid, int offset, int num) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlstr = "select * from " + TABLE_NAME + " where " +
                "group_id = " + groupid + " limit " + num + " offset " + offset;
        List<ChatRecord> chatrecords = new ArrayList<>();
        Cursor cursor = db.rawQuery(sqlstr, null);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            int senderid0 = cursor.getInt(cursor.getColumnIndex(SENDERID));
            int accepterid0 = cursor.getInt(cursor.getColumnIndex(ACCEPTERID));
            String msg0 = cursor.getString(cursor.getColumnIndex(MSG));
            String createTime0 = cursor.getString(cursor.getColumnIndex(CREATETIME));
            String groupid0 = cursor.getString(cursor.getColumnIndex(GROUPID));
            ChatRecord chatrecord = new ChatRecord(senderid0, accepterid0, msg0, createTime0, groupid0);

            chatrecords.add(chatrecord);
        }
        if (cursor != null)
            cursor.close();
        if (db != null)
            db.close();
        return chatrecords;
    }

    /**
     * Removes the row with the largest id, which is the last one inserted because insert leaves id
     * to SQLite. On an empty table the subquery yields NULL and nothing is deleted.
     */
    public void deleteLastone() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            String sql = "delete from " + TABLE_NAME + " where id = (select id from " + TABLE_NAME + " order by id desc limit 1)";
            db.execSQL(sql);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.close();
        }
    }
}
