/*
 * Dialog that only applies a caller-given theme and content layout; all other behavior comes from
 * Dialog.
 */
package com.sm.applock.browser.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * 居中的提示框，内容布局由调用者给出，show() 之后用 findViewById 取控件
 */
public class IOSDialog extends Dialog {
    public IOSDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        setContentView(layoutResId);
    }
}
