/*
 * Shows short toasts through a single reused Toast built on the application context, so each new
 * message replaces the text of the current one instead of queueing.
 */
package com.sm.applock.browser.utils;

import android.widget.Toast;

import com.sm.applock.LockApplication;

/**
 * 描述: 单例toast
 */
public class ToastUtil {
    private static Toast toast;

    public static void show(String text) {
        if (null == toast) {
            toast = Toast.makeText(LockApplication.getContext(), text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }

        toast.show();
    }
}
