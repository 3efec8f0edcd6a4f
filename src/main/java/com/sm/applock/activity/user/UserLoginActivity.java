/*
 * Signs a user in by phone number plus SMS code, or through WeChat authorization, and opens
 * RegisterActivity on request. Every button routes to the single onClick switch. The WeChat and
 * login buttons are throttled by isFastClick, whose last-click time is one static field shared by
 * both buttons and by every instance of this screen. The WeChat API object is created in initData
 * and used in onClick without a null check, so initData must run before any WeChat click. This
 * screen also closes on a "loginSuccess" String from the default EventBus, including one that
 * arrives while RegisterActivity is open on top.
 */
package com.sm.applock.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.sm.applock.R;
import com.sm.applock.api.ApiUtils;
import com.sm.applock.base.BaseActivity;
import com.sm.applock.utils.Contants;
import com.sm.applock.utils.CountDownTimerUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserLoginActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout rl_back, colse_img;;
    private TextView toolbar_title;
    private ImageView wechat_login;
    private IWXAPI api;
    private Button login_btn;
    private EditText user_phone_edit, user_code;
    private TextView register_btn, code_btn;
    /**
     * This is the minimum gap, in milliseconds, between two throttled clicks that are let through.
     */
    private final static int MIN_DELAY_TIME= 1000;
    /**
     * The field is static, so it outlives this screen. It starts at 0, which lets the first
     * throttled click after the process starts pass.
     */
    private static long lastClickTime;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        rl_back = findViewById(R.id.rl_back);
        toolbar_title = findViewById(R.id.tv_center);
        wechat_login = findViewById(R.id.wechat_loginbg);
        login_btn = findViewById(R.id.login_btn);
        user_phone_edit = findViewById(R.id.user_phone_edit);
        colse_img = findViewById(R.id.colse_img);
        register_btn = findViewById(R.id.register_btn);
        code_btn = findViewById(R.id.vcode_btn);
        user_code = findViewById(R.id.user_code);
        ApiUtils.report(UserLoginActivity.this, Contants.report_event_login);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        toolbar_title.setText("登录");
        rl_back.setVisibility(View.VISIBLE);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
    }

    @Override
    protected void initAction() {
        wechat_login.setOnClickListener(this);
        login_btn.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        colse_img.setOnClickListener(this);
        register_btn.setOnClickListener(this);
        code_btn.setOnClickListener(this);
        // Any edit, even one that empties the field, shows the clear button; only the clear button
        // hides it.
        user_phone_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                colse_img.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_userlogin;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.wechat_loginbg:
                // This shares its timestamp with the login button, so tapping one of them within a
                // second after the other is also rejected.
                if (isFastClick()){
                    Toast.makeText(UserLoginActivity.this,"点击过快请稍后点击哦~",Toast.LENGTH_SHORT).show();
                    return;
                }
                if ( !api.isWXAppInstalled()){
                    Toast.makeText(UserLoginActivity.this,"您的设备未安装微信客户端",Toast.LENGTH_SHORT).show();
                }else {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    api.sendReq(req);
                }
                // Both analytics calls run after the if/else, so they fire whether or not WeChat
                // is installed, but not when the click was throttled.
                MobclickAgent.onEvent(this,"wx_login_click");
                ApiUtils.report(UserLoginActivity.this,"微信登录");
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.register_btn:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.colse_img:
                // setText triggers the watcher, which shows the button again, so GONE has to be
                // set afterwards.
                user_phone_edit.setText("");
                colse_img.setVisibility(View.GONE);
                break;
            case R.id.vcode_btn:
                String phone=user_phone_edit.getText().toString();
                if (TextUtils.isEmpty(phone)){
                    ToastUtils.showShort("手机号码不能为空");
                    return;
                }
                // Each press starts a new countdown on the code button, with a total of 60000 ms
                // and a step of 1000 ms, before requesting the code.
                CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(code_btn, 60000, 1000,this);
                mCountDownTimerUtils.start();
                ApiUtils.getPhoneVCode(UserLoginActivity.this,phone);
                break;
            case R.id.login_btn:
                if (TextUtils.isEmpty(user_phone_edit.getText().toString())){
                    ToastUtils.showShort("手机号码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(user_code.getText().toString())){
                    ToastUtils.showShort("验证码不能为空");
                    return;
                }
                // The throttle check comes after the empty-field checks, so a submit rejected for
                // a missing field does not update the shared timestamp.
                if (isFastClick()){
                    Toast.makeText(UserLoginActivity.this,"点击过快请稍后点击哦~",Toast.LENGTH_SHORT).show();
                    return;
                }
                ApiUtils.phoneLogin(UserLoginActivity.this,user_phone_edit.getText().toString(),user_code.getText().toString(),true);
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadData(String message) {
        if (message.equals("loginSuccess")){
            finish();
        }
    }


    /**
     * Returns true when less than MIN_DELAY_TIME ms have passed since the previous call, and
     * stores the current time on every call, whether or not the click is let through. Example:
     * after a passed click at 0, calls at 500 and 1200 ms both return true, because 500 and then
     * 1200 - 500 = 700 are under 1000; a call at 2200 returns false, because 1000 is not under
     * 1000.
     */
    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime-lastClickTime) >= MIN_DELAY_TIME) {
            flag = false;
        }
        lastClickTime = currentClickTime;
        return flag;
    }
}
