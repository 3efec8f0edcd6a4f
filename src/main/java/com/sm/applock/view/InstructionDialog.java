/*
 * A fixed notice dialog with one closing button, at 85% of screen width.
 */
package com.sm.applock.view;

import android.animation.AnimatorSet;
import android.content.Context;

import com.sm.applock.R;
import com.sm.applock.utils.SpUtil;

/**
 * 使用须知；显示过一次后记下 SpUtil "InstructionDialog"，首页不再自动弹出
 */
public class InstructionDialog extends BaseDialog {

    public InstructionDialog(Context context) {
        super(context);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_instruction;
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
        // Runs from onCreate on the first show(), so the flag is stored as soon as the dialog
        // appears, whether it is then closed by OK or by back.
        SpUtil.getInstance().putBoolean("InstructionDialog", true);
        findViewById(R.id.tv_ok).setOnClickListener(v -> dismiss());
    }
}
