/*
 * Sends a tag and message to Android's verbose log level.
 */
package com.sm.applock.browser.utils;

import android.util.Log;

public class LogUtils {

    public static void printLog(String tag, String msg){
        Log.v(tag,msg);
    }
}
