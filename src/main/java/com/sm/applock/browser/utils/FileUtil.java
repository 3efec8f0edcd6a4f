/*
 * Builds file descriptions for listings and turns byte counts into readable sizes.
 */
package com.sm.applock.browser.utils;

import com.sm.applock.browser.bean.FileInfo;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtil {

    public static FileInfo getFileInfoFromFile(File file) {
        // A missing file reports lastModified 0 and length 0, so it shows the epoch time and size
        // 0.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(file.lastModified()));
        return new FileInfo(file.getAbsolutePath(), file.getName(), file.length(), time);
    }

    /**
     * 文件大小转成 B、KB、MB、GB
     */
    public static String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Binary steps of 1024 with two decimals: 1023 gives "1023B", 1536 gives "1.50KB"; the
        // decimal mark follows the default locale.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024d) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024d * 1024)) + "MB";
        }
        return df.format(size / (1024d * 1024 * 1024)) + "GB";
    }
}
