/*
 * Static getters and setters over one private preferences file, reached through the application
 * context so callers need no Context of their own.
 */
package com.sm.applock.browser.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sm.applock.LockApplication;

/**
 * 浏览器的设置（登录账号、头像、无痕模式），存于 "browser" 文件
 */
public class SharedPreferenceProvider {

    private static SharedPreferences sp() {
        return LockApplication.getContext().getSharedPreferences("browser", Context.MODE_PRIVATE);
    }

    public static void saveString(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after sees the new value.
        sp().edit().putString(key, value).apply();
    }

    /**
     * 没有保存过时返回 ""
     */
    public static String getString(String key) {
        return sp().getString(key, "");
    }

    public static void saveBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }
}
