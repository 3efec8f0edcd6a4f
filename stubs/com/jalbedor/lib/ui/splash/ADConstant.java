// Stand-in for the private jalbedor ad library's com.jalbedor.lib.ui.splash.ADConstant: the ad ids the app
// assigns at start (kept only; there is no ad SDK).
package com.jalbedor.lib.ui.splash;

public class ADConstant {
    public static String CSJ_APPID;
    public static String CSJ_CODEID;
    public static String CSJ_CLOSE_ID;
    public static String GDT_APPID;
    public static String GDT_POSID;
    public static String GDT_CLOSE_ID;
    public static String SM_APPID;
    public static String START_SCREEN;
    public static String LOCK_START_SCREEN;
    public static String CONFIG_ID;
    public static String REGISTER_ID;
}
