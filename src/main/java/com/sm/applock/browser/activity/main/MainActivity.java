/*
 * Runs the browser's home screen: a MyWebView showing a feed page, a five-column grid of shortcut
 * URLs, a search entry and a bottom bar. initView finds the views, wires the clicks and builds the
 * grid adapter over mBeanList. initData then loads the feed and asks the presenter for the
 * shortcut list, and the IMainV callback getAllUrlSuccess fills the grid. Tapping a shortcut opens
 * its address in WebviewShowActivity, the search field opens SearchActivity, and the menu button
 * opens a bottom dialog with account, history, favorites, sharing and incognito entries. onDestroy
 * tears the web view down before the superclass runs.
 */
package com.sm.applock.browser.activity.main;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sm.applock.R;
import com.sm.applock.browser.Constans;
import com.sm.applock.browser.activity.HistoryActivity;
import com.sm.applock.browser.activity.LoginActivity;
import com.sm.applock.browser.activity.SearchActivity;
import com.sm.applock.browser.activity.SettingActivity;
import com.sm.applock.browser.activity.ShouCangActivity;
import com.sm.applock.browser.activity.WebviewShowActivity;
import com.sm.applock.browser.activity.download.DownLoadActivity;
import com.sm.applock.browser.adapter.ShowCommonUrlAdapter;
import com.sm.applock.browser.bean.UrlBean;
import com.sm.applock.browser.mvp.CommonActivity;
import com.sm.applock.browser.utils.DBFlowUtils;
import com.sm.applock.browser.utils.SharedPreferenceProvider;
import com.sm.applock.browser.utils.ToastUtil;
import com.sm.applock.browser.widget.BottomDialog;
import com.sm.applock.browser.widget.CircleImageView;
import com.sm.applock.browser.widget.ILoadSuccessCallback;
import com.sm.applock.browser.widget.MyWebView;
import com.sm.applock.browser.widget.TipRadioButton;

import java.util.ArrayList;
import java.util.List;

/*
 *
 *   主界面
 *
 */
public class MainActivity extends CommonActivity<MainM, MainP> implements IMain.IMainV, ILoadSuccessCallback, View.OnClickListener {

    MyWebView mWebview;
    RecyclerView mRecyclerView;
    TextView tv_search;
    TipRadioButton mRbShouye;
    TipRadioButton mRbAddShouCang;
    TipRadioButton mRbShuaXin;
    TipRadioButton mRbCaidan;

    private ShowCommonUrlAdapter adapter;
    /**
     * Backs the grid adapter. It is refilled in place rather than replaced, so the adapter keeps
     * pointing at the live list.
     */
    private List<UrlBean> mBeanList = new ArrayList<>();
    private CircleImageView ivTouxiang;
    private static final int UPLOAD_PICTURE_REQUEST_CODE = 102;

    @Override
    public void initData() {
        mWebview.loadUrl("https://cpu.baidu.com/1022/YOUR_APP_ID/i?from=list&scid=YOUR_SCID");
        mPresenter.getAllUrlResponse();
    }

    @Override
    public void initView() {
        tv_search = findViewById(R.id.tv_search);
        mWebview = findViewById(R.id.wb_view);
        mRecyclerView = findViewById(R.id.recycler_view);  //所有url集合
        mRbShouye = findViewById(R.id.rb_shouye);
        mRbAddShouCang = findViewById(R.id.rb_tianjiashoucang);
        mRbShuaXin = findViewById(R.id.rb_shuaxin);
        mRbCaidan = findViewById(R.id.rb_caidan);

        mRbShouye.setOnClickListener(this);
        mRbAddShouCang.setOnClickListener(this);
        mRbShuaXin.setOnClickListener(this);
        mRbCaidan.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        adapter = new ShowCommonUrlAdapter(mBeanList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a tap arriving while the list is empty, for example before the
                // first response has been applied.
                if (mBeanList != null && !mBeanList.isEmpty()) {
                    String navigateTo = mBeanList.get(position).getNavigateTo();
                    Intent intent = new Intent(MainActivity.this, WebviewShowActivity.class);
                    // Only the url extra is sent, with no Constans.IS_SEARCH extra, so
                    // WebviewShowActivity shows the page's own title.
                    intent.putExtra(Constans.SEARCG_URL_KEY, navigateTo);
                    startActivity(intent);
                }
            }
        });
        // Five shortcuts per row, so a list of 12 fills two full rows and two cells of a third.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        mRecyclerView.setAdapter(adapter);
        getPermission();
    }

    private void getPermission() {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Loading is stopped and both clients are cleared before destroy(), so no page or chrome
        // callbacks reach this activity while it goes away. The field is then nulled so this block
        // cannot run twice on a destroyed view.
        if (mWebview != null) {
            mWebview.stopLoading();
            mWebview.removeAllViews();
            mWebview.setWebViewClient(null);
            mWebview.setWebChromeClient(null);
            unregisterForContextMenu(mWebview);
            mWebview.destroy();
            mWebview = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 网页可后退时先后退，不关闭界面
            if (mWebview.canGoBack()) {
                mWebview.goBack();
                // Returning without calling the superclass keeps the home screen open while web
                // history remains; only an empty history lets the superclass handle back.
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_browser_main;
    }

    /**
     * Shows a short toast saying that one or more permissions were refused and will not be asked
     * for again.
     */
    public void multiNeverAsk() {
        Toast.makeText(this, "已拒绝一个或以上权限，并不再询问", Toast.LENGTH_SHORT).show();
    }

    public void multiDenied() {
    }

    public void getMulti() {
        Log.v("myTag", "getMulti");
    }

    @Override
    public void onSuccessCallback() {
        setTheme(R.style.AppTheme);
    }

    @Override
    public void getAllUrlSuccess(List<UrlBean> bean) {
        // Clears and then refills the adapter's own list, so an empty response empties the grid.
        // The notify is skipped if the callback comes before initView has built the adapter.
        mBeanList.clear();
        mBeanList.addAll(bean);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * The same menu as the page viewer's, plus the avatar id ivTouxiang registered for clicks. The
     * avatar has no case in the switch, so a tap on it falls to the default branch.
     */
    private void showPhoneDilog() {
        final BottomDialog phoneDilog = new BottomDialog(this, R.layout.bottom_phone_dilog_layout,
                new int[]{R.id.rb_history, R.id.rb_mine_shoucang, R.id.rb_share, R.id.rb_wuheng,
                        R.id.rb_setting, R.id.tv_login, R.id.ivTouxiang, R.id.rb_shujia});
        phoneDilog.setOnBottomItemClickListener(new BottomDialog.OnBottomItemClickListener() {
            @Override
            public void onBottomItemClick(BottomDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.rb_history://历史记录
                        phoneDilog.dismiss();
                        startActivity(new Intent(MainActivity.this, HistoryActivity.class));
                        break;
                    case R.id.rb_setting://设置
                        phoneDilog.dismiss();
                        startActivity(new Intent(MainActivity.this, SettingActivity.class));
                        break;
                    case R.id.rb_mine_shoucang://搜藏
                        phoneDilog.dismiss();
                        startActivity(new Intent(MainActivity.this, ShouCangActivity.class));
                        break;
                    case R.id.rb_share://分享
                        phoneDilog.dismiss();
                        // Builds the same share text as the page viewer: 【title】, a carriage
                        // return, then the URL of the page loaded at that moment.
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain"); // 纯文本
                        intent.putExtra(Intent.EXTRA_TEXT, "【" + mWebview.getTitle() + "】\r" + mWebview.getUrl());
                        intent.putExtra(Intent.EXTRA_SUBJECT, mWebview.getUrl());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(Intent.createChooser(intent, "分享"));
                        break;
                    case R.id.tv_login://登录
                        startActivity(new Intent(MainActivity.this, LoginActivity.class));
                        break;
                    case R.id.rb_wuheng://无痕模式
                        // Toggles the stored incognito flag, reading an unset value as false, and
                        // the toast reports the new state.
                        if (SharedPreferenceProvider.getBoolean(Constans.IS_WU_HENG_MOSHI, false)) {
                            SharedPreferenceProvider.saveBoolean(Constans.IS_WU_HENG_MOSHI, false);
                            ToastUtil.show("无痕模式已关闭");
                        } else {
                            SharedPreferenceProvider.saveBoolean(Constans.IS_WU_HENG_MOSHI, true);
                            ToastUtil.show("无痕模式已打开");
                        }
                        break;
                    case R.id.rb_shujia://书架
                        startActivity(new Intent(MainActivity.this, DownLoadActivity.class));
                        break;
                    default:
                        break;
                }
            }
        });
        phoneDilog.show();


        TextView tv_login = phoneDilog.findViewById(R.id.tv_login);
        String loginAccount = SharedPreferenceProvider.getString(Constans.LOGIN_ACCOUNT);
        // A null or empty account shows the login prompt, and anything else is shown as the label.
        if (!"".equals(loginAccount) && loginAccount != null) {
            tv_login.setText(loginAccount);
        } else {
            tv_login.setText("点击登录");
        }

        ivTouxiang = phoneDilog.findViewById(R.id.ivTouxiang);
        String touxiang = SharedPreferenceProvider.getString(Constans.LOGIN_ACCOUNT_TOUXIANG);
        // A stored avatar value is handed to Glide to load into the image, and null or empty shows
        // the built-in not-logged-in icon.
        if (!"".equals(touxiang) && touxiang != null) {
            Glide.with(this).load(touxiang).into(ivTouxiang);
        } else {
            ivTouxiang.setImageResource(R.drawable.icon_non_login);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Home reloads whatever page the web view shows at that moment, the same action as the
            // refresh button below.
            case R.id.rb_shouye:
                mWebview.reload();
                break;
            case R.id.rb_shuaxin:
                mWebview.reload();
                break;
            case R.id.rb_tianjiashoucang:
                // Favorites take the URL and title of the page loaded now, which may be a page
                // reached from the feed rather than the feed itself.
                DBFlowUtils.insertShouCang(mWebview.getUrl(), mWebview.getTitle());
                ToastUtil.show("加入收藏成功");
                break;
            case R.id.rb_caidan:
                showPhoneDilog();
                break;
            case R.id.tv_search:
                // Search runs on its own screen, and this activity only launches it.
                startActivity(new Intent(this, SearchActivity.class));
                break;
            default:
                break;
        }
    }
}
