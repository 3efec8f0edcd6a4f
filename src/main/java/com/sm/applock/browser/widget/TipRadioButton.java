/*
 * Radio button whose empty toggle() keeps clicks from changing its checked state; setChecked still
 * works from code.
 */
package com.sm.applock.browser.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

/**
 * 底部栏按钮：只作点击用，点击后不保持选中状态
 */
public class TipRadioButton extends AppCompatRadioButton {
    public TipRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void toggle() {
    }
}
