// Stand-in for Tencent XG/TPNS push's com.tencent.android.tpush.XGPushManager: there is no push service, so
// registration always fails, through the callback.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {

    public static void registerPush(Context context, XGIOperateCallback callback) {
        if (callback != null) callback.onFail(null, -1, "no push service");
    }
}
