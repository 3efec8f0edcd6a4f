/*
 * isCheck drives a two-step flow. In check mode, a correct old password flips isCheck to false,
 * and the next click saves the new password. In set mode, any non-empty input is stored as KEY_PWD
 * at once and the screen closes. The error paths share the shake at the end of onClick.
 */
package com.sm.applock.activity.pwd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.sm.applock.R;
import com.sm.applock.api.ApiUtils;
import com.sm.applock.base.BaseActivity;
import com.sm.applock.utils.Contants;
import com.sm.applock.utils.SpUtil;
import com.sm.applock.utils.ToastUtil;

/**
 * 数字密码: KEY_SET 设置新密码; KEY_CHECK 先输入原密码, 正确后再设置新密码
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

    private TextView lock_tip;
    private EditText et_pwd;
    private boolean isCheck;//当前是否在验证原密码

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        lock_tip = findViewById(R.id.lock_tip);
        et_pwd = findViewById(R.id.et_pwd);
    }

    @Override
    protected void initData() {
        // Any page value other than KEY_CHECK, including no value, means set mode.
        isCheck = Contants.KEY_CHECK.equals(getIntent().getStringExtra(Contants.KEY_PAGE));
        lock_tip.setText(isCheck ? "请输入原数字密码" : "请设置数字密码");
    }

    @Override
    protected void initAction() {
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String pwd = et_pwd.getText().toString();
        // The field is cleared on every click, so after a correct old password the new one is
        // typed into an empty field.
        et_pwd.setText("");
        if (TextUtils.isEmpty(pwd)) {
            lock_tip.setText("密码不能为空");
        } else if (!isCheck) {
            SpUtil.getInstance().putString(Contants.KEY_PWD, pwd);
            ApiUtils.report(this, Contants.report_event_forget_pwd_set);
            ToastUtil.showToast("数字密码设置成功");
            finish();
            return;
        } else if (pwd.equals(SpUtil.getInstance().getString(Contants.KEY_PWD))) {
            isCheck = false;
            lock_tip.setText("请设置新的数字密码");
            // The return skips the shake; the save path also returns before it, so only the error
            // paths shake.
            return;
        } else {
            lock_tip.setText("密码错误,请重试");
        }
        lock_tip.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake));
    }
}
