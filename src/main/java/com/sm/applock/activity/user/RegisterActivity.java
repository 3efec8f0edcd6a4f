/*
 * Registers a new user by phone number and SMS code. The back button closes the screen. The code
 * button checks that the number is not empty, then asks ApiUtils to send a code. The register
 * button sends the number and code to ApiUtils.phoneLogin. Views are looked up in initViews, so it
 * must run before initData and initAction use them. The screen also listens on the default
 * EventBus and closes itself when the String "loginSuccess" arrives.
 */
package com.sm.applock.activity.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.sm.applock.R;
import com.sm.applock.api.ApiUtils;
import com.sm.applock.base.BaseActivity;
import com.sm.applock.utils.Contants;
import com.sm.applock.utils.CountDownTimerUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout rl_back,colse_img;
    private TextView toolbar_title;
    private TextView vcode_btn,tv_register;
    private EditText user_phone_edit,code_edite_text;
    @Override
    protected void initViews(Bundle savedInstanceState) {
        rl_back=findViewById(R.id.rl_back);
        toolbar_title=findViewById(R.id.tv_center);
        user_phone_edit=findViewById(R.id.user_phone_edit);
        colse_img=findViewById(R.id.colse_img);
        vcode_btn=findViewById(R.id.vcode_btn);
        tv_register=findViewById(R.id.tv_register);
        code_edite_text=findViewById(R.id.code_edite_text);
        // The screen reports its event and subscribes to the bus as soon as its views are bound;
        // the matching unregister is in onDestroy.
        ApiUtils.report(RegisterActivity.this, Contants.report_event_register);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        rl_back.setVisibility(View.VISIBLE);
        toolbar_title.setText("新用户注册");
    }

    @Override
    protected void initAction() {
        rl_back.setOnClickListener(this);
        colse_img.setOnClickListener(this);
        vcode_btn.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        // Any edit shows the clear button, even one that leaves the field empty; only a tap on the
        // clear button hides it again.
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
        return R.layout.activity_register;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.vcode_btn:
                if (TextUtils.isEmpty(user_phone_edit.getText().toString())){
                    ToastUtils.showShort("手机号码不能为空");
                    return;
                }
                // Each press builds a new countdown bound to the code button, with a total of
                // 60000 ms and a step of 1000 ms, and starts it before the code request is sent.
                CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(vcode_btn, 60000, 1000,this);
                mCountDownTimerUtils.start();
              ApiUtils.getPhoneVCode(RegisterActivity.this,user_phone_edit.getText().toString());
                break;
            case R.id.colse_img:
                // setText triggers the watcher above, which makes the button visible again, so
                // hiding it has to come after this line.
                user_phone_edit.setText("");
                colse_img.setVisibility(View.GONE);
                break;
            case R.id.tv_register:
                // Both fields are checked only for emptiness, not for format, before the login
                // call is made.
                if (TextUtils.isEmpty(user_phone_edit.getText().toString())){
                    ToastUtils.showShort("手机号码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(code_edite_text.getText().toString())){
                    ToastUtils.showShort("验证码不能为空");
                    return;
                }
                ApiUtils.phoneLogin(RegisterActivity.this,user_phone_edit.getText().toString(),code_edite_text.getText().toString(),false);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in initViews, so the bus keeps no reference to a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The event is delivered on the main thread. Any String other than "loginSuccess" is ignored,
     * and a null message would throw on equals.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadData(String message) {
        if (message.equals("loginSuccess")){
            finish();
        }
    }
}
