/*
 * Home screen with a banner carousel and shortcut tiles that open feature screens, reporting each
 * tap through ApiUtils.report. init binds the views and gives each tile a listener that starts its
 * activity, then reports the tap. It then fills the banner with two bundled asset images and
 * starts it scrolling. A tap on the first banner posts "buyVip" on EventBus. A tap on the second
 * either sends a WeChat login request when User.USER is null or opens AboutActivity.
 */
package com.sm.applock.fragment;

import android.content.Intent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sm.applock.R;
import com.sm.applock.activity.AboutActivity;
import com.sm.applock.activity.CommonWebViewActivity;
import com.sm.applock.activity.DelaySetActivity;
import com.sm.applock.activity.ImagePretentActivity;
import com.sm.applock.activity.SnapSetActivity;
import com.sm.applock.activity.TipSetActivity;
import com.sm.applock.api.ApiUtils;
import com.sm.applock.base.BaseFragment;
import com.sm.applock.bean.User;
import com.sm.applock.utils.Contants;
import com.sm.applock.utils.SpUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xuexiang.xui.widget.banner.widget.banner.BannerItem;
import com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends BaseFragment {

    private SimpleImageBanner iv_banner;
    private LinearLayout ll_snap, ll_delayed, ll_img, ll_tip;
    private ImageView iv_right;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void init(View view) {
        iv_banner = view.findViewById(R.id.iv_banner);
        ll_snap = view.findViewById(R.id.ll_snap);
        ll_delayed = view.findViewById(R.id.ll_delayed);
        ll_img = view.findViewById(R.id.ll_img);
        ll_tip = view.findViewById(R.id.ll_tip);
        iv_right = view.findViewById(R.id.iv_right);


        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores a preference flag marking this entry as clicked before the web page
                // opens.
                SpUtil.getInstance().putBoolean("isClickNew", true);
                Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
                // The page address goes to CommonWebViewActivity under the "url" extra key.
                intent.putExtra("url", "http://promo.example/yys/qx/");
                startActivity(intent);
                ApiUtils.report(getActivity(), Contants.report_event_click_new);
            }
        });
        // Each tile starts its screen first and reports the tap second; the three tiles below
        // repeat this pattern with their own report events.
        ll_snap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SnapSetActivity.class));
                ApiUtils.report(getActivity(), Contants.report_event_button_snap);

            }
        });
        ll_delayed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), DelaySetActivity.class));
                ApiUtils.report(getActivity(), Contants.report_event_button_delay);

            }
        });
        ll_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ImagePretentActivity.class));
                ApiUtils.report(getActivity(), Contants.report_event_button_img_pretent);

            }
        });

        ll_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), TipSetActivity.class));
                ApiUtils.report(getActivity(), Contants.report_event_button_tip_pretent);

            }
        });


        // Items are added in display order, so the first image is position 0 in the click handler
        // below.
        List<BannerItem> list = new ArrayList<BannerItem>();
        BannerItem item = new BannerItem();
        item.setImgUrl(URLUtil.guessUrl("file:///android_asset/banner03.png"));
        list.add(item);

        item = new BannerItem();
        item.setImgUrl(URLUtil.guessUrl("file:///android_asset/banner02.png"));
        list.add(item);

        // setSource returns the banner itself, so scrolling starts in the same chained call once
        // both items are loaded.
        iv_banner.setSource(list).startScroll();
        iv_banner.setOnItemClickL(position -> {
            // Position 0 is the first asset image, and every other position (here only 1) takes
            // the login-or-about branch.
            switch (position) {
                case 0:
                    EventBus.getDefault().post("buyVip");
                    ApiUtils.report(getActivity(), Contants.report_event_button_banner);

                    break;
                default:
                    // A null User.USER means no user is held. The request asks for the
                    // "snsapi_userinfo" scope through the SDK's IWXAPI.sendReq.
                    if (User.USER == null) {
                        //微信登录
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sdk_demo_test";
                        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);
                        api.sendReq(req);
                        ApiUtils.report(getActivity(), Contants.report_event_login_about_banner);
                    } else {
                        Intent intent = new Intent(getActivity(), AboutActivity.class);
                        // With CLEAR_TOP, if AboutActivity is already in the task, the activities
                        // above it are closed instead of stacking another copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        ApiUtils.report(getActivity(), Contants.report_event_page_about_banner);
                    }
                    break;
            }
        });

    }


    @Override
    public void onResume() {
        // Only defers to the base class; nothing on this screen is refreshed when it resumes.
        super.onResume();
    }
}
