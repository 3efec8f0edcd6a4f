/*
 * Receives WeChat payment results, publishes them and reports them. Both onCreate and onNewIntent
 * pass their intent to the IWXAPI, which calls onResp. onResp branches on errCode, sets the static
 * paySuccess flag, posts a PAY_SUCCESS or PAY_FAIL string on the default EventBus, sends pay
 * status and analytics events, and always finishes.
 */
package com.sm.applock.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.sm.applock.api.ApiUtils;
import com.sm.applock.utils.ApiReportedUtils;
import com.sm.applock.utils.Contants;
import com.sm.applock.utils.SpUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    /**
     * Static, so the outcome outlives this activity; set on success, error and cancel, untouched
     * for other codes.
     */
    public static boolean paySuccess;
    public static String payNo;

    private IWXAPI api;
    private String errResult = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "");
        api.handleIntent(getIntent(), this);
        ApiUtils.report(this, Contants.report_event_page_wxpay);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the new intent and processes its result on an already
        // running instance.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are evaluated; any other type is just reported as other info.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // In WeChat SDK codes, 0 is success, -1 a general error and -2 a user cancel.
            if (resp.errCode == 0) {
                errResult = "";
                paySuccess = true;

                // The convert-code set is reported if it has entries, copied to
                // SP_CONVERT_CODE_COPY, then cleared; a null set skips all three.
                Set<String> promotedDid = SPUtils.getInstance().getStringSet("SP_CONVERT_CODE");
                if (promotedDid != null) {
                    if (promotedDid.size() >= 1) {
                        ApiUtils.report(this, Contants.report_event_convertcode_pay_success);
                    }
                    SPUtils.getInstance().put("SP_CONVERT_CODE_COPY", SPUtils.getInstance().getStringSet("SP_CONVERT_CODE"));
                    // The cast picks the Set<String> overload of put, since a bare null would
                    // match several overloads.
                    SPUtils.getInstance().put("SP_CONVERT_CODE", (Set<String>) null);
                }

                EventBus.getDefault().post("PAY_SUCCESS");
                SpUtil.getInstance().putBoolean("SP_IS_VIP_TRYING", false);
                // 补报支付状态
                ApiReportedUtils.successPayStatus(ApiReportedUtils.tradeNo, "");
                ApiUtils.report(Utils.getApp(), Contants.report_event_button_pay_success);
                // The stored priceName string is itself sent as the event id.
                ApiUtils.report(Utils.getApp(), SpUtil.getInstance().getString("priceName"));

            } else if (resp.errCode == -1) {
                errResult = "";
                paySuccess = false;
                // 补报支付状态
                ApiReportedUtils.successPayStatus(ApiReportedUtils.tradeNo, "");

                EventBus.getDefault().post("PAY_FAIL");
                ApiUtils.report(this, Contants.report_event_button_pay_fail);
            } else if (resp.errCode == -2) {
                errResult = "";
                paySuccess = false;
                // 补报支付状态
                ApiReportedUtils.successPayStatus(ApiReportedUtils.tradeNo, "");

                EventBus.getDefault().post("PAY_FAIL");

                ApiUtils.report(this, Contants.report_event_button_pay_quit);
            } else {
                // 补报支付状态
                ApiReportedUtils.successPayStatus(ApiReportedUtils.tradeNo, "");
                ApiUtils.report(this, Contants.report_event_wxpay_other);
                // The code is appended to the event id, so errCode -3 reports
                // report_event_wxpay_other_error followed by -3.
                ApiUtils.report(this, Contants.report_event_wxpay_other_error + resp.errCode);
            }
        } else {
            ApiUtils.report(this, Contants.report_event_wxpay_other_info);
        }
        finish();
    }

}
