/*
 * Shows a dialog with one action button and a close icon. The action button dismisses the dialog
 * and then runs the registered onClickListener callback, while the close icon only dismisses. The
 * back listener is stored through its setter.
 */
package com.sm.applock.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sm.applock.R;

public class QQServiceDialog extends BaseDialog {
    private TextView mBtnPermission;
    private ImageView iv_close;
    private QQServiceDialog.onClickListener mOnClickListener;
    private QQServiceDialog.onBackListener mOnBackListener;

    public QQServiceDialog(Context context) {
        super(context);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_qq_service;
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

        mBtnPermission = findViewById(R.id.btn_permission);
        mBtnPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the action button does nothing, not even dismiss; when one
                // is set, dismiss runs before the callback.
                if (mOnClickListener != null) {
                    dismiss();
                    mOnClickListener.onClick();

                }
            }
        });
        iv_close =  findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });


    }

    /**
     * The listener is read at click time, so it can be set before or after the dialog is shown.
     */
    public void setOnClickListener(QQServiceDialog.onClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public void setOnBackListener(QQServiceDialog.onBackListener onBackListener) {
        this.mOnBackListener = onBackListener;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public interface onClickListener {
        void onClick();
    }
    public interface onBackListener {
        void onBackListener();
    }
}
