/*
 * Supplies BaseDialog with the dialog_secrect_course layout, a width scale of 0.85 and null for
 * both animation sets, and makes the tv_ok button close the dialog.
 */
package com.sm.applock.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;

import com.sm.applock.R;

/**
 * 私密相册第一次打开时的使用说明。
 */
public class SecrectCourseDialog extends BaseDialog {

    public SecrectCourseDialog(Context context) {
        super(context);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_secrect_course;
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
        return 0.85f;
    }

    @Override
    protected void init() {
        // The tap only dismisses the dialog and reports nothing back to the caller.
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
