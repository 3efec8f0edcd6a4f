// Stand-in for blankj AndroidUtilCode's com.blankj.utilcode.util.ToastUtils (showShort only; any thread).
package com.blankj.utilcode.util;

import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showShort(final CharSequence text) {
        // Unlike blankj, no earlier toast is cancelled first.
        Runnable show = () -> Toast.makeText(Utils.getApp(), text == null ? "null" : text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) show.run();
        else ThreadUtils.runOnUiThreadDelayed(show, 0);
    }
}
