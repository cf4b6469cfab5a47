/*
 * Connects ShopDetailActivity's annotated fields and click handler to its inflated layout. The
 * constructor looks up each view by id, casts it to the field's type, and routes taps on five
 * views to target.onClick through debouncing listeners. unbind reverses all of this and may be
 * called only once.
 */
package com.valbedor.youxiu.activity.shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodeing.kmedia.video.PlayerView;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.widget.XWebView;
import com.valbedor.youxiu.widget.layout.CountAmountView;
import com.valbedor.youxiu.widget.scrollview.TranslucentScrollView;

/**
 * target is held from construction until unbind, and a null target means the bindings have been
 * cleared.
 */
public class ShopDetailActivity_ViewBinding<T extends ShopDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The five clickable views are kept so that unbind can remove their listeners.
   */
  private View imageViewCloseView;

  private View imageViewLeftView;

  private View imageViewRightView;

  private View buttonBuyView;

  private View imageViewVideoView;

  @UiThread
  public ShopDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTranslucentScrollView = Utils.findRequiredViewAsType(source, R.id.translucentScrollView, "field 'mTranslucentScrollView'", TranslucentScrollView.class);
    target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'mHeadLayout'", LinearLayout.class);
    // The close image is both a field and a click target, so it is looked up once, cast for the
    // field, and then given a listener.
    view = Utils.findRequiredView(source, R.id.imageView_close, "field 'mCloseImageView' and method 'onClick'");
    target.mCloseImageView = Utils.castView(view, R.id.imageView_close, "field 'mCloseImageView'", ImageView.class);
    imageViewCloseView = view;
    // The debouncing listener ignores rapid repeated taps before it forwards the click to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'mTitleTextView'", TextView.class);
    target.mCountTextView = Utils.findRequiredViewAsType(source, R.id.textView_count, "field 'mCountTextView'", TextView.class);
    target.mCountAmountView = Utils.findRequiredViewAsType(source, R.id.countAmountView, "field 'mCountAmountView'", CountAmountView.class);
    target.mGoodsNameTextView = Utils.findRequiredViewAsType(source, R.id.textView_goods_name, "field 'mGoodsNameTextView'", TextView.class);
    target.mGoodsPriceTextView = Utils.findRequiredViewAsType(source, R.id.textView_goods_price, "field 'mGoodsPriceTextView'", TextView.class);
    target.mGoodsOriginalPriceTextView = Utils.findRequiredViewAsType(source, R.id.textView_original_price, "field 'mGoodsOriginalPriceTextView'", TextView.class);
    target.mGoodsCountTextView = Utils.findRequiredViewAsType(source, R.id.textView_goods_count, "field 'mGoodsCountTextView'", TextView.class);
    target.mGoodsDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.textView_goods_description, "field 'mGoodsDescriptionTextView'", TextView.class);
    target.mXWebView = Utils.findRequiredViewAsType(source, R.id.xWebView, "field 'mXWebView'", XWebView.class);
    target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'mVideoLayout'", RelativeLayout.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", PlayerView.class);
    target.mStartTimeTextView = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mStartTimeTextView'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekBar'", SeekBar.class);
    target.mEndTimeTextView = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mEndTimeTextView'", TextView.class);
    // The left, right, buy and video views are click targets only. They have no activity field, so
    // they are found but never cast.
    view = Utils.findRequiredView(source, R.id.imageView_left, "method 'onClick'");
    imageViewLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_right, "method 'onClick'");
    imageViewRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_buy, "method 'onClick'");
    buttonBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_video, "method 'onClick'");
    imageViewVideoView = view;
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
    // A second call to unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each bound field is set to null so the activity holds no views after unbind.
    target.mTranslucentScrollView = null;
    target.mHeadLayout = null;
    target.mCloseImageView = null;
    target.mViewPager = null;
    target.mTitleTextView = null;
    target.mCountTextView = null;
    target.mCountAmountView = null;
    target.mGoodsNameTextView = null;
    target.mGoodsPriceTextView = null;
    target.mGoodsOriginalPriceTextView = null;
    target.mGoodsCountTextView = null;
    target.mGoodsDescriptionTextView = null;
    target.mXWebView = null;
    target.mVideoLayout = null;
    target.playerView = null;
    target.mStartTimeTextView = null;
    target.mSeekBar = null;
    target.mEndTimeTextView = null;

    // Clearing each listener drops the anonymous listener, which holds a reference to the
    // activity.
    imageViewCloseView.setOnClickListener(null);
    imageViewCloseView = null;
    imageViewLeftView.setOnClickListener(null);
    imageViewLeftView = null;
    imageViewRightView.setOnClickListener(null);
    imageViewRightView = null;
    buttonBuyView.setOnClickListener(null);
    buttonBuyView = null;
    imageViewVideoView.setOnClickListener(null);
    imageViewVideoView = null;

    // Clearing target marks the bindings as cleared for the check at the top of unbind.
    this.target = null;
  }
}
