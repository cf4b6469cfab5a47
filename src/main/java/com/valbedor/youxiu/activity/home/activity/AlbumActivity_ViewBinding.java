/*
 * Connects an AlbumActivity to its layout: the constructor looks up each view by resource id under
 * the given root, stores it in the activity's field, and for clickable views sets a listener that
 * forwards to the activity's single onClick(View). Thirteen views get listeners, and this binder
 * keeps its own reference to each so unbind() can take the listener off later. Nine of those, such
 * as the AB-set, collection and download views, are bound only for clicks and fill no field. The
 * constructor runs on the UI thread once the layout exists, and unbind() runs once afterwards;
 * target stays non-null between those two calls and marks the binding as live.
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
 * Wires AlbumActivity's fields and click handlers to the views under a root view, and undoes that
 * in unbind().
 */
public class AlbumActivity_ViewBinding<T extends AlbumActivity> implements Unbinder {
  /**
   * The activity being bound; unbind() reads it to tell whether the binding is still live, and
   * sets it to null as its last step.
   */
  protected T target;

  /**
   * Each of these keeps a view that was given a click listener, so unbind() can detach it.
   */
  private View viewLayoutLeft;

  private View viewLayoutRight;

  private View viewButtonAsk;

  private View viewTvAbStatus;

  private View viewTvAbSet;

  private View viewLayoutCollection;

  private View viewLayoutDownload;

  private View viewLayoutAb;

  private View viewLayoutElectronicOrgan;

  private View viewTvOutAb;

  private View viewIvFullScreen;

  private View viewIvNormalScreen;

  private View viewIvNormalScreen1;

  @UiThread
  public AlbumActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView returns a plain View, so one instance can serve both the field, after
    // castView checks its class, and the click listener.
    view = Utils.findRequiredView(source, R.id.layout_left, "field 'mLeftLayout' and method 'onClick'");
    target.mLeftLayout = Utils.castView(view, R.id.layout_left, "field 'mLeftLayout'", LinearLayout.class);
    viewLayoutLeft = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before its re-enable step
    // has run on the main thread, so a fast double tap on these controls reaches onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here forwards the tapped view itself, so the activity's onClick must tell
        // the controls apart by the view it receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_right, "field 'mRightLayout' and method 'onClick'");
    target.mRightLayout = Utils.castView(view, R.id.layout_right, "field 'mRightLayout'", LinearLayout.class);
    viewLayoutRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the class check in one call; it is used for views
    // that need a field but no listener.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
    target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'mHeadLayout'", RelativeLayout.class);
    target.mHeadModeLayout = Utils.findRequiredViewAsType(source, R.id.layout_head_mode, "field 'mHeadModeLayout'", LinearLayout.class);
    target.mABModeLayout = Utils.findRequiredViewAsType(source, R.id.layout_ab_mode, "field 'mABModeLayout'", RelativeLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.button_ask, "field 'mAskButton' and method 'onClick'");
    target.mAskButton = Utils.castView(view, R.id.button_ask, "field 'mAskButton'", Button.class);
    viewButtonAsk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCollectionImageView = Utils.findRequiredViewAsType(source, R.id.imageView_collection, "field 'mCollectionImageView'", ImageView.class);
    target.mShutterImageView = Utils.findRequiredViewAsType(source, R.id.iv_shutter, "field 'mShutterImageView'", ImageView.class);
    // The portrait and landscape control layers are both looked up here, so the one layout must
    // hold both ids.
    target.mMainPortCtrlLayer = Utils.findRequiredViewAsType(source, R.id.k_ctrl_layer_port, "field 'mMainPortCtrlLayer'", MainPortCtrlLayer.class);
    target.mMainLandCtrlLayer = Utils.findRequiredViewAsType(source, R.id.k_ctrl_layer_land, "field 'mMainLandCtrlLayer'", MainLandCtrlLayer.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", PlayerView.class);
    target.mABStartTextView = Utils.findRequiredViewAsType(source, R.id.tv_ab_start, "field 'mABStartTextView'", TextView.class);
    target.mABEndTextView = Utils.findRequiredViewAsType(source, R.id.tv_ab_end, "field 'mABEndTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ab_status, "field 'mABStatusTextView' and method 'onClick'");
    target.mABStatusTextView = Utils.castView(view, R.id.tv_ab_status, "field 'mABStatusTextView'", TextView.class);
    viewTvAbStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mABTextView = Utils.findRequiredViewAsType(source, R.id.textView_ab, "field 'mABTextView'", TextView.class);
    target.mSpeedAmountView = Utils.findRequiredViewAsType(source, R.id.speedAmountView, "field 'mSpeedAmountView'", SpeedAmountView.class);
    target.mSpeedWhiteAmountView = Utils.findRequiredViewAsType(source, R.id.speedWhiteAmountView, "field 'mSpeedWhiteAmountView'", SpeedWhiteAmountView.class);
    target.mRangeSeekBar = Utils.findRequiredViewAsType(source, R.id.rangeSeekBar, "field 'mRangeSeekBar'", RangeSeekBar.class);
    // No field is filled for this view; the binder keeps it only in viewTvAbSet so that its
    // listener can be removed. The same holds for the eight clickable views after it.
    view = Utils.findRequiredView(source, R.id.tv_ab_set, "method 'onClick'");
    viewTvAbSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_collection, "method 'onClick'");
    viewLayoutCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_download, "method 'onClick'");
    viewLayoutDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_ab, "method 'onClick'");
    viewLayoutAb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_electronic_organ, "method 'onClick'");
    viewLayoutElectronicOrgan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_out_ab, "method 'onClick'");
    viewTvOutAb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_full_screen, "method 'onClick'");
    viewIvFullScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_normal_screen, "method 'onClick'");
    viewIvNormalScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A separate id from iv_normal_screen, with its own listener and its own stored reference,
    // though both forward to the same onClick.
    view = Utils.findRequiredView(source, R.id.iv_normal_screen1, "method 'onClick'");
    viewIvNormalScreen1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the 21 view fields on the activity, then detaches and drops the 13 listeners, and
   * clears target only at the end.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Once this block has run, the activity's view fields are null, so activity code that runs
    // after unbind() must not touch them.
    target.mLeftLayout = null;
    target.mRightLayout = null;
    target.mTextView = null;
    target.mHeadLayout = null;
    target.mHeadModeLayout = null;
    target.mABModeLayout = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mAskButton = null;
    target.mCollectionImageView = null;
    target.mShutterImageView = null;
    target.mMainPortCtrlLayer = null;
    target.mMainLandCtrlLayer = null;
    target.playerView = null;
    target.mABStartTextView = null;
    target.mABEndTextView = null;
    target.mABStatusTextView = null;
    target.mABTextView = null;
    target.mSpeedAmountView = null;
    target.mSpeedWhiteAmountView = null;
    target.mRangeSeekBar = null;

    // Listeners are removed so the views stop holding a reference to the activity.
    viewLayoutLeft.setOnClickListener(null);
    viewLayoutLeft = null;
    viewLayoutRight.setOnClickListener(null);
    viewLayoutRight = null;
    viewButtonAsk.setOnClickListener(null);
    viewButtonAsk = null;
    viewTvAbStatus.setOnClickListener(null);
    viewTvAbStatus = null;
    viewTvAbSet.setOnClickListener(null);
    viewTvAbSet = null;
    viewLayoutCollection.setOnClickListener(null);
    viewLayoutCollection = null;
    viewLayoutDownload.setOnClickListener(null);
    viewLayoutDownload = null;
    viewLayoutAb.setOnClickListener(null);
    viewLayoutAb = null;
    viewLayoutElectronicOrgan.setOnClickListener(null);
    viewLayoutElectronicOrgan = null;
    viewTvOutAb.setOnClickListener(null);
    viewTvOutAb = null;
    viewIvFullScreen.setOnClickListener(null);
    viewIvFullScreen = null;
    viewIvNormalScreen.setOnClickListener(null);
    viewIvNormalScreen = null;
    viewIvNormalScreen1.setOnClickListener(null);
    viewIvNormalScreen1 = null;

    // Clearing target marks this binder as used; it comes only after every field and listener
    // above has been cleared.
    this.target = null;
  }
}
