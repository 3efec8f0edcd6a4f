/*
 * Sets up the app's analytics, crash reporting, ad, push and database services when the process
 * starts, and keeps a list of live activities. attachBaseContext runs first and copies the ad
 * constants from BuildConfig, so the ad setup in onCreate already sees them. onCreate then starts
 * shared preferences, the activity list and the SDKs, restores the cached user and publishes the
 * launcher shortcuts. Activities join and leave the list through doForCreate and doForFinish.
 * clearAllActivity closes every listed activity except the gesture unlock screen.
 */
package com.sm.applock;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PathUtils;
import com.sm.applock.activity.lock.GestureUnlockActivity;
import com.sm.applock.base.BaseActivity;
import com.sm.applock.bean.CommLockInfo;
import com.sm.applock.bean.User;
import com.sm.applock.db.DBRepository;
import com.sm.applock.utils.SpUtil;
import com.sm.applock.utils.TTAdManagerHolder;
import com.smsf.heartbeatservice.HeartHolder;
import com.jalbedor.lib.ui.splash.ADConstant;
import com.jalbedor.lib.ui.splash.AdvertisingUtils;
import com.jalbedor.push.InitPushHelper;
import com.jalbedor.sdk_3.util.SDKHelper;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xuexiang.xui.XUI;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.litepal.LitePalApplication;

public class LockApplication extends LitePalApplication implements SDKHelper.SDKHelperListener {

    public static List<CommLockInfo> commLockInfo;
    public static boolean isScreenOff = true;
    /**
     * Set at the start of onCreate; getInstance returns null before then.
     */
    private static LockApplication application;
    // 用于存放打开的Activity
    private static List<BaseActivity> activityList;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        // Preferences come first because SplashActivity and other callers read them through
        // SpUtil.getInstance().
        SpUtil.getInstance().init(application);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_APP_KEY");
        UMConfigure.setLogEnabled(false);
        MobclickAgent.setCatchUncaughtExceptions(true);
        // The list is created here rather than where it is declared, so doForCreate, doForFinish
        // and clearAllActivity all depend on onCreate having run.
        activityList = new ArrayList<>();
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_CRASHREPORT_APP_ID", false);
        // 避免Application二次初始化
        if (getCurrentProcessName().equals(getPackageName())) {

            // Application.onCreate runs once in every process of the app. Only the main process,
            // whose name equals the package name, sets up the ad and UI libraries. A process with
            // a ':' suffix, or an empty name from getCurrentProcessName, skips this block.
            TTAdManagerHolder.init(this);
            XUI.init(this);
            XUI.debug(false);
        }

        Bugly.setAppChannel(this, AnalyticsConfig.getChannel(this));
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        HeartHolder.init(this, AppUtils.getAppVersionName(), AppUtils.getAppVersionCode() + "", DeviceUtils.getAndroidID());
        // Restores the signed-in user from JSON stored in the file "user" under the external app
        // cache directory; this happens on every process start.
        User.USER = GsonUtils.fromJson(FileIOUtils.readFile2String(new File(PathUtils.getExternalAppCachePath(), "user")), User.class);
        // Dynamic shortcuts need API 25 (N_MR1), so older devices get none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {

            // 创建桌面长按图标时显示的动态快捷方式
            Intent shortCutMainIntent = new Intent();
            // Setting the package keeps the implicit "com.sm.applock.home" action inside this app.
            // The three intents differ only in the "from" extra, which is the one thing that tells
            // them apart.
            shortCutMainIntent.setPackage(getPackageName());
            shortCutMainIntent.setAction("com.sm.applock.home");
            shortCutMainIntent.putExtra("from", "shortcat_main");

            Intent shortCutServiceIntent = new Intent();
            shortCutServiceIntent.setPackage(getPackageName());
            shortCutServiceIntent.setAction("com.sm.applock.home");
            shortCutServiceIntent.putExtra("from", "shortcat_service");


            Intent shortCutAboutIntent = new Intent();
            shortCutAboutIntent.setPackage(getPackageName());
            shortCutAboutIntent.setAction("com.sm.applock.home");
            shortCutAboutIntent.putExtra("from", "shortcat_about");


            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);

            ShortcutInfo shortcut = new ShortcutInfo.Builder(this, "id1")
                    .setShortLabel("卸载会导致上锁失效")
                    .setLongLabel("卸载会导致上锁失效")
                    .setIcon(Icon.createWithResource(this, R.mipmap.icon_shortcut_delete))
                    .setIntent(shortCutMainIntent)
                    .build();
            // id2 reuses the main intent, so it opens the same target as id1 with from set to
            // "shortcat_main".
            ShortcutInfo shortcut2 = new ShortcutInfo.Builder(this, "id2")
                    .setShortLabel("请慎重操作")
                    .setLongLabel("请慎重操作")
                    .setIcon(Icon.createWithResource(this, R.mipmap.icon_shortcut_tip))
                    .setIntent(shortCutMainIntent)
                    .build();

            ShortcutInfo shortcut3 = new ShortcutInfo.Builder(this, "id3")
                    .setShortLabel("咨询客服")
                    .setLongLabel("咨询客服")
                    .setIcon(Icon.createWithResource(this, R.mipmap.icon_shortcut_servise))
                    .setIntent(shortCutServiceIntent)
                    .build();

            ShortcutInfo shortcut4 = new ShortcutInfo.Builder(this, "id4")
                    .setShortLabel("0元拿VIP")
                    .setLongLabel("0元拿VIP")
                    .setIcon(Icon.createWithResource(this, R.mipmap.icon_shortcut_about))
                    .setIntent(shortCutAboutIntent)
                    .build();

            // Replaces every previously published dynamic shortcut with these four, so ids id1 to
            // id4 are the whole set afterwards.
            shortcutManager.setDynamicShortcuts(Arrays.asList(shortcut, shortcut2, shortcut3, shortcut4));
        }


        DBRepository.initDatabase(this);
        InitPushHelper.initXGPush(this, getString(R.string.app_name), getPackageName(), AppUtils.getAppVersionName());
        InitPushHelper.initXMPush("YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");

        AdvertisingUtils.initSmConifg();


    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        // Android calls onTerminate only in emulated processes and never on production devices, so
        // this cleanup cannot be relied on.
        AdvertisingUtils.CleanSmConifg();
    }

    @Override
    public void success() {

    }

    /**
     * Returns the instance stored in onCreate; SplashActivity uses it to reach the activity list.
     */
    public static LockApplication getInstance() {
        return application;
    }


    /**
     * 添加Activity到容器中
     */
    public void doForCreate(BaseActivity activity) {
        // Duplicates are allowed: adding the same activity twice keeps two entries, and
        // doForFinish removes only one of them.
        activityList.add(activity);
    }


    public void doForFinish(BaseActivity activity) {
        // Removes the first matching entry by reference; an activity that was never added leaves
        // the list unchanged.
        activityList.remove(activity);
    }

    /**
     * 遍历所有Activity并finish
     */
    public void clearAllActivity() {
        try {
            // Whitelisted activities are skipped here but still dropped from the list by the
            // clear() below, so later calls no longer see them. An exception from clear() is
            // printed and ends the loop, and the list is then left uncleared.
            for (BaseActivity activity : activityList) {
                if (activity != null) {
                    if (!isInClearAllWhiteList(activity))
                        activity.clear();
                }
            }

            activityList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 全部清除的白名单
     */
    private boolean isInClearAllWhiteList(BaseActivity activity) {
        // Only GestureUnlockActivity is exempt, so an open unlock screen survives the clear that
        // SplashActivity runs before it opens its next screen.
        if (activity instanceof GestureUnlockActivity) {
            return true;
        }
        return false;
    }


    private String getCurrentProcessName() {
        // Scans the running processes for this pid. It returns "" when none matches, which makes
        // onCreate treat the process as non-main.
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (pid == process.pid) {
                processName = process.processName;
            }
        }
        return processName;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate loads classes that may sit in
        // secondary dex files.
        MultiDex.install(this);


        // The ad ids are copied from the BuildConfig flavor fields before onCreate runs, so the ad
        // SDK setup there reads the configured values.
        ADConstant.CSJ_APPID = BuildConfig.CSJ_ID;
        ADConstant.CSJ_CODEID = BuildConfig.CSJ_CODE;
        ADConstant.CSJ_CLOSE_ID = BuildConfig.CSJ_CLOASEAPPID;
        ADConstant.GDT_APPID = BuildConfig.GDT_ID;
        ADConstant.GDT_POSID = BuildConfig.GDT_CODE;
        ADConstant.GDT_CLOSE_ID = BuildConfig.GDT_CLOASEAPPID;
        ADConstant.SM_APPID = "YOUR_SM_APP_ID";
        ADConstant.START_SCREEN = "YOUR_START_SCREEN_ID";
        ADConstant.LOCK_START_SCREEN = "YOUR_LOCK_START_SCREEN_ID";
        ADConstant.CONFIG_ID = "YOUR_CONFIG_ID";
        ADConstant.REGISTER_ID = "YOUR_REGISTER_ID";


    }
}
