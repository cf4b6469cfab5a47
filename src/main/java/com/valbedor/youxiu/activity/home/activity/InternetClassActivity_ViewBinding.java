/*
 * Connects an InternetClassActivity to the views of its layout: the constructor finds each
 * required view by id, stores it in the activity's field, and gives each clickable view a
 * debounced listener that calls the activity's single onClick. Views that have a listener are also
 * kept in this object's own fields, so that unbind can detach them later. The object can be bound
 * once and cleared once: unbind nulls the activity's view fields, removes every listener it set
 * and drops the target. A second unbind throws.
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

public class InternetClassActivity_ViewBinding<T extends InternetClassActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; set to null by unbind, which marks this binding as
   * cleared.
   */
  protected T target;

  /**
   * Each private View field holds a view that got a click listener, so unbind can remove that
   * listener; some of them, such as the AB layout and the full-screen icon, have no matching field
   * in the activity and are reachable only through these references.
   */
  private View mLeftLayoutView;

  private View mRightLayoutView;

  private View mABStatusView;

  private View mAskButtonView;

  private View mElectronicOrganView;

  private View mABLayoutView;

  private View mNormalScreenView;

  private View mOutABView;

  private View mABSetView;

  private View mNormalScreen1View;

  private View mFullScreenView;

  private View mDownloadLayoutView;

  private View mCollectionLayoutView;

  @UiThread
  public InternetClassActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each click binding: the view is first found as a plain View, then cast for the
    // field and kept for the listener.
    View view;
    // findRequiredViewAsType fails with an exception when the id is not in the layout or the view
    // has another type; the quoted text names the field in that error message.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
    target.mHeadModeLayout = Utils.findRequiredViewAsType(source, R.id.layout_head_mode, "field 'mHeadModeLayout'", LinearLayout.class);
    target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'mHeadLayout'", RelativeLayout.class);
    target.mABModeLayout = Utils.findRequiredViewAsType(source, R.id.layout_ab_mode, "field 'mABModeLayout'", RelativeLayout.class);
    // Needs both a typed field and a listener, so the view is found untyped once and then cast,
    // rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.layout_left, "field 'mLeftLayout' and method 'onClick'");
    target.mLeftLayout = Utils.castView(view, R.id.layout_left, "field 'mLeftLayout'", LinearLayout.class);
    mLeftLayoutView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous debounced
    // click has been released, which stops fast double taps from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here calls the same target.onClick with the clicked view, so the activity
        // must tell the buttons apart by view id; adding a new clickable view also means adding a
        // case there.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_right, "field 'mRightLayout' and method 'onClick'");
    target.mRightLayout = Utils.castView(view, R.id.layout_right, "field 'mRightLayout'", LinearLayout.class);
    mRightLayoutView = view;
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
    mABStatusView = view;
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
    mAskButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only for its click: the activity has no field for this view, so the reference kept
    // here is the only handle on it.
    view = Utils.findRequiredView(source, R.id.layout_electronic_organ, "method 'onClick'");
    mElectronicOrganView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_ab, "method 'onClick'");
    mABLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_normal_screen, "method 'onClick'");
    mNormalScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_out_ab, "method 'onClick'");
    mOutABView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ab_set, "method 'onClick'");
    mABSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_normal_screen1, "method 'onClick'");
    mNormalScreen1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_full_screen, "method 'onClick'");
    mFullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_download, "method 'onClick'");
    mDownloadLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_collection, "method 'onClick'");
    mCollectionLayoutView = view;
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
    // Copied to a local so the check and the clearing below use the same reference.
    T target = this.target;
    // A second unbind, or unbind after the target was cleared, fails here instead of throwing
    // NullPointerExceptions further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields lets the views be released with the layout even while the
    // activity object lives on.
    target.mTextView = null;
    target.mHeadModeLayout = null;
    target.mHeadLayout = null;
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

    // The anonymous listeners capture the final target, so each one is removed before its view
    // reference is dropped; otherwise a view that is still alive would keep the activity
    // reachable.
    mLeftLayoutView.setOnClickListener(null);
    mLeftLayoutView = null;
    mRightLayoutView.setOnClickListener(null);
    mRightLayoutView = null;
    mABStatusView.setOnClickListener(null);
    mABStatusView = null;
    mAskButtonView.setOnClickListener(null);
    mAskButtonView = null;
    mElectronicOrganView.setOnClickListener(null);
    mElectronicOrganView = null;
    mABLayoutView.setOnClickListener(null);
    mABLayoutView = null;
    mNormalScreenView.setOnClickListener(null);
    mNormalScreenView = null;
    mOutABView.setOnClickListener(null);
    mOutABView = null;
    mABSetView.setOnClickListener(null);
    mABSetView = null;
    mNormalScreen1View.setOnClickListener(null);
    mNormalScreen1View = null;
    mFullScreenView.setOnClickListener(null);
    mFullScreenView = null;
    mDownloadLayoutView.setOnClickListener(null);
    mDownloadLayoutView = null;
    mCollectionLayoutView.setOnClickListener(null);
    mCollectionLayoutView = null;

    // Cleared last, once all fields and listeners are gone, so a later unbind is detected by the
    // check above.
    this.target = null;
  }
}
