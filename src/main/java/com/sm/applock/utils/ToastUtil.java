/*
 * Shows a short toast using the application instance, so no Activity context is needed.
 */
package com.sm.applock.utils;

import android.widget.Toast;

import com.sm.applock.LockApplication;

public class ToastUtil {

    public static void showToast(String msg) {
        Toast.makeText(LockApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
