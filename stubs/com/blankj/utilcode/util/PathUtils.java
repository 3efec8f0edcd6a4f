// Stand-in for blankj AndroidUtilCode's com.blankj.utilcode.util.PathUtils (getExternalAppCachePath only).
package com.blankj.utilcode.util;

import java.io.File;

public final class PathUtils {

    private PathUtils() {
    }

    /** The app's external cache folder; its internal cache folder when there is no external storage. */
    public static String getExternalAppCachePath() {
        File dir = Utils.getApp().getExternalCacheDir();
        if (dir == null) dir = Utils.getApp().getCacheDir();
        return dir.getAbsolutePath();
    }
}
