// Stand-in for the smsf heartbeat library's com.smsf.heartbeatservice.HeartHolder: keeps the app's version and
// device id that the library's reports would carry (there is no report server) and starts the app's
// heartbeat service, i.e. each service the manifest declares that extends AbsHeartBeatService.
package com.smsf.heartbeatservice;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

public class HeartHolder {

    public static String versionName, versionCode, androidId;

    public static void init(Context context, String versionName, String versionCode, String androidId) {
        HeartHolder.versionName = versionName;
        HeartHolder.versionCode = versionCode;
        HeartHolder.androidId = androidId;
        try {
            ServiceInfo[] services = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
            for (ServiceInfo info : services == null ? new ServiceInfo[0] : services) {
                Class<?> cls = Class.forName(info.name);
                if (AbsHeartBeatService.class.isAssignableFrom(cls)) {
                    context.startService(new Intent(context, cls));
                }
            }
        } catch (Exception e) {
            // no heartbeat when the service can't be found or started
        }
    }
}
