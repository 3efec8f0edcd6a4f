/*
 * One listener runs a two-step flow on mFirstPattern: null means it is waiting for the first
 * drawing, and a stored copy means it is waiting for the confirmation. A drawing under 4 cells
 * only shows an error at either step. A mismatch resets the flow to step one. A match saves the
 * pattern through LockPatternUtils, sets "SP_CREATE_PWD_SUCCESS", which LockService checks before
 * it launches the gesture unlock screen, and then leaves.
 */
package com.sm.applock.activity.pwd;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.sm.applock.R;
import com.sm.applock.activity.HomeActivity;
import com.sm.applock.base.BaseActivity;
import com.sm.applock.utils.LockPatternUtils;
import com.sm.applock.utils.SpUtil;
import com.sm.applock.utils.ToastUtil;
import com.sm.applock.view.LockPatternView;
import com.sm.applock.view.LockPatternViewPattern;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建手势密码: 画两次相同的图案(至少4个点)后保存
 */
public class CreatePwdActivity extends BaseActivity {

    private LockPatternView mLockPatternView;
    private TextView lock_tip;
    private List<LockPatternView.Cell> mFirstPattern;//第一次画的图案

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_pwd;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        lock_tip = findViewById(R.id.lock_tip);
        mLockPatternView = findViewById(R.id.unlock_lock_view);
    }

    @Override
    protected void initData() {
        LockPatternViewPattern patternViewPattern = new LockPatternViewPattern(mLockPatternView);
        patternViewPattern.setPatternListener(new LockPatternViewPattern.onPatternListener() {
            @Override
            public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                if (pattern.size() < 4) {
                    showError("至少连接4个点,请重试");
                } else if (mFirstPattern == null) {
                    // A copy is kept so later changes to the list passed in cannot alter the
                    // stored first drawing.
                    mFirstPattern = new ArrayList<>(pattern);
                    lock_tip.setText("请再次绘制解锁图案");
                    // The pattern is cleared at once, whereas errors stay red for 500 ms.
                    mLockPatternView.clearPattern();
                } else if (samePattern(mFirstPattern, pattern)) {
                    savePattern(pattern);
                } else {
                    // Resets the flow so the user starts over from the first drawing.
                    mFirstPattern = null;
                    showError("与上次绘制不一致,请重新绘制");
                }
            }
        });
        mLockPatternView.setOnPatternListener(patternViewPattern);
        mLockPatternView.setTactileFeedbackEnabled(true);
    }

    /**
     * Cells must match position by position. The same cells drawn in another order count as
     * different: (0,0),(0,1),... against (0,1),(0,0),... fails at index 0.
     */
    private static boolean samePattern(List<LockPatternView.Cell> a, List<LockPatternView.Cell> b) {
        if (a.size() != b.size()) return false;
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i).row != b.get(i).row || a.get(i).column != b.get(i).column) return false;
        }
        return true;
    }

    private void showError(String tip) {
        mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        lock_tip.setText(tip);
        lock_tip.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake));
        mLockPatternView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLockPatternView.clearPattern();
            }
        }, 500);
    }

    /**
     * 保存后: 从个人中心来的直接返回, 否则进入首页
     */
    private void savePattern(List<LockPatternView.Cell> pattern) {
        new LockPatternUtils(this).saveLockPattern(pattern);
        SpUtil.getInstance().putBoolean("SP_CREATE_PWD_SUCCESS", true);
        ToastUtil.showToast("手势密码设置成功");
        // Only a "page" extra equal to "MyFragment" skips opening the home screen.
        if (!"MyFragment".equals(getIntent().getStringExtra("page"))) {
            startActivity(new Intent(this, HomeActivity.class));
        }
        finish();
    }

    @Override
    protected void initAction() {
    }
}
