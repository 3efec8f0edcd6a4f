/*
 * initData reads the target package and the source, using "lock_from_lock_main_activity" when
 * there is no "lock_from" extra. initLockInput then wires the input. A correct pattern goes to
 * onUnlockSuccess and a wrong one goes to onUnlockFailed; both are protected so
 * GestureUnlockNumberActivity can swap only the input and reuse them. onUnlockSuccess sets
 * RESULT_OK, acts according to the widget flag or the source, and then always finishes.
 * RESULT_CANCELED is set during view setup, so leaving without verifying reports failure.
 */
package com.sm.applock.activity.lock;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.sm.applock.LockApplication;
import com.sm.applock.R;
import com.sm.applock.activity.HomeActivity;
import com.sm.applock.activity.SnapActivity;
import com.sm.applock.api.ApiUtils;
import com.sm.applock.base.BaseActivity;
import com.sm.applock.db.CommLockInfoManager;
import com.sm.applock.utils.Contants;
import com.sm.applock.utils.LockPatternUtils;
import com.sm.applock.utils.LockUtil;
import com.sm.applock.utils.SpUtil;
import com.sm.applock.utils.SystemBarHelper;
import com.sm.applock.view.LockPatternView;
import com.sm.applock.view.LockPatternViewPattern;
import com.sm.applock.view.TipPretentDialog;
import com.sm.applock.widget.MyRemoteViewsFactory;
import com.sm.applock.widget.WidgetProvider;

import java.util.List;

/**
 * 手势密码解锁界面: 本应用启动时, 打开已上锁的应用时, 点击 widget 时, 以及修改密码前的身份确认
 */
public class GestureUnlockActivity extends BaseActivity implements View.OnClickListener {

    private LockPatternView mLockPatternView;//解锁控件
    private LockPatternUtils mLockPatternUtils;//解锁工具类
    /**
     * Compared in onUnlockSuccess against "lock_from_lock_main_activity", "lock_from_finish" and
     * "lock_from_unlock"; any other value only finishes.
     */
    private String actionFrom;//来源
    /**
     * Null when the intent has no "lock_package_name" extra.
     */
    private String pkgName;//被锁应用的包名
    private CommLockInfoManager mManager;
    protected TextView lock_tip;
    /**
     * Created at most once per screen, so repeated failures do not stack dialogs.
     */
    private TipPretentDialog tipPretentDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gesture_self_unlock;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        lock_tip = findViewById(R.id.lock_tip);
        // Pads the top layout by the status bar height.
        findViewById(R.id.top_layout).setPadding(0, SystemBarHelper.getStatusBarHeight(this), 0, 0);
        // The default result; only onUnlockSuccess replaces it with RESULT_OK.
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void initData() {
        mManager = new CommLockInfoManager(this);
        pkgName = getIntent().getStringExtra("lock_package_name");
        actionFrom = getIntent().hasExtra("lock_from") ? getIntent().getStringExtra("lock_from") : "lock_from_lock_main_activity";
        initLockInput();
    }

    /**
     * 手势输入; 数字密码界面换成自己的输入
     */
    protected void initLockInput() {
        mLockPatternView = findViewById(R.id.unlock_lock_view);
        mLockPatternUtils = new LockPatternUtils(this);
        LockPatternViewPattern patternViewPattern = new LockPatternViewPattern(mLockPatternView);
        patternViewPattern.setPatternListener(new LockPatternViewPattern.onPatternListener() {
            @Override
            public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                if (mLockPatternUtils.checkPattern(pattern)) {
                    mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
                    onUnlockSuccess();
                } else {
                    mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    //少于4个点只是误触, 不提示
                    onUnlockFailed(pattern.size() >= 4 ? "图案不匹配,请重试" : null);
                    // The delay leaves the wrong pattern on screen briefly before it is cleared.
                    mLockPatternView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLockPatternView.clearPattern();
                        }
                    }, 500);
                }
            }
        });
        mLockPatternView.setOnPatternListener(patternViewPattern);
        mLockPatternView.setTactileFeedbackEnabled(true);
    }

    /**
     * 验证通过: widget 来的切换该应用的锁, 否则按来源处理
     */
    protected void onUnlockSuccess() {
        setResult(RESULT_OK);
        ApiUtils.report(this, Contants.report_event_unlock_success);
        // The widget path takes priority, and actionFrom is not consulted there.
        if (getIntent().getBooleanExtra(Contants.KEY_FROM_WIDGET, false)) {
            String pkg = getIntent().getStringExtra(Contants.KEY_PACKAGE_NAME);
            mManager.updateLockStatus(pkg);
            // The state is read back after updateLockStatus and copied into the widget's cached
            // list, so the widget list shows the new state.
            boolean islock = mManager.isLockedPackageName(pkg);
            for (int i = 0; i < MyRemoteViewsFactory.commLockInfos.size(); i++) {
                if (MyRemoteViewsFactory.commLockInfos.get(i).getPackageName().equals(pkg)) {
                    MyRemoteViewsFactory.commLockInfos.get(i).setSetUnLock(islock);
                    MyRemoteViewsFactory.commLockInfos.get(i).setLocked(islock);
                }
            }
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            // Reloads the list collection of every placed WidgetProvider instance.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetManager.getAppWidgetIds(new ComponentName(this, WidgetProvider.class)), R.id.widget_list);//刷新界面
            LockApplication.getInstance().clearAllActivity();
        } else if ("lock_from_lock_main_activity".equals(actionFrom)) {
            // The source default: after verifying, continue into the home screen.
            startActivity(new Intent(this, HomeActivity.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else if ("lock_from_finish".equals(actionFrom)) {
            // Used by LockService: once unlocked, the next poll returns at its locked check
            // instead of prompting again.
            mManager.unlockCommApplication(pkgName);
        } else if ("lock_from_unlock".equals(actionFrom)) {
            // Besides unlocking, this sets the per-app flag and sends "finish_unlock_this_app" to
            // any receivers of that action.
            mManager.setIsUnLockThisApp(pkgName, true);
            mManager.unlockCommApplication(pkgName);
            sendBroadcast(new Intent("finish_unlock_this_app"));
        }
        // Every path, including an unknown source, ends here.
        finish();
    }

    /**
     * 验证失败: 入侵抓拍, 提示伪装, 有提示语时抖动显示
     */
    protected void onUnlockFailed(String tip) {
        // The snap photo and the pretend dialog both require VIP; the hint text below is shown
        // regardless.
        if (LockUtil.isVIP(false)) {
            // SnapActivity is started only on Lollipop or later, and only when the "snap" switch
            // is on.
            if (SpUtil.getInstance().getBoolean("snap") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                startActivity(new Intent(this, SnapActivity.class));
            }
            if (SpUtil.getInstance().getBoolean("tip") && tipPretentDialog == null) {
                tipPretentDialog = new TipPretentDialog(this);
                tipPretentDialog.setOnClickListener(new TipPretentDialog.onClickListener() {
                    @Override
                    public void onClick() {
                        // This button closes the unlock screen with the result still
                        // RESULT_CANCELED.
                        ApiUtils.report(GestureUnlockActivity.this, Contants.report_event_tip_pretent);
                        finish();
                    }
                });
                tipPretentDialog.show();
            }
        }
        if (tip != null) {
            lock_tip.setText(tip);
            lock_tip.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake));
        }
    }

    @Override
    protected void initAction() {
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
        findViewById(R.id.iv_forget_pwd).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two forget-password views use this listener; the event tells the icon apart
        // from the bottom text.
        ApiUtils.report(this, v.getId() == R.id.iv_forget_pwd ? Contants.report_event_forget_pwd_unlock : Contants.report_event_forget_pwd_unlock_bottom);
        LockUtil.goForgetPwdAct(this);
    }
}
