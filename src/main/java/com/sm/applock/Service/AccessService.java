/*
 * Keeps an accessibility service running only while the saved battery-saving switch is on, and
 * records the package and class of each event it receives. onCreate publishes the instance in a
 * static field, and onDestroy clears it. onStartCommand disables the service when the switch is
 * off. Otherwise it posts a notification that opens MainActivity, as a foreground notification on
 * Android O and later and as a plain one before that; onDestroy cancels the same notification ID.
 */
package com.sm.applock.Service;

import android.accessibilityservice.AccessibilityService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import android.widget.RemoteViews;

import com.blankj.utilcode.util.SPUtils;
import com.sm.applock.R;
import com.sm.applock.base.AppConstants;
import com.sm.applock.browser.activity.main.MainActivity;

public class AccessService extends AccessibilityService {
    private final String TAG = "AccessService";
    /**
     * Holds the running instance from onCreate until onDestroy and is null otherwise.
     */
    static AccessService mAccessService;
    String currentPackage;
    String currentClass;//前台界面类名, 区分 SystemUI 的最近任务和通知栏
    private RemoteViews viewNoti;
    private NotificationCompat.Builder builder;
    private NotificationManager manager;

    private final String CHANNEL_ID = "keepAccessService";
    private final String CHANNEL_NAME = "keepAccessService";
    private final String CHANNEL_DESCRIPTION = "正在保护您的隐私";
    private final int NOTIFICATION_ID = 391;


    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        //省电模式开关
        if(SPUtils.getInstance().getBoolean(AppConstants.KEY_SAVE_BATTERY)){
            // Events with no package name are skipped, so currentPackage keeps its last non-empty
            // value; a missing class name is stored as null instead of failing on toString.
            if (event != null
                    && !TextUtils.isEmpty(event.getPackageName())) {
                // 包名变化
                currentPackage = event.getPackageName().toString();
                currentClass = event.getClassName() == null ? null : event.getClassName().toString();
                Log.i(TAG, "currentPackage=" + currentPackage);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mAccessService = this;
    }

    @Override
    public void onInterrupt() {

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // When the switch is off, the service asks the system to disable it; any exception from
        // disableSelf is printed, and the method still goes on to post the notification.
        if(!SPUtils.getInstance().getBoolean(AppConstants.KEY_SAVE_BATTERY)){
            try {
                disableSelf();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, "onStartCommand: ");
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Before Android O there are no channels, so the notification is only posted with notify
        // and the service is not moved to the foreground.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Notification notification = new NotificationCompat.Builder(this)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentIntent(PendingIntent.getActivity(this, 0,
                            new Intent(this, MainActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0))
                    .setWhen(System.currentTimeMillis())
                    .setContentInfo(CHANNEL_DESCRIPTION)
                    .build();
            manager.notify(NOTIFICATION_ID, notification);
        } else {
            // From Android O a notification needs a channel; minimum importance, no sound and no
            // vibration keep it quiet, and its lockscreen content stays private.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_MIN);
            channel.setDescription(CHANNEL_DESCRIPTION);
            channel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PRIVATE);
            channel.setSound(null,null);
            channel.enableVibration(false);
            manager.createNotificationChannel(channel);

            viewNoti = new RemoteViews(getPackageName(), R.layout.notification_layout);
            builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
            builder.setSmallIcon(R.drawable.ic_launcher)
                    .setContentIntent(PendingIntent.getActivity(this, 0,
                            new Intent(this, MainActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0))
                    .setWhen(System.currentTimeMillis())
                    .setContent(viewNoti)
                    .setPriority(NotificationCompat.PRIORITY_MIN);

            // Runs the service in the foreground with the custom RemoteViews layout as content,
            // under the same ID that onDestroy cancels.
            startForeground(NOTIFICATION_ID, builder.build());
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
        mAccessService = null;
        // manager is only set once onStartCommand has run, so this check covers a service that is
        // destroyed before it was started.
        if(manager != null){
            manager.cancel(NOTIFICATION_ID);
        }
    }
}
