// Stand-in for the private jalbedor push library's com.jalbedor.push.utils.ApiReportedUtils: the push-SDK
// report has no server here, so it is only logged.
package com.jalbedor.push.utils;

import android.util.Log;

public class ApiReportedUtils {

    public static void setSdkReport(String sdkId, String channelId, String appKey, String token) {
        Log.d("ApiReportedUtils", "sdk report (not sent): " + sdkId + " " + channelId + " " + appKey);
    }
}
