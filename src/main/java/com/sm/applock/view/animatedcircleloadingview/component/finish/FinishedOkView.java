/*
 * Success variant of the finished-state view: it forwards all colors to FinishedView and supplies
 * the check mark drawable, tinted with tintColor, on a circle drawn in mainColor.
 */
package com.sm.applock.view.animatedcircleloadingview.component.finish;

import android.content.Context;

import com.sm.applock.R;

public class FinishedOkView extends FinishedView {

    public FinishedOkView(Context context, int mainColor, int tintColor, int secondaryColor, int strokeWidth) {
        super(context, mainColor, tintColor, secondaryColor, strokeWidth);
    }

    @Override
    protected int getDrawableTintColor() {
        return tintColor;
    }

    @Override
    protected int getCircleColor() {
        return mainColor;
    }

    @Override
    protected int getDrawable() {
        return R.drawable.ic_checked_mark;
    }
}
