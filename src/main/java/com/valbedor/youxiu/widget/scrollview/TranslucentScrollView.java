package com.valbedor.youxiu.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that fades a header in as it scrolls: the header's background takes the trans
 * colour with an alpha that grows from 0 at the top to 255 once the content has scrolled by the
 * header's own height.
 */
public class TranslucentScrollView extends ScrollView {

    private View transView;
    private int transColor;
    private int lastAlpha = -1;
    private TranslucentChangedListener translucentChangedListener;

    public interface TranslucentChangedListener {
        /**
         * @param alpha the header's alpha, 0 (transparent) to 255 (opaque)
         */
        void onTranslucentChanged(int alpha);
    }

    public TranslucentScrollView(Context context) {
        super(context);
    }

    public TranslucentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TranslucentScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTranslucentChangedListener(TranslucentChangedListener translucentChangedListener) {
        this.translucentChangedListener = translucentChangedListener;
    }

    public void setTransView(View transView) {
        this.transView = transView;
        updateTranslucent(getScrollY(), true);
    }

    public void setTransColor(int transColor) {
        this.transColor = transColor;
        updateTranslucent(getScrollY(), true);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateTranslucent(t, false);
    }

    private void updateTranslucent(int scrollY, boolean force) {
        if (transView == null) {
            return;
        }
        int height = transView.getHeight();
        int alpha;
        if (scrollY <= 0) {
            alpha = 0;
        } else if (height <= 0 || scrollY >= height) {
            alpha = 255;
        } else {
            alpha = scrollY * 255 / height;
        }
        if (alpha == lastAlpha && !force) {
            return;
        }
        lastAlpha = alpha;
        transView.setBackgroundColor((alpha << 24) | (transColor & 0x00FFFFFF));
        if (translucentChangedListener != null) {
            translucentChangedListener.onTranslucentChanged(alpha);
        }
    }
}
