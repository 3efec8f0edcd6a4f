/*
 * Paints a result badge: a filled circle inset by the stroke width, and over it a bitmap resource
 * scaled into a centred square and recoloured with one tint. Subclasses only choose the circle
 * colour, the tint and the resource.
 */
package com.sm.applock.view.animatedcircleloadingview.component.finish;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.view.View;

/**
 * 加载结束时的结果圆: getCircleColor() 的实心圆, 中间画 getDrawable() 的图标并着色为 getDrawableTintColor()。
 */
public abstract class FinishedView extends View {
    protected int mainColor;
    protected int tintColor;
    protected int secondaryColor;
    private final int strokeWidth;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FinishedView(Context context, int mainColor, int tintColor, int secondaryColor, int strokeWidth) {
        super(context);
        this.mainColor = mainColor;
        this.tintColor = tintColor;
        this.secondaryColor = secondaryColor;
        this.strokeWidth = strokeWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - strokeWidth;
        // The tint filter left on the shared paint by the previous draw's mark must be cleared, or
        // the circle would be tinted too.
        paint.setColorFilter(null);
        paint.setColor(getCircleColor());
        canvas.drawCircle(cx, cy, radius, paint);
        // Decoded on every draw. decodeResource returns null when the resource cannot be decoded
        // as a bitmap, and then only the circle is drawn.
        Bitmap mark = BitmapFactory.decodeResource(getResources(), getDrawable());
        if (mark != null) {
            // SRC_IN keeps the mark's alpha and replaces its colour, so only its shape shows, in
            // the tint colour.
            paint.setColorFilter(new PorterDuffColorFilter(getDrawableTintColor(), PorterDuff.Mode.SRC_IN));
            // For example, a 200×200 view with a 16 px stroke gives radius 84 and half 42, so the
            // mark fills (58,58)-(142,142).
            float half = radius / 2;
            canvas.drawBitmap(mark, null, new RectF(cx - half, cy - half, cx + half, cy + half), paint);
        }
    }

    protected abstract int getDrawableTintColor();

    protected abstract int getCircleColor();

    protected abstract int getDrawable();
}
