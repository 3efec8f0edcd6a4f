/*
 * Draws a progress ring in onDraw and layers two child views over it: a percent label, created
 * once the view has a size, and a FinishedOkView, added when progress reaches 100. setPercent is
 * the single entry for progress. It clamps the value, forwards it to the label, starts the finish
 * once per run and redraws. resetLoading removes the finish view, clears the state guard and sets
 * 0; startDeterminate is just that reset.
 */
package com.sm.applock.view.animatedcircleloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.sm.applock.view.animatedcircleloadingview.animator.AnimationState;
import com.sm.applock.view.animatedcircleloadingview.component.PercentIndicatorView;
import com.sm.applock.view.animatedcircleloadingview.component.finish.FinishedOkView;

/**
 * 环形进度: 灰色底环上按百分比画主色圆弧, 中间显示百分数; 到 100% 时百分数淡出, 换成对勾圆 (FinishedOkView)。
 * 用法: startDeterminate() 之后不断 setPercent(0..100); resetLoading() 回到 0。
 */
public class AnimatedCircleLoadingView extends FrameLayout {
    private static final int MAIN_COLOR = Color.parseColor("#1565C0");
    private static final int SECONDARY_COLOR = Color.parseColor("#E0E0E0");
    private static final int TINT_COLOR = Color.WHITE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private int strokeWidth;
    private int percent;
    private AnimationState state;
    private PercentIndicatorView percentIndicatorView;
    private FinishedOkView finishedOkView;

    public AnimatedCircleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default, so without this the ring would never be painted.
        setWillNotDraw(false);
        // 8 dp in pixels; for example, density 2 gives 16 px. The same width is passed on to
        // FinishedOkView.
        strokeWidth = (int) (8 * getResources().getDisplayMetrics().density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void startDeterminate() {
        resetLoading();
    }

    public void setPercent(int percent) {
        // Clamped to 0..100, so 150 becomes 100 and -5 becomes 0, and the sweep in onDraw never
        // passes a full turn.
        this.percent = Math.max(0, Math.min(100, percent));
        if (percentIndicatorView != null) {
            percentIndicatorView.setPercent(this.percent);
        }
        // The state check limits the finish to once per run: repeated calls with 100 neither
        // restart the fade nor stack a second FinishedOkView. If the label does not exist yet, no
        // fade runs.
        if (this.percent == 100 && state != AnimationState.FINISHED_OK) {
            state = AnimationState.FINISHED_OK;
            if (percentIndicatorView != null) {
                percentIndicatorView.startAlphaAnimation();
            }
            finishedOkView = new FinishedOkView(getContext(), MAIN_COLOR, TINT_COLOR, SECONDARY_COLOR, strokeWidth);
            addView(finishedOkView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        invalidate();
    }

    public void resetLoading() {
        // Clearing the state first lets the next 100 start a new finish.
        state = null;
        if (finishedOkView != null) {
            removeView(finishedOkView);
            finishedOkView = null;
        }
        if (percentIndicatorView != null) {
            percentIndicatorView.clearAnimation();
        }
        setPercent(0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 百分数的字号取决于宽度, 所以有了尺寸才创建; 布局过程中不能加子 View, 放到下一帧
        post(new Runnable() {
            @Override
            public void run() {
                if (percentIndicatorView == null && getWidth() > 0) {
                    percentIndicatorView = new PercentIndicatorView(getContext(), getWidth(), MAIN_COLOR);
                    percentIndicatorView.setPercent(percent);
                    // Index 0 keeps the label under any FinishedOkView already added. The null
                    // check limits it to one label, sized by the first nonzero width; later size
                    // changes keep that label.
                    addView(percentIndicatorView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, a 200×300 px view with a 16 px stroke gives radius 100-16=84 and the rect
        // (16,66)-(184,234). Insetting by the whole stroke keeps the round caps inside the view.
        float radius = Math.min(getWidth(), getHeight()) / 2f - strokeWidth;
        arcRect.set(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
        paint.setColor(SECONDARY_COLOR);
        canvas.drawOval(arcRect, paint);
        paint.setColor(MAIN_COLOR);
        // Starts at -90°, the top, and sweeps clockwise; 25% sweeps 90° and ends at the right.
        canvas.drawArc(arcRect, -90, 360f * percent / 100, false, paint);
    }
}
