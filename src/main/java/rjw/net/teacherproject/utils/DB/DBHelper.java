/*
 * Opens the rujiao.db file and, when the file is first created, builds the history, chat, session
 * and notification tables from the SQL each DAO publishes. onUpgrade steps from the stored version
 * to the new one, running one migration per version number.
 */
package rjw.net.teacherproject.utils.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 功能： SQLiteOpenHelper
 */

public class DBHelper extends SQLiteOpenHelper {

    /**
     * 数据库名
     */
    private static final String DB_NAME = "rujiao.db";
    /**
     * 数据库版本
     */
    public static final int DB_VERSION = 1;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The four tables are created together, and only when the database file does not yet
        // exist.
        db.execSQL(DBDao.SQL_CREATE_TABLE);
        db.execSQL(DBChatDao.SQL_CREATE_TABLE);
        db.execSQL(DBSessionDao.SQL_CREATE_TABLE);
        db.execSQL(DbNotifDao.SQL_CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Example: going from 1 to 3, version takes 1 and then 2; case 1 adds the column, and 2
        // has no case, so nothing more runs.
        int version = oldVersion;
        while (version < newVersion) {
            switch (version) {
                case 1:
                    upToDbVersion2(db);
                    break;
            }
            version++;
        }
    }

    /**
     * 升级数据库版本到 2
     *
     * @param db 数据库
     */
    public static void upToDbVersion2(SQLiteDatabase db) {
        // Adds the store column to history, the same name DBDao uses for SCORE.
        String sql_add_new_column = "alter table " + DBDao.TABLE_NAME + " add column store varchar(5)";
        db.execSQL(sql_add_new_column);
    }
}
