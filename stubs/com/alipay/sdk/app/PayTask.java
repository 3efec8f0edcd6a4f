// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (a payment stand-in): no payment can be made here,
// so payV2 always answers that the user cancelled (resultStatus "6001"), never paid ("9000").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
