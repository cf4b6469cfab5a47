/*
 * Draws eight dots around a circle and animates which one is fully opaque, with each dot behind it
 * fading by an eighth. startAnim drives an endless ValueAnimator whose value, folded by the dot
 * count, becomes step. Each update invalidates the view, and onDraw derives every dot's alpha from
 * how far it trails step. stopAnim cancels the animator, and detaching from the window calls it so
 * no animator keeps updating a removed view.
 */
package com.valbedor.youxiu.widget.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.valbedor.youxiu.R;

/**
 * Loading indicator of the loading dialog: a ring of dots in the primary colour whose brightest
 * dot runs around the ring between startAnim() and stopAnim().
 */
public class LoadingView extends View {

    private static final int DOT_COUNT = 8;
    /**
     * One full revolution of the brightest dot takes this many milliseconds.
     */
    private static final int CYCLE_MS = 800;
    private static final int DEFAULT_SIZE_DP = 36;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int defaultSize;
    private int color;
    /**
     * Index of the brightest dot, 0 to DOT_COUNT-1; the animator writes it and onDraw reads it.
     */
    private int step;
    private ValueAnimator animator;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 36 dp converted to pixels with rounding, so density 3 gives 108 px. The parent may still
        // impose another size in onMeasure.
        defaultSize = (int) (DEFAULT_SIZE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        paint.setStyle(Paint.Style.FILL);
        color = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    public void startAnim() {
        // Cancelling first means repeated calls never leave two animators writing step.
        stopAnim();
        // The value runs 0 to 8 inclusive, and the modulo below folds the final 8 back to 0 so the
        // cycle wraps without a visible jump.
        animator = ValueAnimator.ofInt(0, DOT_COUNT);
        animator.setDuration(CYCLE_MS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                step = ((Integer) animation.getAnimatedValue()) % DOT_COUNT;
                invalidate();
            }
        });
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnim();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize takes the default plus padding under UNSPECIFIED, the parent's size under
        // EXACTLY, and the smaller of the two under AT_MOST.
        setMeasuredDimension(resolveSize(defaultSize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(defaultSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The smaller side sets a square for the ring. Each dot's radius is a tenth of that side,
        // and the ring is inset by one dot radius so the dots stay inside. At 108 px this gives
        // dotRadius 10.8 and ringRadius 43.2.
        float size = Math.min(width, height);
        float dotRadius = size / 10f;
        float ringRadius = size / 2f - dotRadius;
        // With no room left after padding, nothing is drawn.
        if (ringRadius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        for (int i = 0; i < DOT_COUNT; i++) {
            // Angle 0 is at the top. x uses sin and y uses minus cos, so dots go clockwise because
            // screen y grows downward.
            double angle = 2 * Math.PI * i / DOT_COUNT;
            // behind is how many places dot i trails step, from 0 to 7, and adding DOT_COUNT keeps
            // the modulo non-negative. With step 2, dot 2 gets alpha 255, dot 1 gets 223 and dot 3
            // gets 31.
            int behind = (step - i + DOT_COUNT) % DOT_COUNT;
            // setColor also sets the colour's own alpha, so it must come before setAlpha for each
            // dot.
            paint.setColor(color);
            paint.setAlpha(255 * (DOT_COUNT - behind) / DOT_COUNT);
            canvas.drawCircle(cx + (float) (ringRadius * Math.sin(angle)),
                    cy - (float) (ringRadius * Math.cos(angle)), dotRadius, paint);
        }
    }
}
