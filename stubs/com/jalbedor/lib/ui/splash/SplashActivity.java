// Stand-in for the private jalbedor ad-splash library's com.jalbedor.lib.ui.splash.SplashActivity. No ad: it
// shows a plain screen with the app's name, calls initCode(), and after a short pause gotoMain(), then finishes.
package com.jalbedor.lib.ui.splash;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

public abstract class SplashActivity extends AppCompatActivity {

    /** how long the splash screen stays before gotoMain() */
    public static final long SHOW_MILLIS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable toMain = () -> {
        gotoMain();
        finish();
    };

    protected abstract void initCode();

    protected abstract void gotoMain();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        name.setText(getApplicationInfo().loadLabel(getPackageManager()));
        name.setTextSize(28);
        name.setTextColor(Color.BLACK);
        name.setBackgroundColor(Color.WHITE);
        name.setGravity(Gravity.CENTER);
        setContentView(name);
        initCode();
        handler.postDelayed(toMain, SHOW_MILLIS);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(toMain);
        super.onDestroy();
    }
}
