/*
 * A view that draws a full ring in ringColor and, over it, an arc in primaryColor whose sweep is
 * progress out of max. Each setter stores its value and calls invalidate. onDraw then recomputes
 * square bounds from the current size and padding.
 */
package com.velrarel.zhskt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as the progress grows (download progress).
 */
public class CircularProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int max = 100;
    private int progress;
    private int ringColor = Color.LTGRAY;
    private int primaryColor = Color.BLUE;

    public CircularProgressBar(Context context) {
        super(context);
        init();
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is 2 dip, converted to pixels with the screen density.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    /**
     * The colour of the ring behind the progress.
     */
    @Override
    public void setBackgroundColor(int color) {
        // super is not called, so the view's own background stays as it was. Only the ring colour
        // changes.
        ringColor = color;
        invalidate();
    }

    public void setPrimaryColor(int color) {
        primaryColor = color;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring is inset by half the stroke width so the stroke is not clipped at the edges.
        // For example, a 100 by 60 view with no padding and a 6 px stroke gives size 60, left 20,
        // top 0 and bounds 23, 3, 77, 57.
        float inset = paint.getStrokeWidth() / 2;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        float left = getPaddingLeft() + (width - size) / 2;
        float top = getPaddingTop() + (height - size) / 2;
        bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        paint.setColor(ringColor);
        canvas.drawArc(bounds, 0, 360, false, paint);
        // max > 0 keeps the division below from dividing by zero. Progress above max is clamped,
        // so the arc never goes past a full circle.
        if (max > 0 && progress > 0) {
            paint.setColor(primaryColor);
            // -90 degrees starts the arc at the top, and 360f makes the math float. Progress 25 of
            // 100 sweeps 90 degrees, whereas integer 25 / 100 would give 0.
            canvas.drawArc(bounds, -90, 360f * Math.min(progress, max) / max, false, paint);
        }
    }
}
