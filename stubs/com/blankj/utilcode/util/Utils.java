// Stand-in for blankj AndroidUtilCode's com.blankj.utilcode.util.Utils: the Application handle, and the
// list of live activities (kept by lifecycle callbacks) that ActivityUtils.getTopActivity reads.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import org.litepal.LitePalApplication;

import java.util.LinkedList;

public final class Utils {

    private static Application sApp;
    /** live activities, the most recently created or resumed last */
    static final LinkedList<Activity> ACTIVITIES = new LinkedList<>();

    private static final Application.ActivityLifecycleCallbacks TRACKER = new Callbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            toTop(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            toTop(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ACTIVITIES.remove(activity);
        }
    };

    private Utils() {
    }

    /** Called by LitePalApplication.onCreate; a new Application (e.g. a new test) starts a new list. */
    public static void init(Application app) {
        if (app == null || app == sApp) return;
        if (sApp != null) sApp.unregisterActivityLifecycleCallbacks(TRACKER);
        ACTIVITIES.clear();
        sApp = app;
        app.registerActivityLifecycleCallbacks(TRACKER);
    }

    public static Application getApp() {
        if (sApp == null) {
            // Unlike blankj's Utils, which reflects on ActivityThread alone, this first takes
            // LitePal's context when it is an Application.
            Context context = LitePalApplication.getContext();
            init(context instanceof Application ? (Application) context : currentApplication());
        }
        return sApp;
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("Utils: no Application yet", e);
        }
    }

    private static void toTop(Activity activity) {
        ACTIVITIES.remove(activity);
        ACTIVITIES.addLast(activity);
    }

    /** Empty lifecycle callbacks, for the stand-ins to override what they need. */
    static class Callbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
