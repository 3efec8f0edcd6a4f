/*
 * A two-button dialog in which only the confirm button reaches the caller, through a no-argument
 * callback; the cancel button and the back key end it without any callback.
 */
package com.sm.applock.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;

import com.sm.applock.R;

/**
 * 删除确认框：确定后先关闭再回调，取消只关闭。
 */
public class DialogDelete extends BaseDialog {
    private DialogDelete.onClickListener mOnClickListener;

    public DialogDelete(Context context) {
        super(context);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_delete;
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
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs after dismiss, so it can act on the choice without having to
                // close this dialog; the listener is read at click time.
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onClick();
                }
            }
        });
    }

    /**
     * May be called before or after show(); with a null listener, confirm behaves like cancel.
     */
    public void setOnClickListener(DialogDelete.onClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public interface onClickListener {
        void onClick();
    }
}
