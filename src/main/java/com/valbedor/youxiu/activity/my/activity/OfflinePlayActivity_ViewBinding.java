/*
 * Links OfflinePlayActivity's annotated fields and its onClick method to views inside a given root
 * view, and undoes those links in unbind. The constructor looks up each required view by id, casts
 * it to the field's type and stores it on the target. Each of the seven clickable views gets a
 * DebouncingOnClickListener that forwards to target.onClick, and the view is kept in a field of
 * this class so unbind can detach the listener. Two of those views, the back layout and the A-B
 * status label, serve both as a field and as a click source.
 */
package com.valbedor.youxiu.activity.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaygoo.widget.RangeSeekBar;
import com.jcodeing.kmedia.video.PlayerView;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.widget.layout.SpeedWhiteAmountView;
import com.valbedor.youxiu.widget.video.MainLandCtrlLayer;
import com.valbedor.youxiu.widget.video.MainPortCtrlLayer;

public class OfflinePlayActivity_ViewBinding<T extends OfflinePlayActivity> implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    protected T target;

    /**
     * This field and the six below each hold one view with a click listener, so unbind can remove
     * it without another lookup.
     */
    private View view2131230995;

    private View view2131231249;

    private View view2131231254;

    private View view2131231247;

    private View view2131230930;

    private View view2131230931;

    private View view2131230929;

    @UiThread
    public OfflinePlayActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method that need this id and appears in the
        // error raised when the view is absent from source.
        view = Utils.findRequiredView(source, R.id.layout_left, "field 'mLeftLayout' and method 'onClick'");
        // castView checks that the found view has the field's type before it is assigned.
        target.mLeftLayout = Utils.castView(view, R.id.layout_left, "field 'mLeftLayout'", LinearLayout.class);
        view2131230995 = view;
        // The debouncing listener drops further clicks until the previous one has been handled on
        // the main thread, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These views are bound as fields only and get no listener, so unbind just nulls them.
        target.mHeadModeLayout = Utils.findRequiredViewAsType(source, R.id.layout_head_mode, "field 'mHeadModeLayout'", LinearLayout.class);
        target.mABModeLayout = Utils.findRequiredViewAsType(source, R.id.layout_ab_mode, "field 'mABModeLayout'", RelativeLayout.class);
        target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'mHeadLayout'", RelativeLayout.class);
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
        target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", PlayerView.class);
        target.mMainPortCtrlLayer = Utils.findRequiredViewAsType(source, R.id.k_ctrl_layer_port, "field 'mMainPortCtrlLayer'", MainPortCtrlLayer.class);
        target.mMainLandCtrlLayer = Utils.findRequiredViewAsType(source, R.id.k_ctrl_layer_land, "field 'mMainLandCtrlLayer'", MainLandCtrlLayer.class);
        target.mRangeSeekBar = Utils.findRequiredViewAsType(source, R.id.rangeSeekBar, "field 'mRangeSeekBar'", RangeSeekBar.class);
        target.mABStartTextView = Utils.findRequiredViewAsType(source, R.id.tv_ab_start, "field 'mABStartTextView'", TextView.class);
        target.mABEndTextView = Utils.findRequiredViewAsType(source, R.id.tv_ab_end, "field 'mABEndTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_ab_status, "field 'mABStatusTextView' and method 'onClick'");
        target.mABStatusTextView = Utils.castView(view, R.id.tv_ab_status, "field 'mABStatusTextView'", TextView.class);
        view2131231249 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mShutterImageView = Utils.findRequiredViewAsType(source, R.id.iv_shutter, "field 'mShutterImageView'", ImageView.class);
        target.mSpeedWhiteAmountView = Utils.findRequiredViewAsType(source, R.id.speedWhiteAmountView, "field 'mSpeedWhiteAmountView'", SpeedWhiteAmountView.class);
        // From here on, the views are bound only for onClick, so they are kept solely in this
        // class's fields and never assigned on the target.
        view = Utils.findRequiredView(source, R.id.tv_out_ab, "method 'onClick'");
        view2131231254 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ab_set, "method 'onClick'");
        view2131231247 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_normal_screen, "method 'onClick'");
        view2131230930 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_normal_screen1, "method 'onClick'");
        view2131230931 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_full_screen, "method 'onClick'");
        view2131230929 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields drops the activity's references to the views; any activity code that
        // runs afterwards sees null.
        target.mLeftLayout = null;
        target.mHeadModeLayout = null;
        target.mABModeLayout = null;
        target.mHeadLayout = null;
        target.mTextView = null;
        target.playerView = null;
        target.mMainPortCtrlLayer = null;
        target.mMainLandCtrlLayer = null;
        target.mRangeSeekBar = null;
        target.mABStartTextView = null;
        target.mABEndTextView = null;
        target.mABStatusTextView = null;
        target.mShutterImageView = null;
        target.mSpeedWhiteAmountView = null;

        // Each listener is removed before its view reference is dropped, because the view cannot
        // be reached again once the field is null.
        view2131230995.setOnClickListener(null);
        view2131230995 = null;
        view2131231249.setOnClickListener(null);
        view2131231249 = null;
        view2131231254.setOnClickListener(null);
        view2131231254 = null;
        view2131231247.setOnClickListener(null);
        view2131231247 = null;
        view2131230930.setOnClickListener(null);
        view2131230930 = null;
        view2131230931.setOnClickListener(null);
        view2131230931 = null;
        view2131230929.setOnClickListener(null);
        view2131230929 = null;

        // target is cleared last, so a repeat call is caught by the check at the top.
        this.target = null;
    }
}
