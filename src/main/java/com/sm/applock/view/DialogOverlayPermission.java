/*
 * A prompt with one go button and two separate callbacks: the click listener fires after dismiss,
 * and the back listener fires on the back key, so the caller can tell the two exits apart. A
 * subclass reuses all of this with a different layout.
 */
package com.sm.applock.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;

import com.sm.applock.R;

/**
 * 提示开启悬浮窗权限(Android 10 起后台弹出解锁界面需要); 点击去开启后由调用方打开设置页, 返回键回调 onBackListener
 */
public class DialogOverlayPermission extends BaseDialog {
    private onClickListener mOnClickListener;
    private onBackListener mOnBackListener;

    public DialogOverlayPermission(Context context) {
        super(context);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_overlay_permission;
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
        findViewById(R.id.btn_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onClick();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super closes the dialog first when it is cancelable; the back listener is called
        // afterwards in every case, even if the dialog stayed open.
        super.onBackPressed();
        if (mOnBackListener != null) {
            mOnBackListener.onBackListener();
        }
    }

    public void setOnClickListener(onClickListener listener) {
        this.mOnClickListener = listener;
    }

    public void setOnBackListener(onBackListener listener) {
        this.mOnBackListener = listener;
    }

    public interface onClickListener {
        void onClick();
    }

    public interface onBackListener {
        void onBackListener();
    }
}
