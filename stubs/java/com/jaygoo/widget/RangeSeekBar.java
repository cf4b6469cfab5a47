/*
 * Stand-in for a two-thumb range bar library: a track from 0 to 100 with a left and a right
 * thumb that the user drags; each thumb can carry a label drawn above it.
 */
package com.jaygoo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a track with two thumbs over a fixed 0 to 100 range, picks the nearer thumb on touch down,
 * moves it on each move and on lift, and reports every change through the listener. In this stub
 * the range cannot be changed and none of the bar's own XML attributes are read, unlike the
 * library, whose minimum, maximum and look can be set from layout attributes and from setters such
 * as setRange.
 */
public class RangeSeekBar extends View {

    private static final float MIN = 0f;
    private static final float MAX = 100f;
    private static final int COLOR_TRACK = 0xFFD7D7D7;
    private static final int COLOR_THUMB_BORDER = 0xFFB0B0B0;

    private final SeekBar leftSeekBar;
    private final SeekBar rightSeekBar;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int rangeColor;
    private final float density;
    private float leftValue = MIN;
    private float rightValue = MAX;
    private OnRangeChangedListener onRangeChangedListener;
    /* 0 = no thumb dragged, 1 = left, 2 = right */
    private int dragging;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        int textSize = (int) (12 * getResources().getDisplayMetrics().scaledDensity);
        leftSeekBar = new SeekBar(this, textSize);
        rightSeekBar = new SeekBar(this, textSize);
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        rangeColor = typedArray.getColor(0, 0xFFFF4081);
        typedArray.recycle();
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        onRangeChangedListener = listener;
    }

    /**
     * Moves both thumbs (clamped to 0..100, left not past right) and reports the change.
     */
    public void setValue(float left, float right) {
        leftValue = clamp(Math.min(left, right));
        rightValue = clamp(Math.max(left, right));
        invalidate();
        if (onRangeChangedListener != null) {
            onRangeChangedListener.onRangeChanged(this, leftValue, rightValue, false);
        }
    }

    private float clamp(float value) {
        return Math.max(MIN, Math.min(MAX, value));
    }

    private float thumbRadius() {
        return 8 * density;
    }

    private int indicatorHeight() {
        int size = Math.max(leftSeekBar.getIndicatorTextSize(), rightSeekBar.getIndicatorTextSize());
        return (int) (size * 1.3f + 4 * density);
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    private float xOf(float value) {
        return trackLeft() + (trackRight() - trackLeft()) * (value - MIN) / (MAX - MIN);
    }

    private float valueOf(float x) {
        float width = trackRight() - trackLeft();
        if (width <= 0) {
            return MIN;
        }
        return clamp(MIN + (x - trackLeft()) / width * (MAX - MIN));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = getPaddingTop() + indicatorHeight() + (int) (2 * thumbRadius() + 2 * density) + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = thumbRadius();
        float centerY = Math.min(getPaddingTop() + indicatorHeight() + radius + density,
                getHeight() - getPaddingBottom() - radius - density);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(3 * density);
        paint.setColor(COLOR_TRACK);
        canvas.drawLine(trackLeft(), centerY, trackRight(), centerY, paint);
        paint.setColor(rangeColor);
        canvas.drawLine(xOf(leftValue), centerY, xOf(rightValue), centerY, paint);
        drawThumb(canvas, leftSeekBar, xOf(leftValue), centerY, radius);
        drawThumb(canvas, rightSeekBar, xOf(rightValue), centerY, radius);
    }

    private void drawThumb(Canvas canvas, SeekBar seekBar, float x, float centerY, float radius) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(x, centerY, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(COLOR_THUMB_BORDER);
        canvas.drawCircle(x, centerY, radius, paint);
        if (seekBar.getIndicatorText() != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(rangeColor);
            paint.setTextSize(seekBar.getIndicatorTextSize());
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(seekBar.getIndicatorText(), x, centerY - radius - 3 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float toLeft = Math.abs(x - xOf(leftValue));
                float toRight = Math.abs(x - xOf(rightValue));
                boolean left = toLeft < toRight || (toLeft == toRight && x < xOf(leftValue));
                dragging = left ? 1 : 2;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (onRangeChangedListener != null) {
                    onRangeChangedListener.onStartTrackingTouch(this, left);
                }
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != 0) {
                    moveThumb(x);
                    if (onRangeChangedListener != null) {
                        onRangeChangedListener.onStopTrackingTouch(this, dragging == 1);
                    }
                    dragging = 0;
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        if (dragging == 0) {
            return;
        }
        float value = valueOf(x);
        if (dragging == 1) {
            leftValue = Math.min(value, rightValue);
        } else {
            rightValue = Math.max(value, leftValue);
        }
        invalidate();
        if (onRangeChangedListener != null) {
            onRangeChangedListener.onRangeChanged(this, leftValue, rightValue, true);
        }
    }
}
