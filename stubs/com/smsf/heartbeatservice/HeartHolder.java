// Stand-in for the smsf heartbeat library's com.smsf.heartbeatservice.HeartHolder: keeps the app's version and
// device id that the library's reports would carry (there is no report server). It starts no service.
package com.smsf.heartbeatservice;

import android.content.Context;

public class HeartHolder {

    public static String versionName, versionCode, androidId;

    public static void init(Context context, String versionName, String versionCode, String androidId) {
        HeartHolder.versionName = versionName;
        HeartHolder.versionCode = versionCode;
        HeartHolder.androidId = androidId;
    }
}
