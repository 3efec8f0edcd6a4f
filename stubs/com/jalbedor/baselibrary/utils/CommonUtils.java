// Stand-in for the private jalbedor library's com.jalbedor.baselibrary.utils.CommonUtils: opens a QQ chat with
// customer service through QQ's mqqwpa:// link when an installed app can open it.
package com.jalbedor.baselibrary.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class CommonUtils {

    /** customer service QQ number (placeholder, like the app's other ids) */
    private static final String SERVICE_QQ = "YOUR_SERVICE_QQ";

    public static void startQQCustomerService(Activity activity) {
        if (activity == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + SERVICE_QQ));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, "请先安装QQ", Toast.LENGTH_SHORT).show();
        }
    }
}
