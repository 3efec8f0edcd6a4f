/*
 * Keeps one static greenDAO session on the writable "photo_db" database; initDatabase opens it and
 * getDaoSession hands it to callers.
 */
package com.sm.applock.db;

import android.content.Context;

import com.sm.applock.greendao.gen.DaoMaster;
import com.sm.applock.greendao.gen.DaoSession;

import org.greenrobot.greendao.database.Database;

public class DBRepository {
    public static final DaoSession getDaoSession() {
        return mDaoSession;
    }

    public final String getDB_NAME() {
        return DB_NAME;
    }

    private static DaoSession mDaoSession;

    private static final String DB_NAME = "photo_db";

    private DBRepository() {}

    /**
     * Run before any getDaoSession call; on failure the exception is only printed and the session
     * keeps its prior value, null at first.
     */
    public static void initDatabase(Context context) {
        try {
            Database db = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME).getWritableDb();
            mDaoSession = (new DaoMaster(db)).newSession();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
