// Stand-in for XUI's com.xuexiang.xui.XUI (init and debug; the only XUI widget used is the banner stand-in).
package com.xuexiang.xui;

import android.app.Application;

public final class XUI {

    private static Application sContext;
    private static boolean sDebug;

    private XUI() {
    }

    public static void init(Application context) {
        sContext = context;
    }

    public static void debug(boolean isDebug) {
        sDebug = isDebug;
    }
}
