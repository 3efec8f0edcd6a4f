/*
 * Shows a full-screen web page whose address comes from the launching intent's "url" extra. The
 * title is set only for two known help addresses. When there is no network on open, the web view
 * is hidden behind an error label. Tapping the label reloads the same URL once connectivity
 * returns.
 */
package com.sm.applock.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sm.applock.R;
import com.sm.applock.utils.LockUtil;

public class CommonWebViewActivity extends Activity {
    private WebView webview_main;
    private ImageView iv_back;
    private TextView title_tv;
    private TextView tv_net_error;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_web_view);
        title_tv = findViewById(R.id.title_tv);
        iv_back = findViewById(R.id.iv_back);
        webview_main=findViewById(R.id.webview_main);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Bundle extras = getIntent().getExtras();
        // Expects the caller to supply a "url" string extra; any other address leaves the title as
        // the layout defines it.
        final String url = extras.getString("url");
        if (url.equals("http://help.example/yys/")) {
            title_tv.setText("帮助中心");
        } else if (url.equals("http://help.example/yys/qx/")) {
            title_tv.setText("权限引导");
        }
        webview_main.loadUrl(url);
        WebSettings settings = webview_main.getSettings();
        // LOAD_CACHE_ELSE_NETWORK serves a cached copy even if it is stale, and goes to the
        // network only when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setJavaScriptEnabled(true);
        tv_net_error= findViewById(R.id.tv_net_error);
        tv_net_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While still offline, the tap does nothing and the error label stays visible.
                if (LockUtil.isNetWorkAvailable(CommonWebViewActivity.this)){
                    webview_main.setVisibility(View.VISIBLE);
                    tv_net_error.setVisibility(View.GONE);
                    webview_main.loadUrl(url);
                }
            }
        });
        if (!LockUtil.isNetWorkAvailable(CommonWebViewActivity.this)) {
            webview_main.setVisibility(View.GONE);
            tv_net_error.setVisibility(View.VISIBLE);
        } else {
            webview_main.setVisibility(View.VISIBLE);
            tv_net_error.setVisibility(View.GONE);
        }

    }
}
