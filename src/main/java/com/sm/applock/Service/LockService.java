/*
 * A main-thread Handler loop calls checkTopApp every 500 ms for the life of the service, and a
 * screen on/off receiver feeds it state. Screen-off may relock every app and stamps mRelockTime;
 * screen-on clears mCheckedPackage so the current app is judged again. checkTopApp finds the
 * foreground package and acts only when it differs from the last one handled. It relocks the app
 * being left and applies the SystemUI switches. It then either silently unlocks the app inside the
 * delay window or launches the gesture or number unlock screen. Lock state lives in
 * CommLockInfoManager, and last-use times live in SpUtil, keyed by package name.
 */
package com.sm.applock.Service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.sm.applock.LockApplication;
import com.sm.applock.R;
import com.sm.applock.activity.lock.GestureUnlockActivity;
import com.sm.applock.activity.lock.GestureUnlockNumberActivity;
import com.sm.applock.base.AppConstants;
import com.sm.applock.db.CommLockInfoManager;
import com.sm.applock.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用锁前台服务: 每 500ms 从 UsageStatsManager 取前台应用, 已上锁的应用进入前台时打开解锁界面。
 * 省电模式下无障碍服务运行时, 前台应用取自 AccessService。开关打开时 SystemUI 的最近任务界面和通知栏也要解锁。
 * 离开已放行的应用时重新上锁; 延时上锁期间(从最后一次放行使用算起)再次打开不用解锁, 锁屏重新上锁之前的放行不算;
 * 延时为"直到锁屏"(-1)时只在锁屏时重新上锁。
 * 亮灭屏时发出 EventBus "ACTION_SCREEN_ON"/"ACTION_SCREEN_OFF"(HeartBeatService 接收)。
 */
public class LockService extends Service {

    private static final String CHANNEL_ID = "lockService";
    private static final int NOTIFICATION_ID = 392;
    /**
     * Poll period in milliseconds. Each run looks back over the last 10 seconds of usage events.
     */
    private static final long INTERVAL = 500;

    /**
     * Uses the main looper, so the polling runs on the same thread as the receiver's onReceive and
     * onDestroy, and the fields below are only touched from that thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CommLockInfoManager mManager;
    private String mTopPackage;//当前前台应用
    private String mTopClass;//当前前台界面的类名
    /**
     * Compared with each package's last-use time: a release recorded before this moment does not
     * count toward the delay window.
     */
    private long mRelockTime;//锁屏重新上锁的时间
    /**
     * The package the previous check acted on. A check that sees the same package again returns
     * early; null forces the next check to act.
     */
    private String mCheckedPackage;//已处理的前台应用

    private final Runnable mCheckRun = new Runnable() {
        @Override
        public void run() {
            checkTopApp();
            // Reposted only after the check finishes, so two runs never overlap.
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    private final BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                LockApplication.isScreenOff = true;
                //"锁屏后立即上锁"开关或延时为"直到锁屏"时, 所有应用重新上锁
                if (SPUtils.getInstance().getBoolean("SP_LOCK_LOCK") || getDelayTime() == -1) {
                    mManager.lockAllCommApplication();
                    mRelockTime = System.currentTimeMillis();
                }
                EventBus.getDefault().post("ACTION_SCREEN_OFF");
            } else {
                LockApplication.isScreenOff = false;
                //亮屏后重新检查当前应用
                mCheckedPackage = null;
                EventBus.getDefault().post("ACTION_SCREEN_ON");
            }
        }
    };

    public static void start(Context context) {
        // Uses the foreground start on API 26 and later; the service must then call
        // startForeground promptly, which onCreate does.
        ContextCompat.startForegroundService(context, new Intent(context, LockService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "应用锁", NotificationManager.IMPORTANCE_MIN);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("正在保护您的隐私")
                .build());
        mManager = new CommLockInfoManager(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(mScreenReceiver, filter);
        LockApplication.isScreenOff = false;
        // The first check runs right away; mCheckRun then reposts itself.
        mHandler.post(mCheckRun);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; onCreate then
        // restarts the polling and the receiver.
        return START_STICKY;
    }

    private void checkTopApp() {
        long now = System.currentTimeMillis();
        // If the battery-saving switch is on but AccessService.mAccessService is null, the code
        // falls back to usage events.
        AccessService access = SPUtils.getInstance().getBoolean(AppConstants.KEY_SAVE_BATTERY) ? AccessService.mAccessService : null;
        if (access != null) {
            mTopPackage = access.currentPackage;
            mTopClass = access.currentClass;
        } else {
            // Events are read in order and the last MOVE_TO_FOREGROUND wins. If none occurred in
            // the 10 s window, mTopPackage and mTopClass keep their previous values, and the
            // equality test below returns early.
            UsageEvents events = ((UsageStatsManager) getSystemService(USAGE_STATS_SERVICE)).queryEvents(now - 10000, now);
            UsageEvents.Event event = new UsageEvents.Event();
            while (events != null && events.hasNextEvent()) {
                events.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    mTopPackage = event.getPackageName();
                    mTopClass = event.getClassName();
                }
            }
        }
        // Seeing the same package again means nothing changed. This keeps the unlock screen from
        // being launched every 500 ms while a locked app stays in front.
        if (mTopPackage == null || mTopPackage.equals(mCheckedPackage)) {
            return;
        }
        long delay = getDelayTime();
        String left = mCheckedPackage;
        mCheckedPackage = mTopPackage;
        //离开已放行的应用: 记下时间, 重新上锁
        if (left != null && mManager.isUnlockedPackageName(left)) {
            // The moment of leaving is the last-use time that the delay window is measured from
            // when the app is reopened.
            SpUtil.getInstance().putLong(left, now);
            if (delay != -1) {
                mManager.lockCommApplication(left);
            }
        }
        //最近任务界面和通知栏同属 SystemUI(类名区分), 按各自的开关上锁
        if ("com.android.systemui".equals(mTopPackage)) {
            // A class name containing "recents" in any case uses the recent-tasks switch. Any
            // other name, including a null class, uses the notification-shade switch.
            boolean recents = mTopClass != null && mTopClass.toLowerCase().contains("recents");
            if (SPUtils.getInstance().getBoolean(recents ? "SP_LOCK_RENCENT" : "SP_LOCK_NOTIFICATION")) {
                // The SystemUI entry's lock flag is rewritten on each visit, so a changed switch
                // takes effect on the next switch into SystemUI.
                mManager.setLockCommApplication(mTopPackage);
            } else {
                mManager.setUnlockCommApplication(mTopPackage);
            }
        }
        if (!mManager.isLockedPackageName(mTopPackage)) {
            return;
        }
        long last = SpUtil.getInstance().getLong(mTopPackage);
        // Example: delay 30000 ms, app left at t=100000 and reopened at t=120000. Then 20000 <
        // 30000, and if mRelockTime is below 100000 the app is unlocked without a prompt. If the
        // screen went off at t=110000, last < mRelockTime and the prompt shows. A delay of 0 or -1
        // never takes this path.
        if (delay > 0 && now - last < delay && last > mRelockTime) {
            mManager.unlockCommApplication(mTopPackage);
            return;
        }
        //和 HomeActivity.lockFromShortCut 一样: 手势(默认)需已创建手势密码, 数字密码由 MyFragment 保证已设置
        boolean touch = "touch".equals(SPStaticUtils.getString("passwd_type", "touch"));
        // When the gesture type is chosen but "SP_CREATE_PWD_SUCCESS" was never set, no unlock
        // screen is started.
        if (!touch || SpUtil.getInstance().getBoolean("SP_CREATE_PWD_SUCCESS")) {
            Intent intent = new Intent(this, touch ? GestureUnlockActivity.class : GestureUnlockNumberActivity.class);
            intent.putExtra("lock_package_name", mTopPackage);
            // "lock_from_finish" makes the unlock screen call unlockCommApplication on success.
            // The next poll then finds the package unlocked and returns at the locked check.
            intent.putExtra("lock_from", "lock_from_finish");
            // Required to start an activity from a service context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * 延时上锁时间(ms, -1 为直到锁屏): 系统设置页的延时(SPUtils SP_LOCK_DELAY/SP_DELAY_TIME int)优先, 其次延时设置页(SpUtil delay/SP_DELAY_TIME long)
     */
    private long getDelayTime() {
        // The settings-page value wins whenever its switch is on. With neither switch on, the
        // result is 0, which means no grace period.
        if (SPUtils.getInstance().getBoolean("SP_LOCK_DELAY")) {
            return SPUtils.getInstance().getInt("SP_DELAY_TIME");
        }
        return SpUtil.getInstance().getBoolean("delay") ? SpUtil.getInstance().getLong("SP_DELAY_TIME") : 0;
    }

    @Override
    public void onDestroy() {
        // Stops polling and unregisters the receiver so neither runs against the destroyed
        // service.
        mHandler.removeCallbacks(mCheckRun);
        unregisterReceiver(mScreenReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
