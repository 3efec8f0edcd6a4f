// Stand-in for Tencent Bugly's com.tencent.bugly.Bugly: there is no crash/upgrade service, so nothing is set up.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    public static void init(Context context, String appId, boolean isDebug) {
    }

    public static void setAppChannel(Context context, String channel) {
    }
}
