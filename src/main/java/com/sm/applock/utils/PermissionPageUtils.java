/*
 * Builds intents for the vivo per-app permission screen and for the system app details page, and
 * launches them through MobileInfoUtils.start so that the details page is the fallback.
 */
package com.sm.applock.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * vivo 的权限管理页(悬浮窗等), 没有时打开应用详情页
 */
public class PermissionPageUtils {

    private final Context mContext;

    public PermissionPageUtils(Context context) {
        mContext = context;
    }

    public void jumpPermissionPage() {
        Intent intent = new Intent();
        intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
        intent.putExtra("packagename", mContext.getPackageName());
        MobileInfoUtils.start(mContext, intent);
    }

    static Intent appDetails(Context context) {
        // The package: URI scheme makes the settings screen show this app.
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
    }
}
