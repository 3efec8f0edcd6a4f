/*
 * A reusable one-button message dialog. The constructor stores the title, message and button text
 * and sets cancelability, and init copies the texts into the layout when the dialog is first
 * shown.
 */
package com.sm.applock.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sm.applock.R;

/**
 * 标题（为空则不显示）、内容和一个按钮；按钮先关闭弹窗再回调
 */
public class CommonDialog extends BaseDialog {
    private String title, message, buttonText;
    private onClickListener mOnClickListener;

    public CommonDialog(Context context, String title, String message, String buttonText, boolean cancelable) {
        super(context);
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        // With cancelable false, back presses and outside touches leave the dialog open, so the
        // button is the user's only way to close it.
        setCancelable(cancelable);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_common;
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
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title);
        // TextUtils.isEmpty treats null and empty alike, so both hide the title row.
        tv_title.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        TextView tv_button = findViewById(R.id.tv_button);
        tv_button.setText(buttonText);
        // The listener is read at click time, so it can be set after show(); without one the
        // button just closes the dialog.
        tv_button.setOnClickListener(v -> {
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
