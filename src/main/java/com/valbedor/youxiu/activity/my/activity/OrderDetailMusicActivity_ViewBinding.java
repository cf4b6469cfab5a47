/*
 * Connects an OrderDetailMusicActivity to its inflated layout. The constructor looks up each
 * required view under source and stores it in the activity's fields. It gives the back layout, the
 * pay button and the cancel button click listeners, and all three forward to the activity's one
 * onClick. The three clickable views are also kept in private fields so unbind can detach their
 * listeners later. unbind clears the activity's view fields and those listeners, then drops
 * target, so calling it a second time throws.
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
import com.valbedor.youxiu.widget.layout.AutoFlowLayout;

public class OrderDetailMusicActivity_ViewBinding<T extends OrderDetailMusicActivity> implements Unbinder {
  /**
   * The activity being filled in. unbind sets it to null, and that null is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Keeps the back layout so unbind can remove its listener. The two fields below do the same for
   * the pay and cancel buttons.
   */
  private View view2131230995;

  private View view2131230802;

  private View view2131230796;

  @UiThread
  public OrderDetailMusicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the layout has no view with this id, this throws an exception quoting the description
    // string. A layout that is missing any bound id therefore fails when the screen is created,
    // not on first use.
    view = Utils.findRequiredView(source, R.id.layout_left, "field 'mLeftLayout' and method 'onClick'");
    target.mLeftLayout = Utils.castView(view, R.id.layout_left, "field 'mLeftLayout'", LinearLayout.class);
    view2131230995 = view;
    // The debouncing listener ignores a tap that arrives before the main thread has handled the
    // previous one. A quick double tap on the back layout therefore reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views get no listener, so no reference to them is kept here. unbind only nulls them on
    // the activity.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
    target.mAutoFlowLayout = Utils.findRequiredViewAsType(source, R.id.autoFlowLayout, "field 'mAutoFlowLayout'", AutoFlowLayout.class);
    target.mAlbumAutoFlowLayout = Utils.findRequiredViewAsType(source, R.id.autoFlowLayout_album, "field 'mAlbumAutoFlowLayout'", AutoFlowLayout.class);
    target.mRoundedImageView = Utils.findRequiredViewAsType(source, R.id.imageView_goods, "field 'mRoundedImageView'", RoundedImageView.class);
    target.mGoodsNameTextView = Utils.findRequiredViewAsType(source, R.id.textView_goods_name, "field 'mGoodsNameTextView'", TextView.class);
    target.mGoodsPriceTextView = Utils.findRequiredViewAsType(source, R.id.textView_goods_price, "field 'mGoodsPriceTextView'", TextView.class);
    target.mOrderCodeTextView = Utils.findRequiredViewAsType(source, R.id.textView_order_code, "field 'mOrderCodeTextView'", TextView.class);
    target.mOrderDateTextView = Utils.findRequiredViewAsType(source, R.id.textView_order_date, "field 'mOrderDateTextView'", TextView.class);
    target.mOrderPayTextView = Utils.findRequiredViewAsType(source, R.id.textView_order_pay, "field 'mOrderPayTextView'", TextView.class);
    target.mOrderPriceTextView = Utils.findRequiredViewAsType(source, R.id.textView_order_price, "field 'mOrderPriceTextView'", TextView.class);
    target.mOrderStatusTextView = Utils.findRequiredViewAsType(source, R.id.textView_order_status, "field 'mOrderStatusTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_pay, "field 'mPayButton' and method 'onClick'");
    target.mPayButton = Utils.castView(view, R.id.button_pay, "field 'mPayButton'", Button.class);
    view2131230802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cancel button has no field on the activity; it is looked up only to attach the click
    // handler. The private field is the only way unbind can reach it again.
    view = Utils.findRequiredView(source, R.id.button_cancel, "method 'onClick'");
    view2131230796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Any subclass that overrides unbind must call this version so the activity's fields and
   * listeners are still cleared.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLeftLayout = null;
    target.mTextView = null;
    target.mAutoFlowLayout = null;
    target.mAlbumAutoFlowLayout = null;
    target.mRoundedImageView = null;
    target.mGoodsNameTextView = null;
    target.mGoodsPriceTextView = null;
    target.mOrderCodeTextView = null;
    target.mOrderDateTextView = null;
    target.mOrderPayTextView = null;
    target.mOrderPriceTextView = null;
    target.mOrderStatusTextView = null;
    target.mPayButton = null;

    // The anonymous listeners capture target. Removing them means the views stop referring to the
    // activity once the binding is released.
    view2131230995.setOnClickListener(null);
    view2131230995 = null;
    view2131230802.setOnClickListener(null);
    view2131230802 = null;
    view2131230796.setOnClickListener(null);
    view2131230796 = null;

    this.target = null;
  }
}
