/*
 * Runs the app-list load as a short-lived foreground service, so the load can continue while no
 * activity is visible. onCreate posts the notification that a foreground service needs, then
 * passes itself as the view to a LockMainPresenter and starts the load. The presenter reports back
 * through loadAppInfoSuccess, which publishes the list and stops the service. onDestroy then
 * releases the presenter.
 */
package com.sm.applock.Service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.sm.applock.LockApplication;
import com.sm.applock.R;
import com.sm.applock.bean.CommLockInfo;
import com.sm.applock.mvp.contract.LockMainContract;
import com.sm.applock.mvp.p.LockMainPresenter;

import java.util.List;

/**
 * HomeActivity 启动的前台服务: 在后台加载应用列表到 LockApplication.commLockInfo, 加载完即停止
 */
public class HeartLoadAppListService extends Service implements LockMainContract.View {

    private static final String CHANNEL_ID = "loadAppList";
    private LockMainPresenter mPresenter;

    @Override
    public void onCreate() {
        super.onCreate();
        // On API 26 and later, the channel must exist before startForeground, because a foreground
        // notification without a valid channel fails there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "应用列表", NotificationManager.IMPORTANCE_MIN);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        startForeground(393, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("正在加载应用列表")
                .build());
        mPresenter = new LockMainPresenter(this, this);
        mPresenter.loadAppInfo(this);
    }

    @Override
    public void loadAppInfoSuccess(List<CommLockInfo> list) {
        // The list goes into a shared static field because the service ends right away. stopSelf
        // leads to onDestroy, which releases the presenter.
        LockApplication.commLockInfo = list;
        stopSelf();
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
