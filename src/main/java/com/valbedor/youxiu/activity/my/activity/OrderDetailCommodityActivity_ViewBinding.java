/*
 * Connects OrderDetailCommodityActivity's annotated fields and its onClick handler to the views
 * under a given root view. The constructor looks up each id, casts it into the matching activity
 * field, and gives layout_left, button_pay, button_confirm and button_cancel a
 * DebouncingOnClickListener that forwards to onClick. Those four views are also kept here so
 * unbind can detach their listeners. unbind then sets every bound field and the target to null,
 * and calling it a second time throws.
 */
package com.valbedor.youxiu.activity.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valbedor.youxiu.R;

public class OrderDetailCommodityActivity_ViewBinding<T extends OrderDetailCommodityActivity> implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * The four view fields below exist only so unbind can remove the click listeners installed by
   * the constructor.
   */
  private View view2131230995;

  private View view2131230802;

  private View view2131230799;

  /**
   * Holds button_cancel. The activity has no field for it, so this is the only reference used to
   * clear its listener.
   */
  private View view2131230796;

  @UiThread
  public OrderDetailCommodityActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from source. The description names the field
    // and method that need the view, for the error message.
    view = Utils.findRequiredView(source, R.id.layout_left, "field 'mLeftLayout' and method 'onClick'");
    // castView checks that the found view is a LinearLayout before assigning it to the activity
    // field.
    target.mLeftLayout = Utils.castView(view, R.id.layout_left, "field 'mLeftLayout'", LinearLayout.class);
    view2131230995 = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap reaches onClick
    // once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handling are found and type-checked in one call.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
    target.mRoundedImageView = Utils.findRequiredViewAsType(source, R.id.imageView_goods, "field 'mRoundedImageView'", RoundedImageView.class);
    target.mGoodsNameTextView = Utils.findRequiredViewAsType(source, R.id.textView_goods_name, "field 'mGoodsNameTextView'", TextView.class);
    target.mGoodsPriceTextView = Utils.findRequiredViewAsType(source, R.id.textView_goods_price, "field 'mGoodsPriceTextView'", TextView.class);
    target.mGoodsCountTextView = Utils.findRequiredViewAsType(source, R.id.textView_goods_count, "field 'mGoodsCountTextView'", TextView.class);
    target.mAddressNameTextView = Utils.findRequiredViewAsType(source, R.id.textView_address_name, "field 'mAddressNameTextView'", TextView.class);
    target.mAddressPhoneTextView = Utils.findRequiredViewAsType(source, R.id.textView_address_phone, "field 'mAddressPhoneTextView'", TextView.class);
    target.mAddressDetailTextView = Utils.findRequiredViewAsType(source, R.id.textView_address_detail, "field 'mAddressDetailTextView'", TextView.class);
    target.mOrderCodeTextView = Utils.findRequiredViewAsType(source, R.id.textView_order_code, "field 'mOrderCodeTextView'", TextView.class);
    target.mOrderDateTextView = Utils.findRequiredViewAsType(source, R.id.textView_order_date, "field 'mOrderDateTextView'", TextView.class);
    target.mOrderPayTextView = Utils.findRequiredViewAsType(source, R.id.textView_order_pay, "field 'mOrderPayTextView'", TextView.class);
    target.mOrderPriceTextView = Utils.findRequiredViewAsType(source, R.id.textView_order_price, "field 'mOrderPriceTextView'", TextView.class);
    target.mOrderStatusTextView = Utils.findRequiredViewAsType(source, R.id.textView_order_status, "field 'mOrderStatusTextView'", TextView.class);
    target.mSendDateTextView = Utils.findRequiredViewAsType(source, R.id.textView_send_date, "field 'mSendDateTextView'", TextView.class);
    target.mTrackingNumberTextView = Utils.findRequiredViewAsType(source, R.id.textView_tracking_number, "field 'mTrackingNumberTextView'", TextView.class);
    target.mExpressTextView = Utils.findRequiredViewAsType(source, R.id.textView_express, "field 'mExpressTextView'", TextView.class);
    target.mCompleteLayout = Utils.findRequiredViewAsType(source, R.id.layout_complete, "field 'mCompleteLayout'", LinearLayout.class);
    // Pay and confirm are bound like layout_left: field first, then the kept view reference, then
    // the listener.
    view = Utils.findRequiredView(source, R.id.button_pay, "field 'mPayButton' and method 'onClick'");
    target.mPayButton = Utils.castView(view, R.id.button_pay, "field 'mPayButton'", Button.class);
    view2131230802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_confirm, "field 'mConfirmButton' and method 'onClick'");
    target.mConfirmButton = Utils.castView(view, R.id.button_confirm, "field 'mConfirmButton'", Button.class);
    view2131230799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // button_cancel gets a listener but no field, because the activity only names it in @OnClick.
    view = Utils.findRequiredView(source, R.id.button_cancel, "method 'onClick'");
    view2131230796 = view;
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
    // A second unbind finds target already null and throws instead of dereferencing it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the views so they are not kept alive
    // through it.
    target.mLeftLayout = null;
    target.mTextView = null;
    target.mRoundedImageView = null;
    target.mGoodsNameTextView = null;
    target.mGoodsPriceTextView = null;
    target.mGoodsCountTextView = null;
    target.mAddressNameTextView = null;
    target.mAddressPhoneTextView = null;
    target.mAddressDetailTextView = null;
    target.mOrderCodeTextView = null;
    target.mOrderDateTextView = null;
    target.mOrderPayTextView = null;
    target.mOrderPriceTextView = null;
    target.mOrderStatusTextView = null;
    target.mSendDateTextView = null;
    target.mTrackingNumberTextView = null;
    target.mExpressTextView = null;
    target.mCompleteLayout = null;
    target.mPayButton = null;
    target.mConfirmButton = null;

    // The anonymous listeners capture target, so removing them breaks the link from each view back
    // to the activity.
    view2131230995.setOnClickListener(null);
    view2131230995 = null;
    view2131230802.setOnClickListener(null);
    view2131230802 = null;
    view2131230799.setOnClickListener(null);
    view2131230799 = null;
    view2131230796.setOnClickListener(null);
    view2131230796 = null;

    // Cleared last, after all fields and listeners, so the guard above only trips once the cleanup
    // has run.
    this.target = null;
  }
}
