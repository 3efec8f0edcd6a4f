/*
 * Shows a fixed-layout notice at 80% of screen width with one button, which closes the dialog and
 * then calls the optional listener.
 */
package com.sm.applock.view;

import android.animation.AnimatorSet;
import android.content.Context;

import com.sm.applock.R;

/**
 * 邀请活动说明（快捷方式“0元拿VIP”且未登录时），按钮由调用方决定去登录还是进入活动页
 */
public class AboutDialog extends BaseDialog {
    private onClickListener mOnClickListener;

    public AboutDialog(Context context) {
        super(context);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_about;
    }

    @Override
    protected AnimatorSet setEnterAnim() {
        return null;
    }

    @Override
    protected AnimatorSet setExitAnim() {
        return null;
    }

    @Override
    protected float setWidthScale() {
        return 0.8f;
    }

    @Override
    protected void init() {
        // Closes before notifying. The listener is read at click time, so it may be set after
        // show(); without one the button only closes the dialog.
        findViewById(R.id.tv_ok).setOnClickListener(v -> {
            dismiss();
            if (mOnClickListener != null) {
                mOnClickListener.onClick();
            }
        });
    }

    public void setOnClickListener(onClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public interface onClickListener {
        void onClick();
    }
}
