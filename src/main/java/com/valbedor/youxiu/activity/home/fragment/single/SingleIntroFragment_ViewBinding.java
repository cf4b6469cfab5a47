/*
 * Wires a SingleIntroFragment to its layout. The constructor looks up ten required views in source
 * and stores them in the target's fields. It also attaches listeners to the buy button and the
 * rounded image, and both forward clicks to target.onClick. The two clickable views are kept in
 * this object so that unbind can detach their listeners, null every field it set and then drop the
 * target.
 */
package com.valbedor.youxiu.activity.home.fragment.single;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.widget.layout.AutoFlowLayout;

public class SingleIntroFragment_ViewBinding<T extends SingleIntroFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the same view as target.mBuyButton, so that unbind can remove its click listener after
   * the target field has been cleared.
   */
  private View view2131230795;

  /**
   * Holds the same view as target.mAdvertiseImageView, so that unbind can remove its click
   * listener.
   */
  private View view2131231097;

  @UiThread
  public SingleIntroFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view is not of the given class, so
    // the layout must contain every one of these ids.
    target.mLevelTextView = Utils.findRequiredViewAsType(source, R.id.textView_level, "field 'mLevelTextView'", TextView.class);
    target.mBuyDateTextView = Utils.findRequiredViewAsType(source, R.id.textView_buy_date, "field 'mBuyDateTextView'", TextView.class);
    target.mPagesTextView = Utils.findRequiredViewAsType(source, R.id.textView_pages, "field 'mPagesTextView'", TextView.class);
    target.mOriginalTextView = Utils.findRequiredViewAsType(source, R.id.textView_original_price, "field 'mOriginalTextView'", TextView.class);
    target.mPriceTextView = Utils.findRequiredViewAsType(source, R.id.textView_price, "field 'mPriceTextView'", TextView.class);
    target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.textView_description, "field 'mDescriptionTextView'", TextView.class);
    target.mAutoFlowLayout = Utils.findRequiredViewAsType(source, R.id.autoFlowLayout, "field 'mAutoFlowLayout'", AutoFlowLayout.class);
    target.mAutoFlowLayout1 = Utils.findRequiredViewAsType(source, R.id.autoFlowLayout1, "field 'mAutoFlowLayout1'", AutoFlowLayout.class);
    // The view is looked up as a plain View first so that one reference can be cast into the field
    // and also receive the listener.
    view = Utils.findRequiredView(source, R.id.button_buy, "field 'mBuyButton' and method 'onClick'");
    target.mBuyButton = Utils.castView(view, R.id.button_buy, "field 'mBuyButton'", Button.class);
    view2131230795 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Both listeners call the same target.onClick, so that method can tell the buy button from
        // the image only through clickedView.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.roundedImageView, "field 'mAdvertiseImageView' and method 'onClick'");
    target.mAdvertiseImageView = Utils.castView(view, R.id.roundedImageView, "field 'mAdvertiseImageView'", RoundedImageView.class);
    view2131231097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Target is cleared at the end of unbind, so a second call throws here instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLevelTextView = null;
    target.mBuyDateTextView = null;
    target.mPagesTextView = null;
    target.mOriginalTextView = null;
    target.mPriceTextView = null;
    target.mDescriptionTextView = null;
    target.mAutoFlowLayout = null;
    target.mAutoFlowLayout1 = null;
    target.mBuyButton = null;
    target.mAdvertiseImageView = null;

    // Listeners are removed before the references are dropped, so the views stop holding anonymous
    // listeners that capture target.
    view2131230795.setOnClickListener(null);
    view2131230795 = null;
    view2131231097.setOnClickListener(null);
    view2131231097 = null;

    this.target = null;
  }
}
