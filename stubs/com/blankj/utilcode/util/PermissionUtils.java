// Stand-in for blankj AndroidUtilCode's com.blankj.utilcode.util.PermissionUtils (the draw-over-apps permission only).
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public final class PermissionUtils {

    private PermissionUtils() {
    }

    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }

    public static boolean isGrantedDrawOverlays() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(Utils.getApp());
    }

    /**
     * Opens the system's overlay settings screen for this app; the callback answers when one of the
     * app's activities is resumed again (the user came back), after checking the permission anew.
     */
    public static void requestDrawOverlays(final SimpleCallback callback) {
        if (isGrantedDrawOverlays()) {
            if (callback != null) callback.onGranted();
            return;
        }
        final Application app = Utils.getApp();
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + app.getPackageName()));
        Activity top = ActivityUtils.getTopActivity();
        try {
            if (top != null) {
                top.startActivity(intent);
            } else {
                app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } catch (RuntimeException e) { // no settings screen to open
            if (callback != null) callback.onDenied();
            return;
        }
        app.registerActivityLifecycleCallbacks(new Utils.Callbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                app.unregisterActivityLifecycleCallbacks(this);
                if (callback == null) return;
                if (isGrantedDrawOverlays()) callback.onGranted();
                else callback.onDenied();
            }
        });
    }
}
