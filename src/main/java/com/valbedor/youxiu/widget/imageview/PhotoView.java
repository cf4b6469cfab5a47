/*
 * Keeps the picture's transform in two matrices. baseMatrix fits the drawable centred into the
 * view and is rebuilt on enable(), on a new drawable and on a size change. suppMatrix gathers the
 * user's zoom, turn and drag on top of that fit. onTouchEvent updates suppMatrix from pointer
 * changes, applyMatrix multiplies both into drawMatrix for the ImageView, and settle snaps and
 * clamps on release. Scale and angle are read from suppMatrix alone, so a scale of 1 means fitted
 * size.
 */
package com.valbedor.youxiu.widget.imageview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * An ImageView whose picture can be zoomed with two fingers and, once zoomed, dragged with one
 * (enable()); with enableRotate() two fingers also turn it. On release the turn snaps to the
 * nearest quarter and the picture never ends smaller than it fits the view. While the picture can
 * still move in the drag direction the parent (e.g. a ViewPager) does not take the touch.
 */
public class PhotoView extends ImageView {

    /**
     * Upper limit of the zoom relative to the fitted size.
     */
    private static final float MAX_SCALE = 4f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF rect = new RectF();
    /**
     * Scratch array reused by getScale and getMatrixAngle, so reading the matrix allocates nothing
     * per event.
     */
    private final float[] values = new float[9];

    private boolean isEnable;
    private boolean isRotateEnable;

    /**
     * Previous single-finger position, used for drag deltas.
     */
    private float lastX, lastY;
    /**
     * Finger spacing and angle at the last move, so each move applies only the change since then.
     */
    private float lastDistance, lastAngle;
    /**
     * Set when a second finger lands and cleared only on the next ACTION_DOWN. Lifting one finger
     * therefore does not turn the rest of the gesture into a drag.
     */
    private boolean isMultiTouch;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Turns zoom and drag on; the picture is shown fitted and centred.
     */
    public void enable() {
        isEnable = true;
        // The MATRIX scale type is needed for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
        resetMatrix();
    }

    /**
     * Lets two fingers turn the picture as well.
     */
    public void enableRotate() {
        isRotateEnable = true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable has other intrinsic sizes, so the fit is recomputed and the user's zoom
        // and turn are dropped.
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled or empty the view acts as a plain ImageView. Otherwise it consumes every
        // event by returning true.
        if (!isEnable || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                isMultiTouch = false;
                // Above scale 1, with a small allowance for float error, the parent is told not to
                // intercept. At fitted size the parent may take the gesture.
                requestParentDisallow(getScale() > 1.01f);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch. Later fingers are ignored, and moves
                // always read pointers 0 and 1.
                if (event.getPointerCount() == 2) {
                    isMultiTouch = true;
                    lastDistance = distance(event);
                    lastAngle = angle(event);
                    requestParentDisallow(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isMultiTouch && event.getPointerCount() >= 2) {
                    float midX = (event.getX(0) + event.getX(1)) / 2;
                    float midY = (event.getY(0) + event.getY(1)) / 2;
                    float newDistance = distance(event);
                    // Guards against division by zero when both fingers began at one spot. With
                    // scale 3 and factor 1.5 the result would be 4.5, so factor is cut to 4/3 and
                    // the scale ends at exactly 4.
                    if (lastDistance > 0) {
                        float factor = newDistance / lastDistance;
                        float scale = getScale();
                        if (scale * factor > MAX_SCALE) {
                            factor = MAX_SCALE / scale;
                        }
                        // Scaling about the fingers' midpoint keeps the point between them still.
                        suppMatrix.postScale(factor, factor, midX, midY);
                    }
                    lastDistance = newDistance;
                    if (isRotateEnable) {
                        float newAngle = angle(event);
                        // Only the angle change since the last move is applied, so the picture
                        // turns with the line between the fingers.
                        suppMatrix.postRotate(newAngle - lastAngle, midX, midY);
                        lastAngle = newAngle;
                    }
                    applyMatrix();
                } else if (!isMultiTouch) {
                    float dx = event.getX() - lastX;
                    float dy = event.getY() - lastY;
                    lastX = event.getX();
                    lastY = event.getY();
                    // Dragging works only when zoomed in; at fitted size single-finger moves are
                    // ignored here.
                    if (getScale() > 1.01f) {
                        suppMatrix.postTranslate(dx, dy);
                        // checkBounds pulls the picture back inside the view and reports whether
                        // the horizontal move was undone. If it was, the picture sits at its edge
                        // and the parent may take over, for example to page.
                        boolean atEdge = checkBounds(dx);
                        applyMatrix();
                        requestParentDisallow(!atEdge);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release and cancel both snap and clamp, then let the parent intercept again.
                settle();
                requestParentDisallow(false);
                break;
            default:
                break;
        }
        return true;
    }

    private void resetMatrix() {
        // Also reached from the ImageView constructor, before the fields are set.
        if (!isEnable) {
            return;
        }
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // The user's transform is discarded. If the drawable or view has no size yet, baseMatrix
        // stays identity until onSizeChanged or setImageDrawable runs this again.
        suppMatrix.reset();
        baseMatrix.reset();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && viewWidth > 0 && viewHeight > 0) {
            // CENTER keeps the aspect ratio and centres. For example, a 2000x1000 picture in a
            // 1000x1000 view scales by 0.5 to 1000x500, placed 250 px down.
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        // Base goes first and the user's changes after, so suppMatrix acts in view coordinates.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    /**
     * Snaps the turn to a multiple of 90 degrees, brings the zoom back to at least 1 and keeps the
     * picture within the view.
     */
    private void settle() {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float angle = getMatrixAngle(suppMatrix);
        // Rounding picks the nearest quarter turn, so 50 degrees snaps to 90 and 40 to 0. The
        // difference is then applied around the view centre.
        float target = Math.round(angle / 90f) * 90f;
        suppMatrix.postRotate(target - angle, cx, cy);
        float scale = getScale();
        // Dividing by the current scale brings an under-zoomed picture back to exactly fitted
        // size, so 0.5 gets a factor of 2.
        if (scale < 1f) {
            suppMatrix.postScale(1f / scale, 1f / scale, cx, cy);
        }
        // The return value is unused here; only the correcting shift matters.
        checkBounds(0);
        applyMatrix();
    }

    /**
     * Centres the picture on an axis where it is smaller than the view, and otherwise pulls its
     * edges back to the view's edges.
     *
     * @return whether a horizontal drag of dx was stopped by an edge
     */
    private boolean checkBounds(float dx) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return true;
        }
        // drawMatrix serves as scratch to find where the picture now lands, and every caller's
        // applyMatrix call overwrites it afterwards.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // mapRect yields axis-aligned bounds, so a turned picture is measured by its bounding box.
        drawMatrix.mapRect(rect);
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        float shiftX = 0;
        float shiftY = 0;
        // A picture no wider than the view is centred. A wider one only has its gaps closed: a
        // left edge right of 0 moves back to 0, and likewise for the right edge. With view 1000
        // and picture 1500 at left 100, shiftX is -100.
        if (rect.width() <= viewWidth) {
            shiftX = (viewWidth - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            shiftX = -rect.left;
        } else if (rect.right < viewWidth) {
            shiftX = viewWidth - rect.right;
        }
        if (rect.height() <= viewHeight) {
            shiftY = (viewHeight - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            shiftY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            shiftY = viewHeight - rect.bottom;
        }
        suppMatrix.postTranslate(shiftX, shiftY);
        // The drag counts as blocked when the correction cancels dx to within half a pixel. dx 20
        // with shiftX -20 is blocked, while shiftX -5 is not. A zero dx never counts as blocked.
        return dx != 0 && Math.abs(shiftX) >= Math.abs(dx) - 0.5f;
    }

    private float getScale() {
        suppMatrix.getValues(values);
        // The first column of suppMatrix is scale times (cos, sin) of the turn, so its length is
        // the scale whatever the rotation.
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    private float getMatrixAngle(Matrix matrix) {
        matrix.getValues(values);
        // atan2 of the same column gives the turn in degrees, from -180 to 180.
        return (float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
    }

    private float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private float angle(MotionEvent event) {
        // Angle of the line from finger 0 to finger 1. Screen y grows downward, so an increase
        // means a clockwise turn, the same direction postRotate uses.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    private void requestParentDisallow(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }
}
