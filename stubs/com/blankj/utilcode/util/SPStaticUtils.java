// Stand-in for blankj AndroidUtilCode's com.blankj.utilcode.util.SPStaticUtils: static calls on the default SPUtils.
package com.blankj.utilcode.util;

public final class SPStaticUtils {

    private SPStaticUtils() {
    }

    public static void put(String key, String value) {
        SPUtils.getInstance().put(key, value);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        return SPUtils.getInstance().getString(key, defaultValue);
    }

    public static void remove(String key) {
        SPUtils.getInstance().remove(key);
    }
}
