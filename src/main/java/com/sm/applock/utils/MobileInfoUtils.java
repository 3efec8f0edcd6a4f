/*
 * Opens a vendor's auto-start settings screen, chosen from the lower-cased manufacturer name.
 * start() falls back to the system app details page when that screen cannot be resolved.
 * PermissionPageUtils reuses start(), and it supplies the fallback intent through appDetails.
 */
package com.sm.applock.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * 按手机厂商打开自启动管理页, 没有时打开应用详情页
 */
public class MobileInfoUtils {

    public static String getDeviceType() {
        return Build.MANUFACTURER.toLowerCase();
    }

    public static void openAutoStartSettings(String deviceType, Context context) {
        Intent intent = new Intent();
        // Keys must be lower case to match getDeviceType; a null deviceType throws
        // NullPointerException in the switch.
        switch (deviceType) {
            case "xiaomi":
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
                break;
            case "huawei":
            case "honor":
                intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
                break;
            case "oppo":
                intent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
                break;
            case "vivo":
                intent.setClassName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity");
                break;
            case "meizu":
                intent.setClassName("com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity");
                break;
            default:
                intent = PermissionPageUtils.appDetails(context);
        }
        start(context, intent);
    }

    /**
     * 厂商页面不存在时改开应用详情页
     */
    static void start(Context context, Intent intent) {
        // Checked before launching, so a vendor screen that does not exist on this device still
        // leads to the app details page.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = PermissionPageUtils.appDetails(context);
        }
        // Required when the context is not an Activity; starting an activity from such a context
        // without a new task fails.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
