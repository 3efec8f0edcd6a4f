/*
 * Sets the WebView up at construction: JavaScript and DOM storage on, links handled in place,
 * titles forwarded and finished pages recorded.
 */
package com.sm.applock.browser.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sm.applock.browser.Constans;
import com.sm.applock.browser.utils.DBFlowUtils;
import com.sm.applock.browser.utils.SharedPreferenceProvider;

/**
 * 浏览器的 WebView：网页在本控件内打开，标题交给 WebViewTitleListener，
 * 每个加载完的网页记入历史记录（无痕模式下不记）。
 */
public class MyWebView extends WebView {
    private WebViewTitleListener mTitleListener;

    @SuppressLint("SetJavaScriptEnabled")
    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            // Returning true stops the WebView from loading the URL and nothing else handles it,
            // so non-http links are dropped; the "http" prefix also matches https.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http(s) 在本页打开；其他协议（唤起应用的链接）不处理
                return !url.startsWith("http");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The flag under Constans.IS_WU_HENG_MOSHI, defaulting to false so pages are
                // recorded, is read on every finished page, so switching it takes effect with the
                // next load.
                if (!SharedPreferenceProvider.getBoolean(Constans.IS_WU_HENG_MOSHI, false)) {
                    DBFlowUtils.insertReadHistory(url, view.getTitle());
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The listener may be set after construction or left unset; titles arriving while
                // none is set are dropped.
                if (mTitleListener != null) {
                    mTitleListener.onReceiveTitle(title);
                }
            }
        });
    }

    public void setWebViewTitleListener(WebViewTitleListener listener) {
        mTitleListener = listener;
    }

    public interface WebViewTitleListener {
        void onReceiveTitle(String title);
    }
}
