/*
 * Shows a dialog with four permission rows: drawing over other apps, usage access, auto-start and
 * background running. Each row is marked with a tick or cross image, and tapping it opens the
 * matching system or help screen. init binds the rows to onClick and calls setViewData.
 * setViewData re-runs every check and sends one report event per result, and onResume repeats it
 * so that marks refresh after the user returns from a settings screen. On the vendor ROM that
 * RomUtils detects, overlay status is read from two vendor content providers instead of the
 * platform check.
 */
package com.sm.applock.view;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.Utils;
import com.sm.applock.R;
import com.sm.applock.activity.CommonWebViewActivity;
import com.sm.applock.api.ApiUtils;
import com.sm.applock.utils.MobileInfoUtils;
import com.sm.applock.utils.PermissionPageUtils;

public class PermissionDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Row containers whose child at index 2 must be an ImageView, because setViewData and the
     * overlay grant callback cast it directly.
     */
    View permission_close;
    ViewGroup permission_float;
    ViewGroup permission_app_used;
    ViewGroup permission_start;
    ViewGroup permission_background;

    public PermissionDialog(Activity activity) {
        super(activity);
    }

    /**
     * Only the overlay and usage-access checks decide whether the dialog opens, and nothing is
     * shown when both pass; the auto-start and background rows are not considered here.
     */
    public void firstShow() {
        if (!checkFloatViewPermission() || !checkAppUsedPermission()) {
            ApiUtils.report(Utils.getApp(), "应用锁权限检查loading");
            show();
        }
    }

    @Override
    protected void init() {
        // Every row uses this dialog as its listener, so onClick dispatches by view id.
        permission_close =findViewById(R.id.permission_close);
        permission_float= findViewById(R.id.permission_float);
        permission_app_used= findViewById(R.id.permission_app_used);
        permission_start= findViewById(R.id.permission_start);
        permission_background= findViewById(R.id.permission_background);
        permission_close.setOnClickListener(this);
        permission_float.setOnClickListener(this);
        permission_app_used.setOnClickListener(this);
        permission_start.setOnClickListener(this);
        permission_background.setOnClickListener(this);
        // This is the first time the marks are painted, and it needs the fields bound above.
        setViewData();
    }

    private void setViewData() {
        // Returns early if onResume arrives before init has bound the views; only permission_float
        // is tested because all rows are bound in the same pass.
        if (permission_float == null) return;
        ImageView iv_float = (ImageView) permission_float.getChildAt(2);
        ImageView iv_app_used = (ImageView) permission_app_used.getChildAt(2);
        ImageView iv_start = (ImageView) permission_start.getChildAt(2);
        ImageView iv_background = (ImageView) permission_background.getChildAt(2);
        // Each check runs fresh on every call, so a change made in settings shows on the next
        // refresh, and every call sends four report events.
        if (checkFloatViewPermission()) {
            iv_float.setImageResource(R.mipmap.correct);
            ApiUtils.report(Utils.getApp(), "悬浮窗显示权限开启");
        } else {
            iv_float.setImageResource(R.mipmap.error);
            ApiUtils.report(Utils.getApp(), "悬浮窗显示权限失败");
        }
        if (checkAppUsedPermission()) {
            iv_app_used.setImageResource(R.mipmap.correct);
            ApiUtils.report(Utils.getApp(), "查看应用使用情况权限开启");
        } else {
            iv_app_used.setImageResource(R.mipmap.error);
            ApiUtils.report(Utils.getApp(), "查看应用使用情况权限失败");
        }
        if (checkAppStartPermission()) {
            iv_start.setImageResource(R.mipmap.correct);
            ApiUtils.report(Utils.getApp(), "自启动权限开启");
        } else {
            iv_start.setImageResource(R.mipmap.error);
            ApiUtils.report(Utils.getApp(), "自启动权限失败");
        }
        if (checkBackgroundRunPermission()) {
            ApiUtils.report(Utils.getApp(), "允许后台活动及后台弹出权限开启");
            iv_background.setImageResource(R.mipmap.correct);
        } else {
            ApiUtils.report(Utils.getApp(), "允许后台活动及后台弹出权失败");
            iv_background.setImageResource(R.mipmap.error);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_permission;
    }

    @Override
    protected AnimatorSet setEnterAnim() {
        return null;
    }

    @Override
    protected AnimatorSet setExitAnim() {
        return null;
    }

    @Override
    protected float setWidthScale() {
        return 0.8f;
    }


    /**
     * Looks up this package's row in the first vendor provider and returns its currentlmode
     * column. A null cursor or an empty result falls through to getFloatPermissionStatus2, and a
     * null context throws before any query.
     */
    public static int getFloatPermissionStatus(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        } else {
            String pkgname = context.getPackageName();
            Uri uri = Uri.parse("content://com.iqoo.secure.provider.secureprovider/allowfloatwindowapp");
            String selection = "pkgname = ?";
            String[] selectionArgs = new String[]{pkgname};
            Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
            if (cursor != null) {
                if ((cursor.moveToFirst())) {
                    int currentlmode = cursor.getInt(cursor.getColumnIndex("currentlmode"));
                    // The cursor is closed on both branches before returning.
                    cursor.close();
                    return currentlmode;
                } else {
                    cursor.close();
                    return getFloatPermissionStatus2(context);
                }
            } else {
                return getFloatPermissionStatus2(context);
            }
        }
    }

    /**
     * Second provider lookup, reading the currentmode column. When no row is found it returns 1,
     * which is AppOpsManager.MODE_IGNORED and so not MODE_ALLOWED (0), meaning
     * checkFloatViewPermission treats the overlay as not granted.
     */
    private static int getFloatPermissionStatus2(Context context) {
        String pkgname = context.getPackageName();
        Uri uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/float_window_apps");//判断悬浮窗
        String selection = "pkgname = ?";
        String[] selectionArgs = new String[]{pkgname};
        Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
        if (cursor != null && cursor.moveToFirst()) {
            int currentmode = cursor.getInt(cursor.getColumnIndex("currentmode"));
            cursor.close();
            return currentmode;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return 1;
        }
    }
    /**
     * On the detected vendor ROM, PermissionPageUtils opens the vendor permission page instead of
     * the library request. On that path the mark updates only through onResume, and no report is
     * sent.
     */
    private void reqFloatViewPermission() {
        if (RomUtils.isVivo()) {
            PermissionPageUtils permissionPageUtils=new PermissionPageUtils(Utils.getApp());
            permissionPageUtils.jumpPermissionPage();
            return;
        }
        // onGranted re-runs checkFloatViewPermission instead of trusting the callback, so the mark
        // uses the same vendor-aware result as setViewData.
        PermissionUtils.requestDrawOverlays(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                ImageView iv_float = (ImageView) permission_float.getChildAt(2);
                if (checkFloatViewPermission()) {
                    iv_float.setImageResource(R.mipmap.correct);
                } else {
                    iv_float.setImageResource(R.mipmap.error);
                }
            }

            @Override
            public void onDenied() {
                LogUtils.w("onDenied");
            }
        });
        ApiUtils.report(Utils.getApp(), "悬浮窗显示权限button");
    }

    /**
     * Below API 23 overlays need no runtime grant, so the method returns true; an exception from
     * the library check is also read as granted.
     */
    private boolean checkFloatViewPermission() {
        if (RomUtils.isVivo()) {
            return getFloatPermissionStatus(Utils.getApp()) == AppOpsManager.MODE_ALLOWED;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                return PermissionUtils.isGrantedDrawOverlays();
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
        return true;
    }

    private void reqAppUsedPermission() {
        // Below API 21 no settings screen opens, but the report is still sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
            ActivityUtils.getTopActivity().startActivity(intent);
        }
        ApiUtils.report(Utils.getApp(), "查看应用使用情况权限button");

    }

    /**
     * Reads the usage-stats app-op for this app's uid and package. Only MODE_ALLOWED counts, so
     * MODE_DEFAULT, MODE_IGNORED or any lookup failure give false.
     */
    private boolean checkAppUsedPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                int mode = appOpsManager.checkOpNoThrow("android:get_usage_stats", applicationInfo.uid, applicationInfo.packageName);
                return (mode == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        } else {
            return true;
        }

    }


    private void reqAppStartPermission() {
        // Opens the device-specific auto-start page, then shows a long toast telling the user to
        // switch on the entry named after this app.
        MobileInfoUtils.openAutoStartSettings(MobileInfoUtils.getDeviceType(), Utils.getApp());
        String appName = AppUtils.getAppName();
        Toast.makeText(Utils.getApp(), "请打开 " + appName + " 对应的开关", Toast.LENGTH_LONG).show();
        ApiUtils.report(Utils.getApp(), "自启动权限button");

    }

    /**
     * Status comes from this package's battery-optimization exemption, and before API 23 it counts
     * as granted. checkBackgroundRunPermission reads the same flag, so these two rows share one
     * result unless the lookup throws: here the exception propagates, while there it yields true.
     */
    private boolean checkAppStartPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager pm = (PowerManager) Utils.getApp().getSystemService(Context.POWER_SERVICE);
            return pm.isIgnoringBatteryOptimizations(AppUtils.getAppPackageName());
        } else {
            return true;
        }
    }

    private void reqBackgroundRunPermission() {
        ApiUtils.report(Utils.getApp(), "允许后台活动及后台弹出权限button");
        // Opens the in-app web view with a fixed help page passed under the "url" extra, started
        // from the current top activity.
        Intent intent=new Intent(ActivityUtils.getTopActivity(), CommonWebViewActivity.class);
        intent.putExtra("url","http://campaign.example/yys/qx/");
        ActivityUtils.getTopActivity().startActivity(intent);
    }

    private boolean checkBackgroundRunPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                PowerManager pm = (PowerManager) Utils.getApp().getSystemService(Context.POWER_SERVICE);
                return pm.isIgnoringBatteryOptimizations(AppUtils.getAppPackageName());
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        } else {
            return true;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.permission_close) {
            dismiss();
        } else if (v.getId() == R.id.permission_float) {
            reqFloatViewPermission();
        } else if (v.getId() == R.id.permission_app_used) {
            reqAppUsedPermission();
        } else if (v.getId() == R.id.permission_start) {
            reqAppStartPermission();
        } else if (v.getId() == R.id.permission_background) {
            reqBackgroundRunPermission();
        }
    }


    /**
     * If the app is already exempt it only shows a toast; otherwise it asks the system for the
     * exemption for this package. FLAG_ACTIVITY_NEW_TASK is needed because the intent starts from
     * the application context, not an activity. Failures are printed and swallowed.
     */
    public void ignoreBatteryOptimization() {//忽略电池优化
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        try {
            PowerManager pm = (PowerManager) Utils.getApp().getSystemService(Context.POWER_SERVICE);
            boolean isIgnoring = pm.isIgnoringBatteryOptimizations(AppUtils.getAppPackageName());
            if (!isIgnoring) {
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + AppUtils.getAppPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Utils.getApp().startActivity(intent);
            } else {
                Toast.makeText(Utils.getApp(), "已经开启成功了哦~", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes all four marks; the host calls this on its own resume so that results from
     * settings screens appear.
     */
    public void onResume() {
        setViewData();
    }
}
