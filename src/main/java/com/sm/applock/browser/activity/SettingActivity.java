/*
 * Settings screen whose rows open dialogs for clearing stored data, logging out and copying
 * feedback contact details. Another row opens the privacy page in CommonWebViewActivity. Each
 * dialog is an IOSDialog built from its own layout. It is shown first, then its child views are
 * looked up and given click handlers, and each handler dismisses the dialog before acting.
 */
package com.sm.applock.browser.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sm.applock.LockApplication;
import com.sm.applock.R;
import com.sm.applock.browser.Constans;
import com.sm.applock.browser.activity.main.MainActivity;
import com.sm.applock.browser.mvp.CommonActivity;
import com.sm.applock.browser.utils.DBFlowUtils;
import com.sm.applock.browser.utils.SharedPreferenceProvider;
import com.sm.applock.browser.utils.ToastUtil;
import com.sm.applock.browser.widget.IOSDialog;

/**
 * 设置页面
 */
public class SettingActivity extends CommonActivity {

    @BindView(R.id.common_content_tv)
    TextView tvTitle;

    /**
     * ButterKnife binds all four view IDs to this one handler, which switches on the clicked ID.
     */
    @OnClick({R.id.common_back_iv, R.id.tv_clear_cache, R.id.tv_login_out, R.id.tv_problem_feedback})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.tv_clear_cache:
                clearCacheDialog();
                break;
            case R.id.tv_login_out:
                loginOutDialog();
                break;
            case R.id.tv_problem_feedback:
                sureFeedbackDialog();
                break;
            case R.id.common_back_iv:
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        tvTitle.setText("我的设置");

        findViewById(R.id.tv_yinsi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SettingActivity.this, CommonWebViewActivity.class);
                // Sent under the "url" extra that CommonWebViewActivity reads in initView.
                intent.putExtra("url", "http://app.example/content/agreement/privacy_agreement.html");
                startActivity(intent);
            }
        });
    }

    /**
     * 复制qq号和邮箱号的弹窗
     */
    private void sureFeedbackDialog() {
        // The contact dialog has no confirm step; tapping either copy view acts at once.
        IOSDialog dialog = new IOSDialog(SettingActivity.this, R.style.customDialog, R.layout.ios_dilog);
        dialog.show();
        TextView tvQq = dialog.findViewById(R.id.tv_cope_qq);
        TextView tvEmail = dialog.findViewById(R.id.tv_cope_email);
        // Each copy view closes the dialog, puts a fixed plain-text value on the system clipboard
        // and confirms with a toast.
        tvQq.setOnClickListener(v -> {
            dialog.dismiss();
            // 将文本内容放到系统剪贴板里。
            ClipboardManager cm = (ClipboardManager) LockApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("Label", "100000001"));
            ToastUtil.show("QQ已复制");
        });
        tvEmail.setOnClickListener(v -> {
            dialog.dismiss();
            // 将文本内容放到系统剪贴板里。
            ClipboardManager cm = (ClipboardManager) LockApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("Label", "feedback@mail.example"));
            ToastUtil.show("邮箱已复制");
        });
    }

    /**
     * 清除缓存的弹窗
     */
    private void clearCacheDialog() {
        IOSDialog dialog = new IOSDialog(SettingActivity.this, R.style.customDialog, R.layout.dilog_huancun_clear);
        dialog.show();
        TextView okTv = dialog.findViewById(R.id.ok);
        TextView cancelTv = dialog.findViewById(R.id.cancel);
        CheckBox bendiCacheCb = dialog.findViewById(R.id.cb_clear_bendi_huancun);
        CheckBox formCb = dialog.findViewById(R.id.cb_clear_form);
        CheckBox coolieCb = dialog.findViewById(R.id.cb_clear_cookie);
        CheckBox historyCb = dialog.findViewById(R.id.cb_clear_history);

        okTv.setOnClickListener(v -> {
            dialog.dismiss();
            // The history box clears both browsing history and search history from the database.
            if (historyCb.isChecked()) {
                DBFlowUtils.deleteAllReadHistory();
                DBFlowUtils.deleteAllShousuoHistory();
            }

            if (coolieCb.isChecked()) {

            }
            // Shown after dismissing, whatever boxes are checked.
            ToastUtil.show("清除成功");
        });
        cancelTv.setOnClickListener(v -> {
            // Cancel only dismisses; nothing is changed.
            dialog.dismiss();
        });
    }

    /**
     * 退出登录提示
     */
    private void loginOutDialog() {
        IOSDialog dialog = new IOSDialog(SettingActivity.this, R.style.customDialog, R.layout.dilog_login_out);
        dialog.show();
        TextView okTv = dialog.findViewById(R.id.ok);
        TextView cancelTv = dialog.findViewById(R.id.cancel);
        TextView messageTv = dialog.findViewById(R.id.tv_ios_message);
        // The message is set in code on the layout's message view, so the same layout can carry
        // other prompts.
        messageTv.setText("是否确定退出登录？");

        okTv.setOnClickListener(v -> {
            dialog.dismiss();
            // Logging out writes empty strings under the account and avatar keys rather than
            // removing them. LoginActivity writes the account key again on a later successful
            // login.
            SharedPreferenceProvider.saveString(Constans.LOGIN_ACCOUNT, "");
            SharedPreferenceProvider.saveString(Constans.LOGIN_ACCOUNT_TOUXIANG, "");
            // MainActivity is started without finishing this screen.
            Intent intent = new Intent(SettingActivity.this, MainActivity.class);
            startActivity(intent);
            ToastUtil.show("退出成功");
        });
        cancelTv.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData() {

    }
}
