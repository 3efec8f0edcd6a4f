// Stand-in for Tencent Bugly's com.tencent.bugly.crashreport.CrashReport: crashes are not reported anywhere.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
