/*
 * Keeps per-app lock flags and the signed-in user in SQLite, opened through one helper shared by
 * all instances. Every flag write goes through set(), which creates the package row on demand, and
 * every app read goes through list(), which maps rows to CommLockInfo. saveAppInfos refreshes
 * names from the installed-app list without dropping flags, and locking also updates SpUtil and
 * starts LockService. All database work runs on the calling thread.
 */
package com.sm.applock.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.sm.applock.Service.LockService;
import com.sm.applock.bean.CommLockInfo;
import com.sm.applock.bean.UserInfo;
import com.sm.applock.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用锁数据库(SQLite "comm_lock.db"): 每个应用的上锁状态、本次放行、桌面小部件标记, 以及登录用户。
 * locked = 用户给应用上了锁(set/unset), set_unlock = 本次已解锁放行(lock/unlock)。
 */
public class CommLockInfoManager {

    /**
     * Static so every instance shares one open helper; sContext records which application context
     * built it.
     */
    private static SQLiteOpenHelper sHelper;
    private static Context sContext;
    private final Context mContext;

    public CommLockInfoManager(Context context) {
        mContext = context.getApplicationContext();
    }

    private SQLiteDatabase db() {
        synchronized (CommLockInfoManager.class) {
            // A manager holding a different application context replaces the helper; the class
            // lock keeps two threads from building it at once.
            if (sHelper == null || sContext != mContext) {
                sContext = mContext;
                // The schema is created once at version 1 and onUpgrade does nothing, so existing
                // databases keep these tables as they are.
                sHelper = new SQLiteOpenHelper(mContext, "comm_lock.db", null, 1) {
                    @Override
                    public void onCreate(SQLiteDatabase db) {
                        db.execSQL("CREATE TABLE comm_lock_info(package_name TEXT PRIMARY KEY, app_name TEXT, sys_app INTEGER DEFAULT 0,"
                                + " locked INTEGER DEFAULT 0, set_unlock INTEGER DEFAULT 0, add_widget INTEGER DEFAULT 0)");
                        db.execSQL("CREATE TABLE user_info(token TEXT, data TEXT)");
                    }

                    @Override
                    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                };
            }
            return sHelper.getWritableDatabase();
        }
    }

    private void set(String packageName, String column, boolean value) {
        SQLiteDatabase db = db();
        // INSERT OR IGNORE then UPDATE works as an upsert: an unseen package first gets a row with
        // every flag 0, and an existing row keeps its other columns; column is pasted into the
        // SQL, and callers here pass only fixed column names.
        db.execSQL("INSERT OR IGNORE INTO comm_lock_info(package_name) VALUES(?)", new Object[]{packageName});
        db.execSQL("UPDATE comm_lock_info SET " + column + "=? WHERE package_name=?", new Object[]{value ? 1 : 0, packageName});
    }

    private List<CommLockInfo> list(String where, String... args) {
        List<CommLockInfo> list = new ArrayList<>();
        // where is pasted into the query and its ? placeholders are bound from args; rows come
        // back system apps first, then by name ignoring case.
        Cursor c = db().rawQuery("SELECT package_name, app_name, sys_app, locked, set_unlock, add_widget FROM comm_lock_info WHERE "
                + where + " ORDER BY sys_app DESC, app_name COLLATE NOCASE", args);
        while (c.moveToNext()) {
            CommLockInfo info = new CommLockInfo(c.getString(0), c.getString(1), c.getInt(2) == 1);
            info.setLocked(c.getInt(3) == 1);
            info.setSetUnLock(c.getInt(4) == 1);
            info.setAddWidget(c.getInt(5) == 1);
            list.add(info);
        }
        c.close();
        return list;
    }

    /**
     * 保存已安装应用的名称, 卸载了的应用名称置空(不再列出, 但保留上锁状态); 返回合并了上锁状态的列表, 系统应用在前
     */
    public List<CommLockInfo> saveAppInfos(List<CommLockInfo> apps) {
        SQLiteDatabase db = db();
        // The refresh commits as a whole; an exception rolls it back and leaves the previous
        // names.
        db.beginTransaction();
        try {
            // Clearing every name first lets a package missing from apps keep its row and flags
            // while dropping out of the lists: with rows A and B and apps holding A and C, A is
            // renamed, B ends NULL, C is added unlocked.
            db.execSQL("UPDATE comm_lock_info SET app_name=NULL");
            for (CommLockInfo app : apps) {
                db.execSQL("INSERT OR IGNORE INTO comm_lock_info(package_name) VALUES(?)", new Object[]{app.getPackageName()});
                db.execSQL("UPDATE comm_lock_info SET app_name=?, sys_app=? WHERE package_name=?",
                        new Object[]{app.getAppName(), app.isSysApp() ? 1 : 0, app.getPackageName()});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return getAllCommLockInfos();
    }

    public List<CommLockInfo> getAllCommLockInfos() {
        return list("app_name IS NOT NULL");
    }

    /**
     * 重新上锁(取消本次放行)
     */
    public void lockCommApplication(String packageName) {
        set(packageName, "set_unlock", false);
    }

    /**
     * 本次放行, 并记下解锁时间(SpUtil 以包名为键, 延时上锁与 LockUtil.reportAppLastTimeDiff 读取)
     */
    public void unlockCommApplication(String packageName) {
        set(packageName, "set_unlock", true);
        SpUtil.getInstance().putLong(packageName, System.currentTimeMillis());
    }

    /**
     * Sets the pass flag either way and, unlike unlockCommApplication, records no time.
     */
    public void setIsUnLockThisApp(String packageName, boolean isUnLock) {
        set(packageName, "set_unlock", isUnLock);
    }

    /**
     * 用户给应用上锁: 打开应用锁总开关 app_lock_state 并启动 LockService
     */
    public void setLockCommApplication(String packageName) {
        set(packageName, "locked", true);
        SpUtil.getInstance().putBoolean("app_lock_state", true);
        LockService.start(mContext);
    }

    /**
     * Clears only the lock flag; app_lock_state and LockService are left as they are.
     */
    public void setUnlockCommApplication(String packageName) {
        set(packageName, "locked", false);
    }

    /**
     * 切换上锁状态(widget)
     */
    public void updateLockStatus(String packageName) {
        // No row with locked=1, including no row at all, counts as unlocked, so it locks;
        // otherwise it unlocks.
        if (list("package_name=? AND locked=1", packageName).isEmpty()) {
            setLockCommApplication(packageName);
        } else {
            setUnlockCommApplication(packageName);
        }
        // Either way the pass flag is cleared, so a freshly locked app does not start out passed.
        lockCommApplication(packageName);
    }

    /**
     * 此刻是否处于锁定状态: 已上锁且未放行
     */
    public boolean isLockedPackageName(String packageName) {
        // Both this and isUnlockedPackageName return false for an app that is not locked or has no
        // row.
        return !list("package_name=? AND locked=1 AND set_unlock=0", packageName).isEmpty();
    }

    /**
     * 已上锁且本次已放行
     */
    public boolean isUnlockedPackageName(String packageName) {
        return !list("package_name=? AND locked=1 AND set_unlock=1", packageName).isEmpty();
    }

    /**
     * 锁屏时所有应用重新上锁
     */
    public void lockAllCommApplication() {
        db().execSQL("UPDATE comm_lock_info SET set_unlock=0");
    }

    public void addWidgetCommApplication(String packageName, boolean isAdd) {
        set(packageName, "add_widget", isAdd);
    }

    public void updateisAddWidgetStatus(String packageName, boolean isAdd) {
        set(packageName, "add_widget", isAdd);
    }

    public List<CommLockInfo> getAddWidgetAppInfo() {
        // Uninstalled apps, whose name is NULL, are left out even when flagged.
        return list("add_widget=1 AND app_name IS NOT NULL");
    }

    /**
     * 只保存一个登录用户(整个对象存为 JSON)
     */
    public void insertUserInfo(UserInfo info) {
        deleteUserInfos();
        // The token also goes in its own column, but only data is read back.
        db().execSQL("INSERT INTO user_info(token, data) VALUES(?, ?)", new Object[]{info.getToken(), new Gson().toJson(info)});
    }

    public UserInfo getUserInfos() {
        Cursor c = db().rawQuery("SELECT data FROM user_info LIMIT 1", null);
        // Returns null when no user is stored.
        UserInfo info = c.moveToFirst() ? new Gson().fromJson(c.getString(0), UserInfo.class) : null;
        c.close();
        return info;
    }

    public void deleteUserInfos() {
        db().execSQL("DELETE FROM user_info");
    }
}
