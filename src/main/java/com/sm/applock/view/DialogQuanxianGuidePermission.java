/*
 * Swaps only the layout of the overlay-permission prompt.
 */
package com.sm.applock.view;

import android.content.Context;

import com.sm.applock.R;

/**
 * 权限设置教程提示: 与悬浮窗权限提示同样的按钮和回调, 只是文字不同
 */
public class DialogQuanxianGuidePermission extends DialogOverlayPermission {

    public DialogQuanxianGuidePermission(Context context) {
        super(context);
    }

    @Override
    protected int getContentViewId() {
        // This layout must contain a btn_go view, since the inherited init looks it up.
        return R.layout.dialog_quanxian_guide;
    }
}
