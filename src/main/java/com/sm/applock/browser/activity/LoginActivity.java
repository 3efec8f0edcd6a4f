/*
 * Checks the phone number and password typed on the login form. If both pass, it stores the
 * trimmed number under Constans.LOGIN_ACCOUNT and closes the screen. The password is only checked
 * for length and is not saved.
 */
package com.sm.applock.browser.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.sm.applock.R;
import com.sm.applock.browser.Constans;
import com.sm.applock.browser.mvp.CommonActivity;
import com.sm.applock.browser.utils.SharedPreferenceProvider;
import com.sm.applock.browser.utils.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 登录页面
 */
public class LoginActivity extends CommonActivity {
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;

    @OnClick({R.id.btn_login})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login://登录
                // The phone check runs on the untrimmed text, so surrounding spaces fail it even
                // though the saved value is trimmed.
                if (!TextUtils.isEmpty(etUsername.getText().toString()) && isPhone(etUsername.getText().toString())) {
                    if (etPassword.getText().toString().trim().length() >= 6) {
                        SharedPreferenceProvider.saveString(Constans.LOGIN_ACCOUNT, etUsername.getText().toString().trim());
                        ToastUtil.show("登录成功");
                        finish();
                    } else {
                        ToastUtil.show("密码最少设置六位");
                    }
                } else {
                    ToastUtil.show("手机号格式输入不对");
                }

                break;
        }
    }

    /**
     * Needs exactly 11 characters: 1, then a digit from 3 to 9, then nine digits; 13812345678
     * passes and 12812345678 fails. A wrong length shows its own toast, and the caller then shows
     * another.
     */
    public boolean isPhone(String num) {
        if (num.length() != 11) {
            ToastUtil.show("手机位数不对");
            return false;
        }
        String regex = "^1[3456789]\\d{9}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(num);
        return m.matches();
    }

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_login;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }
}
