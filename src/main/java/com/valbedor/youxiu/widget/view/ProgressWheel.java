/*
 * Draws an indeterminate spinner: a 270-degree arc with round caps in the primary colour. Its
 * start angle is read from the uptime clock on each draw, so it turns once a second. Each onDraw
 * posts the next frame, so redraws go on for as long as frames are drawn. Measuring asks for 28 dp
 * plus padding unless the parent decides the size.
 */
package com.valbedor.youxiu.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.valbedor.youxiu.R;

/**
 * Indeterminate progress spinner: an arc in the primary colour that turns once a second for as
 * long as the view is shown.
 */
public class ProgressWheel extends View {

    private static final int CYCLE_MS = 1000;
    private static final int ARC_DEGREES = 270;
    private static final int DEFAULT_SIZE_DP = 28;
    private static final int BAR_WIDTH_DP = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int defaultSize;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Rounded to the nearest pixel: 28 dp at density 1.5 gives 42.5, stored as 42.
        defaultSize = (int) (DEFAULT_SIZE_DP * density + 0.5f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(BAR_WIDTH_DP * density);
        paint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps an exact parent size and caps the wanted size at an at-most limit.
        setMeasuredDimension(resolveSize(defaultSize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(defaultSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float half = paint.getStrokeWidth() / 2;
        // The stroke is centred on the circle, so half its width comes off the radius to keep it
        // inside the box. For example, 84 px across with a 9 px stroke gives 37.5.
        float radius = Math.min(width, height) / 2f - half;
        // When the view is too small or squeezed by padding, nothing is drawn and no next frame is
        // posted.
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        rect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Turns the position within the current second into an angle: uptime 12,250 ms leaves 250,
        // which gives 90 degrees.
        float startAngle = (SystemClock.uptimeMillis() % CYCLE_MS) * 360f / CYCLE_MS;
        canvas.drawArc(rect, startAngle, ARC_DEGREES, false, paint);
        postInvalidateOnAnimation();
    }
}
