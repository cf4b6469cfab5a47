/*
 * Binds MusicOrderConfirmActivity's six view fields to its layout and sends clicks on the back
 * layout and the confirm button to the activity's onClick through debounced listeners. unbind
 * reverses this once: it nulls the fields, removes both listeners and drops the target, and a
 * second call throws.
 */
package com.valbedor.youxiu.activity.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valbedor.youxiu.R;

public class MusicOrderConfirmActivity_ViewBinding<T extends MusicOrderConfirmActivity> implements Unbinder {
  protected T target;

  /**
   * References kept only so unbind can remove the click listeners set in the constructor.
   */
  private View mLeftLayoutView;

  private View mConfirmButtonView;

  @UiThread
  public MusicOrderConfirmActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back layout is both a field and a click source, so it is found once untyped and then
    // cast.
    view = Utils.findRequiredView(source, R.id.layout_left, "field 'mLeftLayout' and method 'onClick'");
    target.mLeftLayout = Utils.castView(view, R.id.layout_left, "field 'mLeftLayout'", LinearLayout.class);
    mLeftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
    target.mRoundedImageView = Utils.findRequiredViewAsType(source, R.id.roundedImageView, "field 'mRoundedImageView'", RoundedImageView.class);
    target.mGoodsNameTextView = Utils.findRequiredViewAsType(source, R.id.textView_goods_name, "field 'mGoodsNameTextView'", TextView.class);
    target.mGoodsPriceTextView = Utils.findRequiredViewAsType(source, R.id.textView_goods_price, "field 'mGoodsPriceTextView'", TextView.class);
    target.mTotalPriceTextView = Utils.findRequiredViewAsType(source, R.id.textView_total_price, "field 'mTotalPriceTextView'", TextView.class);
    // The confirm button has no field in the activity; it is bound only for its click, which
    // onClick tells apart by id.
    view = Utils.findRequiredView(source, R.id.button_confirm, "method 'onClick'");
    mConfirmButtonView = view;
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
    // Throws on a second unbind, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLeftLayout = null;
    target.mTextView = null;
    target.mRoundedImageView = null;
    target.mGoodsNameTextView = null;
    target.mGoodsPriceTextView = null;
    target.mTotalPriceTextView = null;

    // Removing the listeners breaks the link from the views to the activity captured by the
    // anonymous listeners.
    mLeftLayoutView.setOnClickListener(null);
    mLeftLayoutView = null;
    mConfirmButtonView.setOnClickListener(null);
    mConfirmButtonView = null;

    this.target = null;
  }
}
