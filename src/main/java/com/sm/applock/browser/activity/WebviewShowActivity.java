/*
 * Shows one web page in a MyWebView, opened with a URL and an optional search text passed as
 * intent extras. initView finds the views and routes the back icon and the four bottom buttons to
 * onClick. initData then registers this activity as the title listener and loads the URL. Titles
 * arrive through onReceiveTitle and set the header text. The hardware back key and the back icon
 * both step back through the page history before closing the screen, and the menu button opens a
 * bottom dialog whose items start other screens, share the page or flip the stored incognito flag.
 */
package com.sm.applock.browser.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sm.applock.R;
import com.sm.applock.browser.Constans;
import com.sm.applock.browser.activity.download.DownLoadActivity;
import com.sm.applock.browser.mvp.CommonActivity;
import com.sm.applock.browser.utils.DBFlowUtils;
import com.sm.applock.browser.utils.SharedPreferenceProvider;
import com.sm.applock.browser.utils.ToastUtil;
import com.sm.applock.browser.widget.BottomDialog;
import com.sm.applock.browser.widget.MyWebView;
import com.sm.applock.browser.widget.TipRadioButton;

/*
 *
 *   浏览器展示界面
 *
 */
public class WebviewShowActivity extends CommonActivity implements MyWebView.WebViewTitleListener, View.OnClickListener {

    MyWebView mWebview;
    TextView tvTitle;
    /**
     * Search text read from the Constans.IS_SEARCH extra. When it is non-empty, the first title shows
     * "搜索--" plus this text; it is then cleared so later titles show the page's own title.
     */
    private String searchText;

    ImageView common_back_iv;
    TipRadioButton rb_shouye;
    TipRadioButton rb_shuaxin;
    TipRadioButton rb_tianjiashoucang;
    TipRadioButton rb_caidan;

    @Override
    public void initData() {
        String url = getIntent().getStringExtra(Constans.SEARCG_URL_KEY);
        searchText = getIntent().getStringExtra(Constans.IS_SEARCH);
        // The listener is set before loadUrl, so the title reported for this first load reaches
        // onReceiveTitle and picks up the search prefix.
        mWebview.setWebViewTitleListener(this);
        mWebview.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 网页可后退时先后退，不关闭界面
            if (mWebview.canGoBack()) {
                mWebview.goBack();
                // Returning here without calling the superclass keeps the screen open; the key
                // reaches the superclass only when no earlier page exists.
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initView() {
        mWebview = findViewById(R.id.wb_view);
        tvTitle = findViewById(R.id.common_content_tv);
        common_back_iv = findViewById(R.id.common_back_iv);
        rb_shouye = findViewById(R.id.rb_shouye);
        rb_shuaxin = findViewById(R.id.rb_shuaxin);
        rb_tianjiashoucang = findViewById(R.id.rb_tianjiashoucang);
        rb_caidan = findViewById(R.id.rb_caidan);

        common_back_iv.setOnClickListener(this);
        rb_shouye.setOnClickListener(this);
        rb_tianjiashoucang.setOnClickListener(this);
        rb_shuaxin.setOnClickListener(this);
        rb_caidan.setOnClickListener(this);
    }

    /**
     * Builds the menu from bottom_phone_dilog_layout with seven clickable item ids, and each tap
     * lands in the switch below. The login label is filled in after show() from the stored
     * account, so it reflects the account saved at the moment the menu opens.
     */
    private void showPhoneDilog() {
        final BottomDialog phoneDilog = new BottomDialog(this, R.layout.bottom_phone_dilog_layout,
                new int[]{R.id.rb_history, R.id.rb_mine_shoucang, R.id.rb_share, R.id.rb_wuheng,
                        R.id.rb_setting, R.id.tv_login,R.id.rb_shujia});
        phoneDilog.setOnBottomItemClickListener(new BottomDialog.OnBottomItemClickListener() {
            @Override
            public void onBottomItemClick(BottomDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.rb_history://历史记录
                        phoneDilog.dismiss();
                        startActivity(new Intent(WebviewShowActivity.this, HistoryActivity.class));
                        break;
                    case R.id.rb_setting://设置
                        phoneDilog.dismiss();
                        startActivity(new Intent(WebviewShowActivity.this, SettingActivity.class));
                        break;
                    case R.id.rb_mine_shoucang://搜藏
                        phoneDilog.dismiss();
                        startActivity(new Intent(WebviewShowActivity.this, ShouCangActivity.class));
                        break;
                    case R.id.rb_share://分享
                        phoneDilog.dismiss();
                        // The shared text is the page title in 【】 brackets, a carriage return,
                        // then the URL, so a title T and URL U give 【T】\rU. The subject is the URL
                        // alone.
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain"); // 纯文本
                        intent.putExtra(Intent.EXTRA_TEXT, "【" + mWebview.getTitle() + "】\r" + mWebview.getUrl());
                        intent.putExtra(Intent.EXTRA_SUBJECT, mWebview.getUrl());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(Intent.createChooser(intent, "分享"));
                        break;
                    case R.id.tv_login://登录
                        // The login and bookshelf entries do not call dismiss, unlike the entries
                        // above.
                        startActivity(new Intent(WebviewShowActivity.this, LoginActivity.class));
                        break;
                    case R.id.rb_wuheng://无痕模式
                        // Reads the stored flag, treating an unset value as false, and writes back
                        // its opposite, so the first tap when nothing is stored turns incognito
                        // on.
                        if (SharedPreferenceProvider.getBoolean(Constans.IS_WU_HENG_MOSHI, false)) {
                            SharedPreferenceProvider.saveBoolean(Constans.IS_WU_HENG_MOSHI, false);
                            ToastUtil.show("无痕模式已关闭");
                        } else {
                            SharedPreferenceProvider.saveBoolean(Constans.IS_WU_HENG_MOSHI, true);
                            ToastUtil.show("无痕模式已打开");
                        }
                        break;
                    case R.id.rb_shujia://书架
                        startActivity(new Intent(WebviewShowActivity.this, DownLoadActivity.class));
                        break;
                    default:
                        break;
                }
            }
        });
        phoneDilog.show();
        TextView tv_login = phoneDilog.findViewById(R.id.tv_login);
        String loginAccount = SharedPreferenceProvider.getString(Constans.LOGIN_ACCOUNT);
        // Null and empty both fall to the login prompt: for null the first test passes but the
        // null check fails. Any other stored account is shown as is.
        if (!"".equals(loginAccount) && loginAccount != null) {
            tv_login.setText(loginAccount);
        } else {
            tv_login.setText("点击登录");
        }
    }

    @Override
    public void onReceiveTitle(String title) {
        // Only the first title after opening carries the search prefix, because searchText is nulled
        // right away.
        if (!TextUtils.isEmpty(searchText)) {
            tvTitle.setText("搜索--" + searchText);
            searchText = null;
        } else {
            tvTitle.setText(title);
        }
    }

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_webview_show;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Mirrors the back key: go back one page if history allows, otherwise close the
            // screen.
            case R.id.common_back_iv:
                if (mWebview.canGoBack()) {
                    mWebview.goBack();
                } else {
                    finish();
                }
                break;
            // Home closes this screen rather than navigating inside the web view.
            case R.id.rb_shouye:
                finish();
                break;
            case R.id.rb_shuaxin:
                mWebview.reload();
                break;
            case R.id.rb_tianjiashoucang:
                // Saves the web view's current URL and title, which can differ from the URL this
                // screen was opened with once the user follows links.
                DBFlowUtils.insertShouCang(mWebview.getUrl(), mWebview.getTitle());
                ToastUtil.show("加入收藏成功");
                break;
            case R.id.rb_caidan:
                showPhoneDilog();
                break;
            default:
                break;

        }
    }
}
