// Stand-in for blankj AndroidUtilCode's com.blankj.utilcode.util.ActivityUtils (getTopActivity only).
package com.blankj.utilcode.util;

import android.app.Activity;

import java.util.Iterator;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** The most recently created or resumed activity that is not finishing, or null. */
    public static Activity getTopActivity() {
        Utils.getApp();
        for (Iterator<Activity> it = Utils.ACTIVITIES.descendingIterator(); it.hasNext(); ) {
            Activity activity = it.next();
            if (!activity.isFinishing()) return activity;
        }
        return null;
    }
}
