/*
 * Opens a local file in another app through a FileProvider content URI, choosing the MIME type
 * from the file's extension.
 */
package com.sm.applock.browser.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;

public class FileShareUtils {
    /**
     * 与清单中 FileProvider 的 authorities 相同
     */
    private static final String AUTHORITY = "com.sm.applock.fileProvider";

    /**
     * 按扩展名的类型交给其他应用打开
     */
    public static void openFile(String path, Context context) {
        File file = new File(path);
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
        String name = file.getName();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        // Read permission lets the receiving app open the content URI; NEW_TASK allows starting it
        // from a non-Activity context.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("没有可以打开此文件的应用");
        }
    }
}
