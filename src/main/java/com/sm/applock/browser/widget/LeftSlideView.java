/*
 * Horizontal scroll row that snaps fully open, showing its trailing button, or fully closed when
 * the finger lifts, and tells a listener about touches and openings so a list can close other
 * rows.
 */
package com.sm.applock.browser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * 左滑显示删除按钮的列表行：子布局是一个横向 LinearLayout，第一个子控件是内容，第二个是删除按钮
 */
public class LeftSlideView extends HorizontalScrollView {
    private IonSlidingButtonListener mListener;

    public LeftSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No scrollbar or overscroll glow, so the row looks like a plain list item.
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setSlidingButtonListener(IonSlidingButtonListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (mListener != null) {
                    // Down and move still reach the default scrolling after this notice, so the
                    // row follows the finger.
                    mListener.onDownOrMove(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 松手时滑出超过删除按钮一半就展开，否则收回
                int menuWidth = ((ViewGroup) getChildAt(0)).getChildAt(1).getWidth();
                // With a 200px button, scrollX of 100 or more opens the row; onMenuIsOpen fires
                // only on opening, and returning true skips the default fling so only this snap
                // runs.
                if (getScrollX() >= menuWidth / 2) {
                    smoothScrollTo(menuWidth, 0);
                    if (mListener != null) {
                        mListener.onMenuIsOpen(this);
                    }
                } else {
                    smoothScrollTo(0, 0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public interface IonSlidingButtonListener {
        void onMenuIsOpen(View view);

        void onDownOrMove(LeftSlideView leftSlideView);
    }
}
