// Stand-in for blankj AndroidUtilCode's com.blankj.utilcode.util.SPUtils: the default instance only, on the
// SharedPreferences file "spUtils", with blankj's defaults (false, -1, -1L, "" and an empty set).
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class SPUtils {

    private final SharedPreferences sp;

    private SPUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    /** The preferences of the current Application (fetched each time, so a new Application gets its own). */
    public static SPUtils getInstance() {
        return new SPUtils(Utils.getApp().getSharedPreferences("spUtils", Context.MODE_PRIVATE));
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    /** A null set removes the key. */
    public void put(String key, Set<String> value) {
        sp.edit().putStringSet(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public int getInt(String key) {
        return sp.getInt(key, -1);
    }

    public long getLong(String key) {
        return sp.getLong(key, -1L);
    }

    public Set<String> getStringSet(String key) {
        return getStringSet(key, Collections.<String>emptySet());
    }

    /** A copy of the stored set, which callers may change and put back; defaultValue when absent. */
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        Set<String> set = sp.getStringSet(key, null);
        return set == null ? defaultValue : new HashSet<>(set);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
