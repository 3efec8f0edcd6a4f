/*
 * Shows a web page in a WebView, loading the URL passed as the "url" extra once when the view is
 * built.
 */
package com.sm.applock.browser.activity;

import android.webkit.WebView;
import android.widget.ImageView;

import com.sm.applock.R;
import com.sm.applock.browser.mvp.CommonActivity;

/**
 * 通用网页页面，加载传入的 url
 */

public class CommonWebViewActivity extends CommonActivity {

    private WebView webview_main;
    private ImageView iv_back;

    @Override
    public void initView() {
        webview_main = findViewById(R.id.webview_main);
        // getExtras() returns null when the intent has no extras, so callers must pass "url".
        String url = getIntent().getExtras().getString("url");

        webview_main.loadUrl(url);



    }

    @Override
    protected int getlayoutResID() {
        return R.layout.common_activity_web_view;
    }

    @Override
    public void initData() {

    }

}
