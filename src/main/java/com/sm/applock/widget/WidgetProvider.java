/*
 * App widget provider that binds the widget list to MyRemoteViewsService and routes row taps back
 * to itself as a custom broadcast. A tap opens SplashActivity with the tapped package name only
 * when both the VIP check and the app-info permission check pass; otherwise it shows a toast, and
 * each tap is reported. Enabling the first widget sets KEY_ADD_WIDGET, and disabling the last one
 * clears it and resets every app's widget flag in storage.
 */
package com.sm.applock.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.sm.applock.R;
import com.sm.applock.SplashActivity;
import com.sm.applock.api.ApiUtils;
import com.sm.applock.bean.CommLockInfo;
import com.sm.applock.db.CommLockInfoManager;
import com.sm.applock.utils.Contants;
import com.sm.applock.utils.LockUtil;
import com.sm.applock.utils.SpUtil;
import com.sm.applock.utils.ToastUtil;

import java.util.List;

public class WidgetProvider extends AppWidgetProvider {
    /**
     * Action string shared by the click template and onReceive; both must match for a tap to be
     * handled.
     */
    private String clickAction = "itemClick";
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // Updating by ComponentName applies this layout to every instance of this provider, not
        // only those in appWidgetIds.
        ComponentName componentName = new ComponentName(context, WidgetProvider.class);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_widget);
        Intent serviceIntent  = new Intent(context, MyRemoteViewsService.class);
        // Only the first id is passed on, so appWidgetIds must hold at least one element.
        serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[0]);
        //设置适配器
        remoteViews.setRemoteAdapter(R.id.widget_list, serviceIntent);
        remoteViews.setEmptyView(R.id.widget_list,R.layout.widget_none_data);


        Intent clickIntent = new Intent(context, WidgetProvider.class);
        clickIntent.setAction(clickAction);
        // Using the intent's own URI as its data keeps it distinct when PendingIntents are
        // compared; FLAG_UPDATE_CURRENT replaces the extras of a matching one.
        clickIntent.setData(Uri.parse(clickIntent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent clickPendingIntentTemplate = PendingIntent.getBroadcast(context, 0,
                clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Rows fill this template in on tap; KEY_PACKAGE_NAME, which onReceive reads, is not set
        // on the template itself.
        remoteViews.setPendingIntentTemplate(R.id.widget_list, clickPendingIntentTemplate);

        appWidgetManager.updateAppWidget(componentName, remoteViews);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if(intent.getAction().equals(clickAction)){
            if (LockUtil.isVIP(false)) {//开通了VIP才能使用本功能
                if (LockUtil.isHasAccessPermissionSet(context)) {//获取应用信息权限是否开启
                    Intent lockIntent = new Intent(context, SplashActivity.class);
                    // started from a receiver context, so a new task is required
                    lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    lockIntent.putExtra(Contants.KEY_FROM_WIDGET, true);
                    lockIntent.putExtra(Contants.KEY_PACKAGE_NAME, intent.getStringExtra(Contants.KEY_PACKAGE_NAME));
                    context.startActivity(lockIntent);
                } else {
                    ToastUtil.showToast("请开启获取应用信息权限！");
                }
            } else {
                ToastUtil.showToast("开通VIP才能使用本功能！");
            }
            // Reported on every tap, whether or not the activity was launched.
            ApiUtils.report(context, Contants.report_event_click_widget);
        }
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        CommLockInfoManager lockInfoManager = new CommLockInfoManager(context);
        List<CommLockInfo> infoList = lockInfoManager.getAddWidgetAppInfo();
        if (infoList != null && infoList.size() > 0) {
            for (int i = 0; i < infoList.size(); i++) {
                lockInfoManager.updateisAddWidgetStatus(infoList.get(i).getPackageName(), false);
            }
        }
        SpUtil.getInstance().putBoolean(Contants.KEY_ADD_WIDGET,false);

    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        SpUtil.getInstance().putBoolean(Contants.KEY_ADD_WIDGET,true);
        ApiUtils.report(context, Contants.report_event_add_widget);
    }
}
