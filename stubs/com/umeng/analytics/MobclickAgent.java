// Stand-in for Umeng's com.umeng.analytics.MobclickAgent: events and page times are not sent anywhere
// (events are only logged).
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    public static void setCatchUncaughtExceptions(boolean enabled) {
    }

    public static void onEvent(Context context, String eventId) {
        Log.d("MobclickAgent", "event (not sent): " + eventId);
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
