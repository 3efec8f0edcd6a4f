/*
 * Receives the result of a WeChat login and turns a granted auth code into an app login. onCreate
 * hands the launching intent to the IWXAPI, which calls back onReq or onResp on this activity.
 * onResp reports the outcome and, on success, sends a LoginRequest through ApiUtils.wxlogin, whose
 * callback stores the returned user. Both callbacks finish the activity.
 */
package com.sm.applock.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.sm.applock.api.ApiUtils;
import com.sm.applock.bean.LoginRequest;
import com.sm.applock.bean.UserInfo;
import com.sm.applock.db.CommLockInfoManager;
import com.sm.applock.utils.AppUtils;
import com.sm.applock.utils.Contants;
import com.sm.applock.utils.SpUtil;
import com.sm.applock.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.AnalyticsConfig;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    private CommLockInfoManager commLockInfoManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        api = WXAPIFactory.createWXAPI(this, "", false);
        api.handleIntent(getIntent(), this);
        commLockInfoManager = new CommLockInfoManager(this);
        ApiUtils.report(this, Contants.report_event_page_wxlogn);
    }


    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not handled; the activity simply closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only denial, cancel and success have branches; any other errCode goes straight to finish
        // below.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ApiUtils.report(this, Contants.report_event_button_wx_login_auth_denied);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ApiUtils.report(this, Contants.report_event_button_wx_login_cancel);
                break;
            case BaseResp.ErrCode.ERR_OK:
                // Assumes a successful response here is a SendAuth.Resp; any other response type
                // would throw ClassCastException at this cast.
                String code = ((SendAuth.Resp) resp).code;
                LoginRequest loginRequest = new LoginRequest();
                loginRequest.setAppChannel(AnalyticsConfig.getChannel(this));
                loginRequest.setAppVersion(AppUtils.getVersionName(this));
                loginRequest.setCode(code);
                loginRequest.setDeviceId(AppUtils.getDevicedId(this));
                loginRequest.setPkgName(AppUtils.getPackageName(this));
                ApiUtils.wxlogin(loginRequest, new ApiUtils.OnApiResult() {
                    @Override
                    public void onSuccess(Object object) {
                        /** 用户信息 */
                        UserInfo userInfo = (UserInfo) object;
                        // Persists the user first, then stores its token and the logged-in flag in
                        // SpUtil, then reports success and passes the user to ApiUtils.userInfo.
                        commLockInfoManager.insertUserInfo(userInfo);
                        SpUtil.getInstance().putString("SP_WX_TOKEN", userInfo.getToken());
                        SpUtil.getInstance().putBoolean("SP_IS_LOGIN", true);
                        ApiUtils.report(WXEntryActivity.this, Contants.report_event_button_wx_login_sucess);
                        ApiUtils.userInfo(userInfo);
                    }

                    @Override
                    public void onFailure(String jsonResult) {
                        // On failure only a toast and a failure report happen; no login state is
                        // written.
                        ToastUtil.showToast("");
                        ApiUtils.report(WXEntryActivity.this, Contants.report_event_button_wx_login_fail);
                    }
                });
                // the auth code is a credential and is not written to the log
                Log.i("wxlogintest", "auth code received");
                break;
        }
        // Reached for every errCode, so every response closes this activity; on success it runs as
        // soon as the wxlogin call returns.
        finish();
    }
}
