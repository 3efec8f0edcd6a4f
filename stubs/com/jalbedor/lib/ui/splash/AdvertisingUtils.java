// Stand-in for the private jalbedor ad library's com.jalbedor.lib.ui.splash.AdvertisingUtils: there is no ad
// configuration service, so loading and clearing the ad config do nothing.
package com.jalbedor.lib.ui.splash;

public class AdvertisingUtils {

    public static void initSmConifg() {
    }

    public static void CleanSmConifg() {
    }
}
