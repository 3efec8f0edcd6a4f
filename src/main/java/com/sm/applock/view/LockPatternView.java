/*
 * Tracks one finger over a 3×3 grid. onTouchEvent maps touch points to cells through hitCell,
 * addCell appends them to mPattern while mChecked blocks repeats, and every event redraws through
 * onDraw. Listener order is cleared then start on down, cellAdded for every cell, and detected on
 * up with a copy of the whole list. clearPattern and setDisplayMode are the outside controls for
 * resetting and for the red error state.
 */
package com.sm.applock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势密码控件: 手指按下开始, 划过的点依次连起来, 抬起时通知 OnPatternListener
 */
public class LockPatternView extends View {

    /**
     * 九宫格中的一个点
     */
    public static class Cell {
        public final int row;
        public final int column;

        public Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    /**
     * 显示状态: 正确(蓝), 绘制中(蓝), 错误(红)
     */
    public enum DisplayMode {
        Correct, Animate, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    /**
     * Cells in the order they were joined; mChecked mirrors them as a grid so that membership
     * checks take constant time.
     */
    private final List<Cell> mPattern = new ArrayList<>();
    private final boolean[][] mChecked = new boolean[3][3];
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener mOnPatternListener;
    private DisplayMode mDisplayMode = DisplayMode.Correct;
    private boolean mTactileFeedbackEnabled;
    private float mX, mY;//手指当前位置
    /**
     * True between down and up; it makes onDraw draw the trailing line to the finger.
     */
    private boolean mInProgress;

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeWidth(8);
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        mOnPatternListener = onPatternListener;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        mDisplayMode = displayMode;
        invalidate();
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        mTactileFeedbackEnabled = enabled;
    }

    public void clearPattern() {
        mPattern.clear();
        for (boolean[] row : mChecked) java.util.Arrays.fill(row, false);
        mDisplayMode = DisplayMode.Correct;
        invalidate();
    }

    private float centerX(int column) {
        // The view is split into thirds; for example, width 300 and column 1 give a center at 150.
        return getWidth() * (column + 0.5f) / 3;
    }

    private float centerY(int row) {
        return getHeight() * (row + 0.5f) / 3;
    }

    /**
     * 手指位置命中的点, 没有命中返回 null
     */
    private Cell hitCell(float x, float y) {
        // The hit radius is 70% of half a cell. A 300 px view gives 35 px around centers 100 px
        // apart, so hit zones never overlap and at most one cell can match.
        float radius = Math.min(getWidth(), getHeight()) / 6f * 0.7f;
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                if (Math.hypot(x - centerX(c), y - centerY(r)) <= radius) return new Cell(r, c);
            }
        }
        return null;
    }

    private void addCell(Cell cell) {
        if (!mPattern.isEmpty()) {
            //跨过中间点时先把中间点连上
            Cell last = mPattern.get(mPattern.size() - 1);
            // When both sums are even, a grid cell lies exactly halfway. For example, (0,0) to
            // (2,2) passes (1,1) and (0,0) to (0,2) passes (0,1), while (0,0) to (1,2) passes
            // none.
            if ((last.row + cell.row) % 2 == 0 && (last.column + cell.column) % 2 == 0) {
                int r = (last.row + cell.row) / 2, c = (last.column + cell.column) / 2;
                // The middle cell is added first so the list keeps the drawn order; it is added
                // only if not already used, and its callback fires before the target's.
                if (!mChecked[r][c]) addCell(new Cell(r, c));
            }
        }
        mChecked[cell.row][cell.column] = true;
        mPattern.add(cell);
        if (mTactileFeedbackEnabled) performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // Listeners get a copy, so later changes to mPattern don't alter what they hold.
        if (mOnPatternListener != null) mOnPatternListener.onPatternCellAdded(new ArrayList<>(mPattern));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        mX = event.getX();
        mY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every new gesture starts from an empty pattern.
                clearPattern();
                mInProgress = true;
                mDisplayMode = DisplayMode.Animate;
                if (mOnPatternListener != null) {
                    mOnPatternListener.onPatternCleared();
                    mOnPatternListener.onPatternStart();
                }
                //按下的点也要记下, 继续往下走
            case MotionEvent.ACTION_MOVE:
                Cell cell = hitCell(mX, mY);
                // Cells already used are skipped, so passing back over them adds nothing.
                if (cell != null && !mChecked[cell.row][cell.column]) addCell(cell);
                break;
            case MotionEvent.ACTION_UP:
                mInProgress = false;
                // A down and up that touched no cell produces no detected callback.
                if (!mPattern.isEmpty() && mOnPatternListener != null) {
                    mOnPatternListener.onPatternDetected(new ArrayList<>(mPattern));
                }
                break;
        }
        invalidate();
        // Consuming the event keeps the move and up events coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = mDisplayMode == DisplayMode.Wrong ? Color.RED : Color.rgb(0x1E, 0x88, 0xE5);
        float radius = Math.min(getWidth(), getHeight()) / 6f * 0.35f;
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                mPaint.setStyle(mChecked[r][c] ? Paint.Style.FILL : Paint.Style.STROKE);
                mPaint.setColor(mChecked[r][c] ? color : Color.GRAY);
                canvas.drawCircle(centerX(c), centerY(r), radius, mPaint);
            }
        }
        mPaint.setColor(color);
        for (int i = 1; i < mPattern.size(); i++) {
            Cell a = mPattern.get(i - 1), b = mPattern.get(i);
            canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), mPaint);
        }
        // While the finger is down, a line follows it from the last joined cell.
        if (mInProgress && !mPattern.isEmpty()) {
            Cell last = mPattern.get(mPattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), mX, mY, mPaint);
        }
    }
}
