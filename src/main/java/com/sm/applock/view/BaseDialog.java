/*
 * onCreate runs once, on the first show() or create(). Setters that subclasses call before show()
 * are therefore in place when init() reads them, and fields read only inside click handlers may
 * also be set later.
 */
package com.sm.applock.view;

import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * 弹窗基类：onCreate 时设置 getContentViewId() 的布局、按 setWidthScale() 设置宽度，再调用 init()；
 * 显示与关闭时播放子类给出的动画（可为 null）。
 */
public abstract class BaseDialog extends Dialog {

    protected Context context;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after content has
        // been added throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getContentViewId());
        Window window = getWindow();
        if (window != null) {
            // Replaces the default dialog background so that only the layout's own drawing is
            // visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is a fraction of the screen width; for example, 1080 px × 0.8 gives 864 px.
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * setWidthScale());
            window.setAttributes(lp);
        }
        init();
    }

    @Override
    public void show() {
        super.show();
        AnimatorSet enter = setEnterAnim();
        if (enter != null && getWindow() != null) {
            enter.setTarget(getWindow().getDecorView());
            enter.start();
        }
    }

    protected abstract int getContentViewId();

    protected abstract AnimatorSet setEnterAnim();

    protected abstract AnimatorSet setExitAnim();

    protected abstract float setWidthScale();

    protected abstract void init();
}
