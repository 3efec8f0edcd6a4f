/*
 * Splash screen for the app. When the parent's countdown ends, it closes the tracked activities
 * and opens the lock screen if a password exists, or the home screen if not. At launch it also
 * starts the lock service when locking is on.
 */
package com.sm.applock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.blankj.utilcode.util.SPStaticUtils;
import com.sm.applock.Service.LockService;
import com.sm.applock.activity.HomeActivity;
import com.sm.applock.activity.lock.GestureUnlockActivity;
import com.sm.applock.activity.lock.GestureUnlockNumberActivity;
import com.sm.applock.utils.Contants;
import com.sm.applock.utils.SpUtil;

public class SplashActivity extends com.jalbedor.lib.ui.splash.SplashActivity {

    @Override
    protected void gotoMain() {
        //进行一些倒计时之后的操作
        LockApplication.getInstance().clearAllActivity();

        // If "SP_CREATE_PWD_SUCCESS" is set, passwd_type "touch" (also the default when unset)
        // opens the gesture pad and any other value opens the number pad. Without a password the
        // home screen opens.
        Intent intent = null;
        if (SpUtil.getInstance().getBoolean("SP_CREATE_PWD_SUCCESS")) {
            String passwdType = SPStaticUtils.getString("passwd_type", "touch");
            boolean isGesture = "touch".equals(passwdType);
            if (isGesture) {
                intent = new Intent(this, GestureUnlockActivity.class);
            } else {
                intent = new Intent(this, GestureUnlockNumberActivity.class);
            }
        } else {
            intent = new Intent(this, HomeActivity.class);
        }
        intent.putExtra("lock_package_name", "com.sm.applock");
        intent.putExtra("lock_from", "lock_from_lock_main_activity");
        // The widget flag and target package are forwarded from the launching intent; a plain
        // launch passes false and null.
        intent.putExtra(Contants.KEY_FROM_WIDGET, getIntent().getBooleanExtra(Contants.KEY_FROM_WIDGET, false));
        intent.putExtra(Contants.KEY_PACKAGE_NAME, getIntent().getStringExtra(Contants.KEY_PACKAGE_NAME));
        startActivity(intent);
        // 使用淡入淡出动画
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void initCode() {
        //这里进行本地的一些初始化代码

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When app_lock_state is true the lock service starts in the foreground. ContextCompat
        // uses startForegroundService on API 26 and above and startService below that.
        super.onCreate(savedInstanceState);

        //打开应用的时候先启动服务
        if (SpUtil.getInstance().getBoolean("app_lock_state", false)) {
            //服务开启
            ContextCompat.startForegroundService(this, new Intent(this, LockService.class));
        }
    }
}
