/*
 * Builds the share panel in code: a white vertical layout with two equal-width targets, a
 * one-pixel divider and a cancel row, shown as a full-width popup along the bottom. Each target is
 * made by createItem, which keeps its position. A tap on a target first dismisses the panel and
 * then passes that position to the listener, if one is set. Cancel only dismisses.
 */
package com.valbedor.youxiu.widget.window;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valbedor.youxiu.R;

/**
 * Bottom share panel with two targets: 微信好友 (position 0) and 朋友圈 (position 1), and a cancel
 * row. A tap on a target closes the panel and reports the position to the listener.
 */
public class ShareWindow extends PopupWindow {

    private static final int ICON_SIZE_DP = 48;

    /**
     * Set first in the constructor, because dp reads it while the rows are built.
     */
    private float density;
    private OnShareClickListener onShareClickListener;

    public interface OnShareClickListener {
        /**
         * Receives 0 for the first target or 1 for the second.
         */
        void OnShareClick(int position);
    }

    public ShareWindow(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(Color.WHITE);

        LinearLayout itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.HORIZONTAL);
        itemLayout.setPadding(0, dp(20), 0, dp(20));
        // Width 0 with weight 1 on each target splits the row evenly between the two.
        itemLayout.addView(createItem(context, "微信好友", 0),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        itemLayout.addView(createItem(context, "朋友圈", 1),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        contentLayout.addView(itemLayout,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View lineView = new View(context);
        lineView.setBackgroundColor(0xFFE5E5E5);
        // One raw pixel, not converted from dp, so the divider stays a hairline on any density.
        contentLayout.addView(lineView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        TextView cancelTextView = new TextView(context);
        cancelTextView.setText("取消");
        cancelTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cancelTextView.setTextColor(0xFF333333);
        cancelTextView.setGravity(Gravity.CENTER);
        cancelTextView.setPadding(0, dp(14), 0, dp(14));
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentLayout.addView(cancelTextView,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(contentLayout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable, with a background set, lets a tap outside the
        // panel or the back key dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Uses the platform's input-method animation, so the panel enters and leaves like a soft
        // keyboard.
        setAnimationStyle(android.R.style.Animation_InputMethod);
    }

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }

    /**
     * Shows the panel along the bottom edge of the window that holds parent.
     */
    public void showPopupWindow(View parent) {
        // A call while the panel is already shown does nothing.
        if (!isShowing()) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    private TextView createItem(Context context, String text, final int position) {
        GradientDrawable iconDrawable = new GradientDrawable();
        iconDrawable.setShape(GradientDrawable.OVAL);
        iconDrawable.setColor(ContextCompat.getColor(context, R.color.colorGreen));
        // The oval has no size of its own, so 48 dp is set here. The compound-drawable call below
        // uses it as the icon's intrinsic bounds.
        iconDrawable.setSize(dp(ICON_SIZE_DP), dp(ICON_SIZE_DP));

        TextView itemTextView = new TextView(context);
        itemTextView.setText(text);
        itemTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        itemTextView.setTextColor(0xFF333333);
        itemTextView.setGravity(Gravity.CENTER);
        itemTextView.setCompoundDrawablesWithIntrinsicBounds(null, iconDrawable, null, null);
        itemTextView.setCompoundDrawablePadding(dp(8));
        itemTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the listener runs, so the panel is already closing when the
                // listener gets the position.
                dismiss();
                if (onShareClickListener != null) {
                    onShareClickListener.OnShareClick(position);
                }
            }
        });
        return itemTextView;
    }

    private int dp(int value) {
        // Adding 0.5 rounds to the nearest pixel. 14 dp at density 1.5 is 21.0, stored as 21; at
        // density 2.75 it is 38.5, which with 0.5 added is stored as 39.
        return (int) (value * density + 0.5f);
    }
}
