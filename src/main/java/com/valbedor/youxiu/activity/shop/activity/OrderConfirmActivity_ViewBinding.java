/*
 * Wires the order-confirm activity's eleven view fields and three click targets from the content
 * view in the constructor, and undoes both in unbind. The back layout is bound both as a field and
 * as a click target. The confirm button and the address layout only get listeners that forward to
 * onClick. Every id must be present with the expected view type. unbind works once; a second call
 * throws because target is already null.
 */
package com.valbedor.youxiu.activity.shop.activity;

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
import com.valbedor.youxiu.widget.layout.CountAmountView;

public class OrderConfirmActivity_ViewBinding<T extends OrderConfirmActivity> implements Unbinder {
  protected T target;

  /**
   * Views that carry click listeners are kept so that unbind can remove those listeners:
   * view2131230799 holds the confirm button, view2131230969 the address layout and view2131230995
   * the back layout.
   */
  private View view2131230799;

  private View view2131230969;

  private View view2131230995;

  @UiThread
  public OrderConfirmActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener; castView checks the view against
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.layout_left, "field 'mLeftLayout' and method 'onClick'");
    target.mLeftLayout = Utils.castView(view, R.id.layout_left, "field 'mLeftLayout'", LinearLayout.class);
    view2131230995 = view;
    // Butterknife's debouncing listener drops further clicks until its re-enable runnable, posted
    // to the view, has run, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.textView_name, "field 'mNameTextView'", TextView.class);
    target.mPhoneTextView = Utils.findRequiredViewAsType(source, R.id.textView_phone, "field 'mPhoneTextView'", TextView.class);
    target.mAddressTextView = Utils.findRequiredViewAsType(source, R.id.textView_address, "field 'mAddressTextView'", TextView.class);
    target.mGoodsImageView = Utils.findRequiredViewAsType(source, R.id.imageView_goods, "field 'mGoodsImageView'", RoundedImageView.class);
    target.mGoodsNameTextView = Utils.findRequiredViewAsType(source, R.id.textView_goods_name, "field 'mGoodsNameTextView'", TextView.class);
    target.mGoodsPriceTextView = Utils.findRequiredViewAsType(source, R.id.textView_goods_price, "field 'mGoodsPriceTextView'", TextView.class);
    target.mTotalPriceTextView = Utils.findRequiredViewAsType(source, R.id.textView_total_price, "field 'mTotalPriceTextView'", TextView.class);
    target.mHintTextView = Utils.findRequiredViewAsType(source, R.id.textView_hint, "field 'mHintTextView'", TextView.class);
    target.mCountAmountView = Utils.findRequiredViewAsType(source, R.id.countAmountView, "field 'mCountAmountView'", CountAmountView.class);
    // The confirm button and the address layout are looked up only to attach listeners; the
    // activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.button_confirm, "method 'onClick'");
    view2131230799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_address, "method 'onClick'");
    view2131230969 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLeftLayout = null;
    target.mTextView = null;
    target.mNameTextView = null;
    target.mPhoneTextView = null;
    target.mAddressTextView = null;
    target.mGoodsImageView = null;
    target.mGoodsNameTextView = null;
    target.mGoodsPriceTextView = null;
    target.mTotalPriceTextView = null;
    target.mHintTextView = null;
    target.mCountAmountView = null;

    // Removing the listeners drops the references these views hold, through the listener classes,
    // to the activity.
    view2131230995.setOnClickListener(null);
    view2131230995 = null;
    view2131230969.setOnClickListener(null);
    view2131230969 = null;
    view2131230799.setOnClickListener(null);
    view2131230799 = null;

    this.target = null;
  }
}
