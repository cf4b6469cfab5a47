/*
 * Builds a single-line white title on a translucent black band and pins it across the top of the
 * landscape control layer; setFullText changes its text after that.
 */
package com.valbedor.youxiu.widget.video;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jcodeing.kmedia.video.ControlLayerView;

/**
 * Control layer shown over the video in landscape (id k_ctrl_layer_land inside the PlayerView),
 * with the title along the top. Its buttons are declared as children in the layout.
 */
public class MainLandCtrlLayer extends ControlLayerView {

    private TextView mTitleTextView;

    public MainLandCtrlLayer(Context context) {
        this(context, null);
    }

    public MainLandCtrlLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is 12 dp in pixels, truncated. At density 2 it gives 24 px above and below, and
        // four times that (96 px) at each side, so the centred title keeps clear of the corners.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitleTextView.setGravity(Gravity.CENTER);
        mTitleTextView.setSingleLine(true);
        mTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleTextView.setPadding(padding * 4, padding, padding * 4, padding);
        // Alpha 0x66 is 102 of 255, about 40% black, so the video still shows through behind the
        // title.
        mTitleTextView.setBackgroundColor(0x66000000);
        addView(mTitleTextView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /**
     * 设置横屏标题
     */
    public void setFullText(String title) {
        // Replaces the previous title, and the ellipsis setting cuts a long one at its end.
        mTitleTextView.setText(title);
    }
}
