/*
 * Puts text on the system clipboard as plain text labeled "text", replacing the current clip; it
 * uses the application context, so no Activity is needed.
 */
package com.sm.applock.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * 复制文字到剪贴板
 */
public class ClipboardUtils {
    public static void copyText(CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
