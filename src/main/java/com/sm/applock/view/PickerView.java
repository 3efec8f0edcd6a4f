/*
 * Keeps a selected index and a pixel drag offset. Touch moves shift the offset and step the index
 * each time it passes half a row, and onDraw places up to five rows around the center from both
 * values. Release snaps the offset back to zero and notifies the listener, while setChecked moves
 * the index from code without a callback.
 */
package com.sm.applock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: 上下拖动, 松手后停在最近的一项, 再回调 OnPickerScrollListener。
 * 选中项居中放大显示, 上下各显示两项。
 */
public class PickerView extends View {
    private List<String> mDataList = new ArrayList<>();
    private int mCurrentPosition;
    private float mItemHeight;
    /** 拖动中的偏移 (像素), 向上拖为负 */
    private float mOffset;
    private float mLastY;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPickerScrollListener mListener;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 40 dp per row, which is 120 px at density 3.
        mItemHeight = 40 * density;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(16 * density);
    }

    public void setData(List<String> data) {
        // Keeps a reference to the caller's list instead of copying it, and restarts at the first
        // item.
        mDataList = data;
        mCurrentPosition = 0;
        invalidate();
    }

    /**
     * 直接选中 index, 不回调监听
     */
    public void setChecked(int index) {
        // Out-of-range indexes are ignored and leave the selection unchanged.
        if (index >= 0 && index < mDataList.size()) {
            mCurrentPosition = index;
            mOffset = 0;
            invalidate();
        }
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public void setOnPickerScrollListener(OnPickerScrollListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows of height, 600 px at density 3, but resolveSize lets an exact or
        // smaller parent limit win.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (mItemHeight * 5), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        for (int i = -2; i <= 2; i++) {
            int position = mCurrentPosition + i;
            if (position < 0 || position >= mDataList.size()) {
                continue;
            }
            // The row position follows the drag offset, and scale falls by a third per row of
            // distance: one row away gives 0.67, and two rows give 0.33, raised to 0.4; alpha uses
            // the same factor.
            float y = centerY + i * mItemHeight + mOffset;
            // 离中心越远字越小越淡
            float scale = Math.max(0.4f, 1 - Math.abs(y - centerY) / (mItemHeight * 3));
            mPaint.setColor(i == 0 ? Color.parseColor("#1565C0") : Color.parseColor("#757575"));
            mPaint.setAlpha((int) (255 * scale));
            canvas.save();
            canvas.scale(scale, scale, getWidth() / 2f, y);
            // Subtracting half of descent plus ascent centers the glyphs vertically on y, since
            // ascent is negative.
            canvas.drawText(mDataList.get(position), getWidth() / 2f, y - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // With 120 px rows, an offset of −70 moves the selection to the next item and
                // leaves +50. At either end of the list, the offset just keeps growing until
                // release.
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // 拖过半项就换到相邻一项, 首尾不再移动
                while (mOffset < -mItemHeight / 2 && mCurrentPosition < mDataList.size() - 1) {
                    mCurrentPosition++;
                    mOffset += mItemHeight;
                }
                while (mOffset > mItemHeight / 2 && mCurrentPosition > 0) {
                    mCurrentPosition--;
                    mOffset -= mItemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mOffset = 0;
                invalidate();
                if (mListener != null) {
                    // Called on every release or cancel, even if the index did not change; callers
                    // read getCurrentPosition.
                    mListener.onScrolled();
                }
                break;
        }
        return true;
    }

    public interface OnPickerScrollListener {
        void onScrolled();
    }
}
