/*
 * Binds the views of a SingleActivity layout to the activity's fields and routes their clicks to
 * the activity, then undoes both in unbind. The constructor looks up every view in the given
 * source view and stores it on the target. For the thirteen clickable views, it also keeps a
 * private reference so unbind can later remove the listener it attached. Every click goes to the
 * single target.onClick(View), so the activity must tell the views apart by the View it receives.
 * The constructor runs once per binding, and unbind must follow at most once.
 */
package com.valbedor.youxiu.activity.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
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
import com.valbedor.youxiu.widget.layout.SpeedAmountView;
import com.valbedor.youxiu.widget.layout.SpeedWhiteAmountView;
import com.valbedor.youxiu.widget.video.MainLandCtrlLayer;
import com.valbedor.youxiu.widget.video.MainPortCtrlLayer;

/**
 * The type parameter lets a subclass of SingleActivity reuse these bindings while the target keeps
 * its own static type.
 */
public class SingleActivity_ViewBinding<T extends SingleActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind clears it, and unbind uses it being null to detect a
   * second call.
   */
  protected T target;

  /**
   * These view fields are kept only so unbind can detach their click listeners and drop the
   * references, and each is set exactly once in the constructor.
   */
  private View view2131230995;

  private View view2131231006;

  private View view2131231249;

  private View view2131230794;

  private View view2131230986;

  private View view2131230966;

  private View view2131230930;

  private View view2131231254;

  private View view2131231247;

  private View view2131230931;

  private View view2131230929;

  private View view2131230982;

  private View view2131230974;

  /**
   * Must run on the UI thread. Each findRequired call fails with an exception naming the field or
   * method if the id is missing from source or has the wrong type, so binding either completes or
   * throws partway through.
   */
  @UiThread
  public SingleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A single local is reused for each clickable view, and it is copied into its own field before
    // the listener is attached.
    View view;
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
    target.mHeadModeLayout = Utils.findRequiredViewAsType(source, R.id.layout_head_mode, "field 'mHeadModeLayout'", LinearLayout.class);
    target.mABModeLayout = Utils.findRequiredViewAsType(source, R.id.layout_ab_mode, "field 'mABModeLayout'", RelativeLayout.class);
    // Views that are both fields and click targets are looked up untyped first so the same View
    // can be cast for the field and also kept for the listener.
    view = Utils.findRequiredView(source, R.id.layout_left, "field 'mLeftLayout' and method 'onClick'");
    target.mLeftLayout = Utils.castView(view, R.id.layout_left, "field 'mLeftLayout'", LinearLayout.class);
    view2131230995 = view;
    // The debouncing listener drops rapid repeat clicks before calling doClick, which forwards the
    // view to the activity's shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_right, "field 'mRightLayout' and method 'onClick'");
    target.mRightLayout = Utils.castView(view, R.id.layout_right, "field 'mRightLayout'", LinearLayout.class);
    view2131231006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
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
    target.mABTextView = Utils.findRequiredViewAsType(source, R.id.textView_ab, "field 'mABTextView'", TextView.class);
    target.mSpeedAmountView = Utils.findRequiredViewAsType(source, R.id.speedAmountView, "field 'mSpeedAmountView'", SpeedAmountView.class);
    target.mSpeedWhiteAmountView = Utils.findRequiredViewAsType(source, R.id.speedWhiteAmountView, "field 'mSpeedWhiteAmountView'", SpeedWhiteAmountView.class);
    target.mCollectionImageView = Utils.findRequiredViewAsType(source, R.id.imageView_collection, "field 'mCollectionImageView'", ImageView.class);
    target.mShutterImageView = Utils.findRequiredViewAsType(source, R.id.iv_shutter, "field 'mShutterImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.button_ask, "field 'mAskButton' and method 'onClick'");
    target.mAskButton = Utils.castView(view, R.id.button_ask, "field 'mAskButton'", Button.class);
    view2131230794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, the views are bound only for their click, so the activity has no field for
    // them and they are reachable only through these private references.
    view = Utils.findRequiredView(source, R.id.layout_electronic_organ, "method 'onClick'");
    view2131230986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_ab, "method 'onClick'");
    view2131230966 = view;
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
    view = Utils.findRequiredView(source, R.id.layout_download, "method 'onClick'");
    view2131230982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_collection, "method 'onClick'");
    view2131230974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call super, or the fields and listeners stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently passing, because target was nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling all twenty view fields lets the layout be collected even while the activity object
    // lives on.
    target.mTextView = null;
    target.mHeadModeLayout = null;
    target.mABModeLayout = null;
    target.mLeftLayout = null;
    target.mRightLayout = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.playerView = null;
    target.mMainPortCtrlLayer = null;
    target.mMainLandCtrlLayer = null;
    target.mRangeSeekBar = null;
    target.mABStartTextView = null;
    target.mABEndTextView = null;
    target.mABStatusTextView = null;
    target.mABTextView = null;
    target.mSpeedAmountView = null;
    target.mSpeedWhiteAmountView = null;
    target.mCollectionImageView = null;
    target.mShutterImageView = null;
    target.mAskButton = null;

    // Removing each listener breaks the link from the view back to the target, because every
    // listener captured target.
    view2131230995.setOnClickListener(null);
    view2131230995 = null;
    view2131231006.setOnClickListener(null);
    view2131231006 = null;
    view2131231249.setOnClickListener(null);
    view2131231249 = null;
    view2131230794.setOnClickListener(null);
    view2131230794 = null;
    view2131230986.setOnClickListener(null);
    view2131230986 = null;
    view2131230966.setOnClickListener(null);
    view2131230966 = null;
    view2131230930.setOnClickListener(null);
    view2131230930 = null;
    view2131231254.setOnClickListener(null);
    view2131231254 = null;
    view2131231247.setOnClickListener(null);
    view2131231247 = null;
    view2131230931.setOnClickListener(null);
    view2131230931 = null;
    view2131230929.setOnClickListener(null);
    view2131230929 = null;
    view2131230982.setOnClickListener(null);
    view2131230982 = null;
    view2131230974.setOnClickListener(null);
    view2131230974 = null;

    // Cleared last, which is what marks this binding as spent for the check above.
    this.target = null;
  }
}
