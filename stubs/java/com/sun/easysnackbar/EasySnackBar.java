/*
 * Stand-in for a custom-view snackbar library: shows a given view at the top or bottom of the
 * window's content for a while, then removes it.
 */
package com.sun.easysnackbar;

import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class EasySnackBar {

    private static final long LONG_MILLIS = 3500L;
    private static final long ANIMATION_MILLIS = 250L;

    private final ViewGroup container;
    private final View contentView;
    private final long showMillis;
    private final boolean showAtTop;

    private EasySnackBar(ViewGroup container, View contentView, long showMillis, boolean showAtTop) {
        this.container = container;
        this.contentView = contentView;
        this.showMillis = showMillis;
        this.showAtTop = showAtTop;
    }

    /**
     * Inflates the layout with the context of the given view.
     */
    public static View convertToContentView(View parent, @LayoutRes int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, null, false);
    }

    /**
     * @param parent    any view of the window
     * @param duration  how long it stays, in ms; 0 or less means long (3.5 s)
     * @param showAtTop true for the top edge, false for the bottom edge
     */
    public static EasySnackBar make(View parent, View contentView, int duration, boolean showAtTop) {
        View root = parent.getRootView();
        View content = root.findViewById(android.R.id.content);
        ViewGroup container = content instanceof ViewGroup ? (ViewGroup) content
                : root instanceof ViewGroup ? (ViewGroup) root : (ViewGroup) parent;
        return new EasySnackBar(container, contentView, duration > 0 ? duration : LONG_MILLIS, showAtTop);
    }

    public void show() {
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, showAtTop ? Gravity.TOP : Gravity.BOTTOM);
        container.addView(contentView, params);
        contentView.setAlpha(0f);
        contentView.animate().alpha(1f).setDuration(ANIMATION_MILLIS).start();
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                contentView.animate().alpha(0f).setDuration(ANIMATION_MILLIS).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(contentView);
                    }
                }).start();
            }
        }, showMillis);
    }
}
