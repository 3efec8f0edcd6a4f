// Stand-in for blankj AndroidUtilCode's com.blankj.utilcode.util.RomUtils (isVivo only).
package com.blankj.utilcode.util;

import android.os.Build;

public final class RomUtils {

    private RomUtils() {
    }

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
