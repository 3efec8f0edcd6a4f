/*
 * Shows a centred, 80%-opaque text label that displays a percentage, with its text size taken from
 * the parent's width, and can fade itself out.
 */
package com.sm.applock.view.animatedcircleloadingview.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;

/**
 * PercentIndicator of the View
 */

public class PercentIndicatorView extends AppCompatTextView {

    private final int parentWidth;

    private int textColor = Color.WHITE;

    public PercentIndicatorView(Context context, int parentWidth, int textColor) {
        super(context);

        this.parentWidth = parentWidth;
        this.textColor = textColor;

        init();
    }

    private void init() {
        // Integer division truncates: a width of 700 gives 35, and 350 gives 17. The one-argument
        // setTextSize reads the value as sp.
        setTextSize(parentWidth * 35 / 700);
        setTextColor(textColor);
        setGravity(Gravity.CENTER);

        setAlpha(0.8F);
    }

    @SuppressLint("SetTextI18n")
    public void setPercent(int percent) {
        // No range check is made, so setPercent(150) shows "150%".
        setText(percent + "%");
    }

    public void startAlphaAnimation(){
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(700);
        // fillAfter keeps the view transparent once the 700 ms fade ends, instead of snapping
        // back.
        alphaAnimation.setFillAfter(true);
        startAnimation(alphaAnimation);
    }

}
