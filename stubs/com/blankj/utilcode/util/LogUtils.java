// Stand-in for blankj AndroidUtilCode's com.blankj.utilcode.util.LogUtils (d and w to android.util.Log).
package com.blankj.utilcode.util;

import android.util.Log;

import java.util.Arrays;

public final class LogUtils {

    /**
     * A fixed tag; blankj's LogUtils tags with the calling class.
     */
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void d(Object... contents) {
        Log.d(TAG, text(contents));
    }

    public static void w(Object... contents) {
        Log.w(TAG, text(contents));
    }

    private static String text(Object[] contents) {
        return contents != null && contents.length == 1 ? String.valueOf(contents[0]) : Arrays.deepToString(contents);
    }
}
