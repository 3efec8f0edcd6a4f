/*
 * Bottom-anchored, full-width dialog that forwards clicks on the listed views to one listener,
 * passing itself so the listener can dismiss it.
 */
package com.sm.applock.browser.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.sm.applock.R;

/**
 * 从底部弹出的菜单，clickIds 中的控件点击后回调 OnBottomItemClickListener
 */
public class BottomDialog extends Dialog implements View.OnClickListener {
    private OnBottomItemClickListener mListener;

    public BottomDialog(Context context, int layoutResId, int[] clickIds) {
        super(context, R.style.customDialog);
        // Content is set before the window is sized and before any lookup, since findViewById
        // searches this layout; every id in clickIds must exist in it.
        setContentView(layoutResId);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setOnBottomItemClickListener(OnBottomItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog never dismisses itself; with no listener set, clicks do nothing.
        if (mListener != null) {
            mListener.onBottomItemClick(this, v);
        }
    }

    public interface OnBottomItemClickListener {
        void onBottomItemClick(BottomDialog dialog, View view);
    }
}
