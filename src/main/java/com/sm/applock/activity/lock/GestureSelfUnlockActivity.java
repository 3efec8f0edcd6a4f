/*
 * Pattern unlock screen for the lock app itself. initData may start LockService. When "is_lock" is
 * true (its default), it checks usage-access permission and moves on to CreatePwdActivity, either
 * at once or after the settings screen returns with the permission. It then always builds the
 * pattern listener. A correct pattern sets RESULT_OK, then either refreshes the widget entry named
 * in the intent or acts on the "lock_from" extra. A wrong pattern may open SnapActivity and the
 * tip dialog for users passing isVIP(false), shakes the hint for patterns of four or more cells,
 * and clears the drawing after 500 ms.
 */
package com.sm.applock.activity.lock;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sm.applock.LockApplication;
import com.sm.applock.R;
import com.sm.applock.Service.LockService;
import com.sm.applock.activity.HomeActivity;
import com.sm.applock.activity.SnapActivity;
import com.sm.applock.activity.pwd.CreatePwdActivity;
import com.sm.applock.api.ApiUtils;
import com.sm.applock.base.BaseActivity;
import com.sm.applock.db.CommLockInfoManager;
import com.sm.applock.utils.Contants;
import com.sm.applock.utils.LockPatternUtils;
import com.sm.applock.utils.LockUtil;
import com.sm.applock.utils.SpUtil;
import com.sm.applock.utils.SystemBarHelper;
import com.sm.applock.utils.ToastUtil;
import com.sm.applock.view.DialogPermission;
import com.sm.applock.view.LockPatternView;
import com.sm.applock.view.LockPatternViewPattern;
import com.sm.applock.view.TipPretentDialog;
import com.sm.applock.widget.MyRemoteViewsFactory;
import com.sm.applock.widget.WidgetProvider;

import java.util.List;

/**
 * 手势密码解锁界面
 */

public class GestureSelfUnlockActivity extends BaseActivity implements View.OnClickListener {

    private LockPatternView mLockPatternView;//解锁控件
    private LockPatternUtils mLockPatternUtils;//解锁工具类
    private LockPatternViewPattern mPatternViewPattern;//手势的一些状态封装类
    /**
     * Taken from the "lock_from" extra in initData, defaulting to "lock_from_lock_main_activity".
     * It decides where a correct pattern leads.
     */
    private String actionFrom;//来源
    /**
     * Set to "com.sm.applock" in initData and passed to CommLockInfoManager by the unlock
     * branches.
     */
    private String pkgName;//软件包名
    private CommLockInfoManager mManager;
    private RelativeLayout mTopLayout;
    private TextView lock_tip, tv_forget_pwd;
    private ImageView iv_forget_pwd;
    private TextureView mTextureView;
    private Context mContext;
    /**
     * Created at most once, on the first wrong pattern with "tip" on. Later wrong patterns find it
     * non-null and do not show it again.
     */
    private TipPretentDialog tipPretentDialog;


    @Override
    protected void initViews(Bundle savedInstanceState) {
        mContext = this;
        lock_tip = findViewById(R.id.lock_tip);

        tv_forget_pwd = findViewById(R.id.tv_forget_pwd);

        mLockPatternView = findViewById(R.id.unlock_lock_view);
        mTopLayout = findViewById(R.id.top_layout);
        mTextureView = findViewById(R.id.texture_view);
        // Top padding equal to the status bar height keeps the top layout below the status bar.
        mTopLayout.setPadding(0, SystemBarHelper.getStatusBarHeight(this), 0, 0);
        iv_forget_pwd = findViewById(R.id.iv_forget_pwd);

        LockUtil.isVIP(false);

        // Both forgot-password controls start hidden, so the click handlers from initAction only
        // fire if something makes them visible.
        tv_forget_pwd.setVisibility(View.GONE);
        iv_forget_pwd.setVisibility(View.GONE);

        // Starts as cancelled, so a caller waiting for a result gets RESULT_CANCELED unless a
        // correct pattern later sets RESULT_OK.
        setResult(RESULT_CANCELED);

    }


    @Override
    protected void initData() {

        Log.i("applocklog", "GestureSelfUnlockActivity");


        if (SpUtil.getInstance().getBoolean("app_lock_state", false)) {

            // From API 26 a background app must start the service with startForegroundService;
            // older versions use startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //8.0适配
                startForegroundService(new Intent(GestureSelfUnlockActivity.this, LockService.class));
            } else {
                startService(new Intent(GestureSelfUnlockActivity.this, LockService.class));
            }

        }
        // Because the default is true, a missing "is_lock" entry also sends the user through the
        // permission check toward password creation.
        if (SpUtil.getInstance().getBoolean("is_lock", true)) {
            showDialog();
        }

        // Runs whether or not showDialog has already started CreatePwdActivity. Calling finish
        // there does not stop the rest of this method.
        mManager = new CommLockInfoManager(this);
        pkgName = "com.sm.applock";
        Intent intent = getIntent();
        if (intent.hasExtra("lock_from")) {
            actionFrom = intent.getStringExtra("lock_from");
        } else {
            actionFrom = "lock_from_lock_main_activity";
        }
        initLockPatternView();
    }

    /**
     * 提示没有权限
     */
    private void showDialog() {

        // The dialog is offered only when usage access is missing and the device has a
        // usage-access settings screen. In every other case, including missing access with no such
        // screen, the user goes straight to password creation.
        if (!LockUtil.isStatAccessPermissionSet(this) && LockUtil.hasUsageAccessSettings(this)) {
            DialogPermission dialogPermission = new DialogPermission(this);
            dialogPermission.show();
            dialogPermission.setOnClickListener(new DialogPermission.onClickListener() {
                @Override
                public void onClick() {
                    Intent intent = new Intent(
                            "android.settings.USAGE_ACCESS_SETTINGS");
                    // The request code routes the return to onActivityResult, which checks the
                    // permission again.
                    startActivityForResult(intent, RESULT_ACTION_USAGE_ACCESS_SETTINGS);
                }
            });
        } else {
            gotoCreatePwdActivity();
        }
    }


    /**
     * Request code 1 for the usage-access settings screen, compared in onActivityResult.
     */
    private int RESULT_ACTION_USAGE_ACCESS_SETTINGS = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_ACTION_USAGE_ACCESS_SETTINGS) {
            // The result code from settings is ignored. Only the actual permission state decides
            // between password creation and closing with a toast.
            if (LockUtil.isStatAccessPermissionSet(this)) {
                gotoCreatePwdActivity();
            } else {
                ToastUtil.showToast("没有权限");
                finish();
            }
        }
    }


    /**
     * 去创建密码页面
     */
    private void gotoCreatePwdActivity() {
        startActivity(new Intent(this, CreatePwdActivity.class));
        // Finishing here means Back from CreatePwdActivity does not return to this screen. The
        // fade animation applies to this switch.
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void initLockPatternView() {
        mLockPatternUtils = new LockPatternUtils(this);
        mPatternViewPattern = new LockPatternViewPattern(mLockPatternView);
        mPatternViewPattern.setPatternListener(new LockPatternViewPattern.onPatternListener() {
            @Override
            public void onPatternDetected(List<LockPatternView.Cell> pattern) {

                boolean succeed = mLockPatternUtils.checkPattern(pattern);
                if (succeed) {
                    setResult(RESULT_OK);
                    ApiUtils.report(GestureSelfUnlockActivity.this, Contants.report_event_unlock_success_act_self);
                    // When the intent has KEY_FROM_WIDGET set to true, the database lock state of
                    // the package in KEY_PACKAGE_NAME is updated and read back. That value is then
                    // copied into the cached widget entries before the widget list is refreshed.
                    if (getIntent().getBooleanExtra(Contants.KEY_FROM_WIDGET, false)) {
                        CommLockInfoManager dbmanager = new CommLockInfoManager(mContext);
                        dbmanager.updateLockStatus(getIntent().getStringExtra(Contants.KEY_PACKAGE_NAME));
                        boolean islock = dbmanager.isLockedPackageName(getIntent().getStringExtra(Contants.KEY_PACKAGE_NAME));
                        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);
                        ComponentName componentName = new ComponentName(mContext, WidgetProvider.class);
                        // Every entry in the shared static list whose package name matches is
                        // updated, with both flags set to the value read back from the database.
                        for (int i = 0; i < MyRemoteViewsFactory.commLockInfos.size(); i++) {
                            if (MyRemoteViewsFactory.commLockInfos.get(i).getPackageName().equals(getIntent().getStringExtra(Contants.KEY_PACKAGE_NAME))) {
                                MyRemoteViewsFactory.commLockInfos.get(i).setSetUnLock(islock);
                                MyRemoteViewsFactory.commLockInfos.get(i).setLocked(islock);
                            }
                        }
                        // Asks every WidgetProvider instance to reload widget_list so it shows the
                        // updated cached entries.
                        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetManager.getAppWidgetIds(componentName), R.id.widget_list);//刷新界面
                        // The application-wide clearAllActivity runs before this activity
                        // finishes, on the widget path only.
                        LockApplication.getInstance().clearAllActivity();
                        finish();
                    } else {
                        mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);

                        // Only the default source opens HomeActivity. "lock_from_only_close" and
                        // any unknown source simply finish.
                        if (actionFrom.equals("lock_from_lock_main_activity")) {
                            startActivity(new Intent(GestureSelfUnlockActivity.this, HomeActivity.class));
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            finish();
                        } else if (actionFrom.equals("lock_from_finish")) {
                            mManager.unlockCommApplication(pkgName);
                            finish();
                        } else if (actionFrom.equals("lock_from_unlock")) {
                            // Marks this package as unlocked, then broadcasts
                            // "finish_unlock_this_app" so a receiver registered for that action
                            // can react.
                            mManager.setIsUnLockThisApp(pkgName, true);
                            mManager.unlockCommApplication(pkgName);
                            sendBroadcast(new Intent("finish_unlock_this_app"));
                            finish();
                        } else if (actionFrom.equals("lock_from_only_close")) {
                            finish();
                        } else {
                            finish();
                        }


                    }


                } else {
                    // Intrusion responses run only when isVIP(false) passes, even if "snap" or
                    // "tip" was stored as true.
                    if (LockUtil.isVIP(false)) {
                        // SnapActivity is launched on every wrong pattern, whatever its length,
                        // when "snap" is on and the device runs API 21 or later.
                        if (SpUtil.getInstance().getBoolean("snap") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            startActivity(new Intent(GestureSelfUnlockActivity.this, SnapActivity.class));
                        }

                        if (SpUtil.getInstance().getBoolean("tip")) {
                            if (tipPretentDialog == null) {
                                tipPretentDialog = new TipPretentDialog(GestureSelfUnlockActivity.this);
                                tipPretentDialog.setOnClickListener(new TipPretentDialog.onClickListener() {
                                    @Override
                                    public void onClick() {
                                        ApiUtils.report(GestureSelfUnlockActivity.this, Contants.report_event_tip_pretent);
                                        finish();
                                    }
                                });
                                tipPretentDialog.show();
                            }
                        }
                    }


                    mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    // Patterns shorter than four cells show the wrong state but are not counted
                    // and leave the hint unchanged. A 3-cell stroke keeps the counter at 0, while
                    // a wrong 4-cell stroke raises it from 0 to 1.
                    if (pattern.size() >= 4) {
                        mFailedPatternAttemptsSinceLastTimeout++;
                        lock_tip.setText("图案不匹配,请重试");




                        lock_tip.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake));

                    }

                    // 错误三次及以上且开启自动拍照时记录日志
                    if (mFailedPatternAttemptsSinceLastTimeout >= 3) {
                        // Nothing in this class resets the counter, so once it reaches 3, every
                        // later wrong pattern passes this check.
                        if (SpUtil.getInstance().getBoolean("AutoRecordPic", false)) {
                            Log.d("mrs", "---------------失败次数大于3次-----------------");

                        }
                    }
                    // After 500 ms the wrong pattern is cleared so a new one can be drawn. The
                    // same Runnable instance is posted each time.
                    mLockPatternView.postDelayed(mClearPatternRunnable, 500);
                }
            }
        });
        // Registers the wrapper whose listener was set just above, so detected patterns reach
        // onPatternDetected.
        mLockPatternView.setOnPatternListener(mPatternViewPattern);
        mLockPatternView.setTactileFeedbackEnabled(true);


    }

    /**
     * Counts wrong patterns of four or more cells for the life of this activity instance.
     */
    private int mFailedPatternAttemptsSinceLastTimeout = 0;
    private Runnable mClearPatternRunnable = new Runnable() {
        public void run() {
            mLockPatternView.clearPattern();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_gesture_self_unlock;
    }

    @Override
    protected void initAction() {
        tv_forget_pwd.setOnClickListener(this);
        iv_forget_pwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Both controls lead to LockUtil.goForgetPwdAct. They differ only in the reported event
        // and whether the report comes before or after navigation.
        switch (v.getId()) {
            case R.id.iv_forget_pwd:
                LockUtil.goForgetPwdAct(this);
                ApiUtils.report(GestureSelfUnlockActivity.this, Contants.report_event_forget_pwd_self_unlock);
                break;
            case R.id.tv_forget_pwd:
                ApiUtils.report(GestureSelfUnlockActivity.this, Contants.report_event_forget_pwd_self_unlock_bottom);
                LockUtil.goForgetPwdAct(this);
                break;
        }
    }


}
