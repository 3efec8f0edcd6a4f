/*
 * Keeps the parent's result and source handling and replaces only initLockInput. The button
 * compares the raw input with the stored KEY_PWD string, then calls onUnlockSuccess or
 * onUnlockFailed.
 */
package com.sm.applock.activity.lock;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sm.applock.R;
import com.sm.applock.utils.Contants;
import com.sm.applock.utils.SpUtil;

/**
 * 数字密码解锁界面: 与手势解锁的来源处理相同, 只是输入换成数字密码(SpUtil KEY_PWD)
 */
public class GestureUnlockNumberActivity extends GestureUnlockActivity {

    private EditText et_pwd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gesture_unlock_number;
    }

    @Override
    protected void initLockInput() {
        et_pwd = findViewById(R.id.et_pwd);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = et_pwd.getText().toString();
                // Empty input only shows a hint. It does not reach onUnlockFailed, so it never
                // triggers a snap or the pretend dialog.
                if (TextUtils.isEmpty(pwd)) {
                    lock_tip.setText("请输入数字密码");
                } else if (pwd.equals(SpUtil.getInstance().getString(Contants.KEY_PWD))) {
                    onUnlockSuccess();
                } else {
                    // The field is cleared before the failure handling, so the next try starts
                    // blank.
                    et_pwd.setText("");
                    onUnlockFailed("密码错误,请重试");
                }
            }
        });
    }
}
