/*
 * Wraps one SharedPreferences file named applock_sp behind a static instance with typed getters
 * and setters. Every accessor dereferences sp, so calling one before init throws
 * NullPointerException.
 */
package com.sm.applock.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 单例，LockApplication.onCreate 中 init 后使用。
 */
public class SpUtil {

    private static final SpUtil instance = new SpUtil();
    private SharedPreferences sp;

    public static SpUtil getInstance() {
        return instance;
    }

    public void init(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        sp = context.getSharedPreferences("applock_sp", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background. A following get sees
        // the new value, but a disk write error is not reported.
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * 没有该键时返回 ""
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return sp.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
