/*
 * Failure variant of the finished-state view: every constructor color goes to FinishedView
 * unchanged, and this subclass only picks the failure mark and its colors.
 */
package com.sm.applock.view.animatedcircleloadingview.component.finish;

import android.content.Context;

import com.sm.applock.R;

public class FinishedFailureView extends FinishedView{

    public FinishedFailureView(Context context, int mainColor, int tintColor, int secondaryColor, int strokeWidth) {
        super(context, mainColor, tintColor, secondaryColor, strokeWidth);
    }

    @Override
    protected int getDrawableTintColor() {
        return tintColor;
    }

    @Override
    protected int getCircleColor() {
        // The circle uses secondaryColor, where the OK variant uses mainColor.
        return secondaryColor;
    }

    @Override
    protected int getDrawable() {
        return R.drawable.ic_failure_mark;
    }
}
