/*
 * Builds the app list on a new thread and hands it to the main thread through a Handler; onDestroy
 * detaches the view and drops deliveries not yet run.
 */
package com.sm.applock.mvp.p;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import com.sm.applock.bean.CommLockInfo;
import com.sm.applock.db.CommLockInfoManager;
import com.sm.applock.mvp.contract.LockMainContract;
import com.sm.applock.utils.DataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 在后台线程读取桌面上可启动的应用(除本应用和系统设置, 设置由"系统设置上锁"管理), 合并数据库中的上锁状态,
 * 系统应用在前, 回到主线程交给 View
 */
public class LockMainPresenter implements LockMainContract.Presenter {

    private LockMainContract.View mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The context argument is not kept.
     */
    public LockMainPresenter(LockMainContract.View view, Context context) {
        mView = view;
    }

    @Override
    public void loadAppInfo(Context context) {
        // Application context, since the worker thread may outlive the caller.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                PackageManager pm = appContext.getPackageManager();
                // Apps with a launcher entry; a package with several launcher activities appears
                // once per activity here, before DataUtil.clearRepeatCommLockInfo is applied.
                Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
                List<CommLockInfo> apps = new ArrayList<>();
                for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
                    ApplicationInfo app = info.activityInfo.applicationInfo;
                    if (app.packageName.equals(appContext.getPackageName()) || app.packageName.equals("com.android.settings")) {
                        continue;
                    }
                    // FLAG_SYSTEM marks preinstalled apps, which the saved list orders first.
                    apps.add(new CommLockInfo(app.packageName, String.valueOf(info.loadLabel(pm)),
                            (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0));
                }
                // Database writes run here, on the worker thread.
                final List<CommLockInfo> list = new CommLockInfoManager(appContext).saveAppInfos(DataUtil.clearRepeatCommLockInfo(apps));
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Null after onDestroy; the worker thread itself is not stopped and still
                        // saves to the database.
                        if (mView != null) {
                            mView.loadAppInfoSuccess(list);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        mView = null;
        // Removes every pending post on this handler, so a load that finishes after destroy is
        // never delivered.
        mHandler.removeCallbacksAndMessages(null);
    }
}
