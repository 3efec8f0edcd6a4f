/*
 * Sets up push registration through XGPushManager and XGPushConfig, then reports the SDK setup.
 * initXGPush stores the context in mContext, registers the device and turns on other push
 * channels. initXMPush, initMeizuPush and initOppoPush then pass a vendor app id and key to
 * XGPushConfig using that stored context, so initXGPush must run before any of them.
 */
package com.jalbedor.push;

import android.content.Context;
import android.util.Log;

import com.jalbedor.push.utils.ApiReportedUtils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

public class InitPushHelper {
    /**
     * Set only by initXGPush; the three vendor methods read it and never assign it.
     */
    static Context mContext;

    public static void initXGPush(Context context, String sdkId, String appKey, String channelId) {
        mContext = context;
        XGPushConfig.enableDebug(mContext, true);

        XGPushManager.registerPush(mContext, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                // On success the callback's data is logged as the device token.
                Log.d("TPush", "注册成功，设备token为：" + data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.d("TPush", "" + errCode + "" + msg);
            }
        });
        XGPushConfig.enableOtherPush(mContext, true);

        ApiReportedUtils.setSdkReport(sdkId, channelId, appKey,"");
    }

    public static void initXMPush(String APP_ID, String APP_KEY) {
        XGPushConfig.setMiPushAppId(mContext, APP_ID);
        XGPushConfig.setMiPushAppKey(mContext, APP_KEY);
    }

    public static void initMeizuPush(String APP_ID, String APP_KEY) {
        XGPushConfig.setMzPushAppId(mContext, APP_ID);
        XGPushConfig.setMzPushAppKey(mContext, APP_KEY);
    }

    public static void initOppoPush(String APP_ID, String APP_KEY) {
        XGPushConfig.setOppoPushAppId(mContext, APP_ID);
        XGPushConfig.setOppoPushAppKey(mContext, APP_KEY);
    }
}
