/*
 * Draws a circular play icon on a canvas: a background ring, plus stroke shapes chosen by progress
 * that move between two vertical lines with a ring arc and a closed play triangle. onSizeChanged
 * derives every coordinate from the view size, with an inner box at 90% and a unit from its width,
 * and measures the triangle path so onDraw can cut it by length. Colours and widths come from XML
 * attributes, falling back to the static defaults. progress starts at 1.0, which draws the whole
 * triangle.
 */
package com.velrarel.zhskt.widget.enviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.velrarel.zhskt.R;

public class ENPlayView extends View {

    /**
     * Public, static and non-final, so changing them affects every view constructed afterwards.
     */
    public static int strokeColor = 0xFFFFFFFF;
    public static int ringColor = 0xFFFAFAFA;
    public static int strokeWidth = 4;
    public static int ringStrokeWidth = 4;
    public static int defaultDuration = 1200;

    public static int STATE_NONE = 0;
    public static int STATE_START = 1;

    private Paint strokePaint;
    private Paint ringPaint;

    private Path path;
    private Path segmentPath;
    private PathMeasure pathMeasure;

    private RectF playArcBounds;
    private RectF ringBounds;

    private float progress = 1.0f;

    private int unit;

    private int innerWidth;
    private int innerHeight;
    private int centerX;
    private int centerY;

    private int duration;

    private float pathLength;

    private int state = STATE_START;

    public ENPlayView(Context context) {
        this(context, null);
    }

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.play);
        int strokeColor = typedArray.getColor(R.styleable.play_play_line_color, ENPlayView.strokeColor);
        int ringColor = typedArray.getColor(R.styleable.play_play_bg_line_color, ENPlayView.ringColor);
        // An attribute value is taken as a plain pixel count; only the fallback is converted from
        // dp.
        int strokeWidth = typedArray.getInteger(R.styleable.play_play_line_width, dpToPx(ENPlayView.strokeWidth));
        int ringStrokeWidth = typedArray.getInteger(R.styleable.play_play_bg_line_width, dpToPx(ENPlayView.ringStrokeWidth));
        typedArray.recycle();

        setLayerType(LAYER_TYPE_SOFTWARE, null);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
        // Rounds the triangle's joins with a 1 px radius.
        strokePaint.setPathEffect(new CornerPathEffect(1));

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setColor(ringColor);
        ringPaint.setStrokeWidth(ringStrokeWidth);

        path = new Path();
        segmentPath = new Path();
        pathMeasure = new PathMeasure();
        this.duration = defaultDuration;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        innerWidth = w * 9 / 10;
        innerHeight = h * 9 / 10;
        // E.g. width 200 at density 2: innerWidth 180, dpToPx(4) 8, unit 180 / 8 = 22.
        unit = innerWidth / dpToPx(4);

        centerX = w / 2;
        centerY = h / 2;

        // Its centre sits at centerY + 1.6 unit with radius unit, so a 0-to-180 degree arc joins
        // the bottom ends of both vertical lines.
        playArcBounds = new RectF(centerX - unit, centerY + 0.6f * unit, centerX + unit, centerY + 2.6f * unit);
        ringBounds = new RectF(centerX - innerWidth / 2, centerY - innerHeight / 2, centerX + innerWidth / 2, centerY + innerHeight / 2);

        // Play triangle: left edge at centerX - unit from +1.8 to -1.8 unit, tip at centerX +
        // unit. The path is emptied first, so a new size replaces the old triangle.
        path.reset();
        path.moveTo(centerX - unit, centerY + 1.8f * unit);
        path.lineTo(centerX - unit, centerY - 1.8f * unit);
        path.lineTo(centerX + unit, centerY);
        path.close();

        pathMeasure.setPath(path, false);
        pathLength = pathMeasure.getLength();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Drawn in every state; a width below 4 dp in pixels makes unit 0 and leaves only this
        // ring.
        canvas.drawCircle(centerX, centerY, innerWidth / 2, ringPaint);

        if (progress < 0f) {
            canvas.drawLine(centerX + unit, centerY - 1.6f * unit + 10 * unit * progress, centerX + unit, centerY + 1.6f *unit + 10 * unit * progress, strokePaint);
            canvas.drawLine(centerX - unit, centerY - 1.6f * unit, centerX - unit, centerY + 1.6f * unit, strokePaint);
            canvas.drawArc(ringBounds, -105, 360, false, strokePaint);
        } else if (progress <= 0.3) {
            canvas.drawLine(centerX + unit, centerY - 1.6f * unit + 3.2f * unit / 0.3f * progress, centerX + unit, centerY + 1.6f * unit, strokePaint);
            canvas.drawLine(centerX - unit, centerY - 1.6f * unit, centerX - unit, centerY + 1.6f * unit, strokePaint);
            // At exactly 0 the arc would have zero sweep, so it is skipped.
            if (progress != 0) {
                canvas.drawArc(playArcBounds, 0, 600 * progress, false, strokePaint);
            }
            canvas.drawArc(ringBounds, -105 + 360 * progress, 360 * (1 - progress), false, strokePaint);
        } else if (progress <= 0.6) {
            // The arc's start advances while its end stays at 180 degrees, so it shrinks toward
            // the left line. Meanwhile the triangle segment grows from 2%–38% of the path to
            // 2%–80% by 0.6.
            canvas.drawArc(playArcBounds, 600 * (progress - 0.3f), 180 - 600 * (progress - 0.3f), false, strokePaint);

            segmentPath.reset();
            pathMeasure.getSegment(pathLength * 0.02f, pathLength * 0.38f + pathLength * 0.42f / 0.3f * (progress - 0.3f), segmentPath, true);
            canvas.drawPath(segmentPath, strokePaint);

            canvas.drawArc(ringBounds, -105 + 360 * progress, 360 * (1 - progress), false, strokePaint);
        } else if (progress <= 0.8) {
            segmentPath.reset();
            // A window of fixed length (78% of the path) slides forward by the progress gained
            // since 0.6, reaching 22%–100% at 0.8.
            pathMeasure.getSegment(pathLength * 0.02f + pathLength * 0.2f / 0.2f * (progress - 0.6f), pathLength * 0.80f + pathLength * 0.2f / 0.2f * (progress - 0.6f), segmentPath, true);
            canvas.drawPath(segmentPath, strokePaint);
            canvas.drawArc(ringBounds, -105 + 360 * progress, 360 * (1 - progress), false, strokePaint);
        } else {
            segmentPath.reset();
            // Below 1 the start is negative and clamps to 0, so the full triangle is drawn; above
            // 1 the start moves along the path.
            pathMeasure.getSegment(10 * unit * (progress - 1f), pathLength, segmentPath, true);
            canvas.drawPath(segmentPath, strokePaint);
        }
    }

    public int getCurrentState() {
        return this.state;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

}
