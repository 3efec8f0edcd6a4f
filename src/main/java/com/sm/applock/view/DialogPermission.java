/*
 * A one-button prompt: pressing btn_permission closes the dialog and then notifies the caller,
 * while back only closes it, with no callback.
 */
package com.sm.applock.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;

import com.sm.applock.R;

/**
 * 提示开启"有权查看使用情况的应用"权限; 点击去开启后由调用方打开设置页
 */
public class DialogPermission extends BaseDialog {
    private DialogPermission.onClickListener mOnClickListener;

    public DialogPermission(Context context) {
        super(context);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_usage_permission;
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
        // 80% of screen width, applied by BaseDialog.onCreate.
        return 0.8f;
    }

    @Override
    protected void init() {
        findViewById(R.id.btn_permission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set after show(); with none,
                // the button only closes the dialog.
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onClick();
                }
            }
        });
    }

    public void setOnClickListener(DialogPermission.onClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public interface onClickListener {
        void onClick();
    }
}
