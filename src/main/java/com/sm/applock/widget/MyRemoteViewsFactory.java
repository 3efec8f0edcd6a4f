/*
 * Feeds a collection widget. onDataSetChanged reloads the selected apps from CommLockInfoManager
 * into a static list. getCount and getViewAt read that list to build one row per app, with its
 * name, a lock-state text and a click fill-in intent.
 */
package com.sm.applock.widget;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.sm.applock.R;
import com.sm.applock.bean.CommLockInfo;
import com.sm.applock.db.CommLockInfoManager;
import com.sm.applock.utils.Contants;

import java.util.ArrayList;
import java.util.List;

/**
 * 桌面 widget 的列表: 在 WidgetActivity 里勾选过的应用, 每行显示应用名和上锁状态。
 * 点击一行时, 行上的 fill-in intent 带着包名 (Contants.KEY_PACKAGE_NAME) 交给 WidgetProvider 的 "itemClick"。
 */
public class MyRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    /**
     * 解锁界面切换锁状态后会直接改这里的项, 再通知 widget 刷新
     */
    public static List<CommLockInfo> commLockInfos = new ArrayList<>();
    private Context mContext;

    public MyRemoteViewsFactory(Context context, Intent intent) {
        mContext = context;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
        List<CommLockInfo> infos = new CommLockInfoManager(mContext).getAddWidgetAppInfo();
        // A null result becomes an empty list, so getCount returns 0 instead of throwing.
        commLockInfos = infos == null ? new ArrayList<CommLockInfo>() : infos;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getCount() {
        return commLockInfos.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        CommLockInfo info = commLockInfos.get(position);
        RemoteViews views = new RemoteViews(mContext.getPackageName(), R.layout.item_widget_app);
        views.setTextViewText(R.id.tv_widget_app_name, info.getAppName());
        views.setTextViewText(R.id.tv_widget_lock_state, info.isLocked() ? "已上锁" : "未上锁");
        Intent fillInIntent = new Intent();
        fillInIntent.putExtra(Contants.KEY_PACKAGE_NAME, info.getPackageName());
        // The fill-in extras are merged into the list view's pending-intent template when the row
        // is tapped, so each row only adds its package name.
        views.setOnClickFillInIntent(R.id.ll_widget_item, fillInIntent);
        return views;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the widget host show its default loading row.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, and hasStableIds is false, because rows shift whenever the list
        // reloads.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
}
