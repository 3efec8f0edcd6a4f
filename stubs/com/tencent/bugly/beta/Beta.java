// Stand-in for Tencent Bugly's com.tencent.bugly.beta.Beta: with no upgrade service there is never a newer
// version, so a manual check says the app is up to date.
package com.tencent.bugly.beta;

import com.blankj.utilcode.util.ToastUtils;

public class Beta {

    public static void checkUpgrade() {
        ToastUtils.showShort("已是最新版本");
    }
}
