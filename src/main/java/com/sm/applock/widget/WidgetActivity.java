/*
 * Configuration screen for a new widget instance: it reads the widget id from the launching
 * intent, lists every app from CommLockInfoManager with toggles backed by MyWidghtApdater, and on
 * confirm builds the widget and returns the id with RESULT_OK. Confirm is accepted only when at
 * least one listed app has isAddWidget set; the adapter changes the same CommLockInfo objects this
 * activity checks. A shared-preference flag records whether this screen is resumed.
 */
package com.sm.applock.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.sm.applock.R;
import com.sm.applock.bean.CommLockInfo;
import com.sm.applock.db.CommLockInfoManager;
import com.sm.applock.utils.Contants;
import com.sm.applock.utils.SpUtil;
import com.sm.applock.utils.ToastUtil;

import java.util.List;

public class WidgetActivity extends AppCompatActivity {
    private Context                mContext;
    private RecyclerView           rcWidght;
    private CommLockInfoManager    mLockInfoManager;
    private ImageView                  iv_back;
    private TextView                   tv_right;
    private List<CommLockInfo>     commLockInfos;
    /**
     * Stays 0 if the launching intent has no extras; it becomes INVALID_APPWIDGET_ID when extras
     * exist but lack the id.
     */
    private int                        mAppWidgetId;
    /**
     * Never reset to false here, so once one confirm finds a selected app, it stays true for this
     * activity instance.
     */
    private boolean hasWidgetItem =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget);
        mContext = this;
        // Order matters: initData passes mAppWidgetId to the adapter and uses rcWidght, so both
        // earlier steps must run first.
        initIntent();
        initView();
        initData();

    }

    /**
     * 初始化Intent值
     */
    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mAppWidgetId = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            Log.e("AppWidgetId", mAppWidgetId + "");
        }

    }



    private void initView() {
        rcWidght = findViewById(R.id.rc_widght);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_right = findViewById(R.id.tv_right);
        tv_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Stops at the first app with isAddWidget set; an empty or null list leaves the
                // flag as it was.
                if(commLockInfos!=null){
                    for(int i = 0;i<commLockInfos.size();i++){
                        if(commLockInfos.get(i).isAddWidget()){
                            hasWidgetItem = true;
                            break;
                        }
                    }
                }
                if (hasWidgetItem){//至少选择一个应用才能确定
                    AppWidgetManager widgetManager = AppWidgetManager.getInstance(WidgetActivity.this);
                    ComponentName componentName = new ComponentName(WidgetActivity.this,WidgetProvider.class);
                    RemoteViews remoteViews;
                    // Pushes a plain widget layout to every instance of WidgetProvider before the
                    // provider fills it in.
                    remoteViews = new RemoteViews(getPackageName(),R.layout.layout_widget);
                    widgetManager.updateAppWidget(componentName,remoteViews);
                    // 上面的空布局没有列表适配器, 由 WidgetProvider 挂上列表和点击
                    new WidgetProvider().onUpdate(WidgetActivity.this, widgetManager, new int[]{mAppWidgetId});
                    // The host reads the id from the RESULT_OK data to place the configured widget.
                    Intent result = new Intent();
                    result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,mAppWidgetId);
                    // RESULT_OK with the id completes the configuration; finishing without it
                    // leaves the default cancelled result.
                    setResult(RESULT_OK,result);
                    finish();
                }else{
                    ToastUtil.showToast("至少选择一个应用！");
                }

            }
        });

    }




    private void initData() {
        mLockInfoManager = new CommLockInfoManager(this);
        // This list is handed to the adapter unchanged, so checkbox toggles update these same
        // objects.
        commLockInfos = mLockInfoManager.getAllCommLockInfos();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        MyWidghtApdater myWidghtApdater = new MyWidghtApdater(this, commLockInfos,mAppWidgetId);
        rcWidght.setLayoutManager(manager);
        rcWidght.setAdapter(myWidghtApdater);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The KEY_IS_WIDGETACTIVITY flag is true only while resumed; onPause, onStop and onDestroy
        // each write false.
        SpUtil.getInstance().putBoolean(Contants.KEY_IS_WIDGETACTIVITY,true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SpUtil.getInstance().putBoolean(Contants.KEY_IS_WIDGETACTIVITY,false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SpUtil.getInstance().putBoolean(Contants.KEY_IS_WIDGETACTIVITY,false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SpUtil.getInstance().putBoolean(Contants.KEY_IS_WIDGETACTIVITY,false);

    }
}
