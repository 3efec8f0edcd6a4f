/*
 * Returns the full display width in pixels from the system display metrics.
 */
package com.sm.applock.browser.utils;

import android.content.res.Resources;

public class DensityUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
