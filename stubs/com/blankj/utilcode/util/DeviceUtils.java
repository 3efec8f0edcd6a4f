// Stand-in for blankj AndroidUtilCode's com.blankj.utilcode.util.DeviceUtils (getAndroidID only).
package com.blankj.utilcode.util;

import android.provider.Settings;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** Settings.Secure.ANDROID_ID, or "" when there is none. */
    public static String getAndroidID() {
        String id = Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
