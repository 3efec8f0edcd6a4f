/*
 * Shows dialog_tip_pretent at a width scale of 0.8 with null animation sets. btn_ok is the only
 * way to close it. A tap first dismisses the dialog, then calls the listener the caller registered
 * through setOnClickListener.
 */
package com.sm.applock.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;

import com.sm.applock.R;

/**
 * 提示伪装: 解锁失败时假装应用已停止运行, 点击确定后由调用方关闭解锁界面
 */
public class TipPretentDialog extends BaseDialog {
    private TipPretentDialog.onClickListener mOnClickListener;

    public TipPretentDialog(Context context) {
        super(context);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_tip_pretent;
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
        // Without this, back or an outside tap would close the dialog without the listener firing,
        // and the caller would never be told.
        setCancelable(false);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener is optional; with none set, the tap only closes the dialog.
                if (mOnClickListener != null) {
                    mOnClickListener.onClick();
                }
            }
        });
    }

    public void setOnClickListener(TipPretentDialog.onClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public interface onClickListener {
        void onClick();
    }
}
