/*
 * Fills AlbumIntroFragment's ten view fields from the inflated layout and wires the buy button and
 * the advertisement image to its single onClick, which switches on the view id. Every lookup is
 * required, so a missing id fails during construction with the quoted description. unbind clears
 * all fields and both listeners so the fragment no longer holds the views, and a second call
 * throws because target is already null.
 */
package com.valbedor.youxiu.activity.home.fragment.album;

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

public class AlbumIntroFragment_ViewBinding<T extends AlbumIntroFragment> implements Unbinder {
  protected T target;

  /**
   * Held separately from the target's fields so unbind can still detach the click listeners after
   * those fields are nulled.
   */
  private View mBuyButtonView;
  private View mAdvertiseView;

  @UiThread
  public AlbumIntroFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mLevelTextView = Utils.findRequiredViewAsType(source, R.id.textView_level, "field 'mLevelTextView'", TextView.class);
    target.mBuyDateTextView = Utils.findRequiredViewAsType(source, R.id.textView_buy_date, "field 'mBuyDateTextView'", TextView.class);
    target.mPagesTextView = Utils.findRequiredViewAsType(source, R.id.textView_pages, "field 'mPagesTextView'", TextView.class);
    target.mOriginalTextView = Utils.findRequiredViewAsType(source, R.id.textView_original_price, "field 'mOriginalTextView'", TextView.class);
    target.mPriceTextView = Utils.findRequiredViewAsType(source, R.id.textView_price, "field 'mPriceTextView'", TextView.class);
    target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.textView_description, "field 'mDescriptionTextView'", TextView.class);
    target.mAutoFlowLayout = Utils.findRequiredViewAsType(source, R.id.autoFlowLayout, "field 'mAutoFlowLayout'", AutoFlowLayout.class);
    target.mAutoFlowLayout1 = Utils.findRequiredViewAsType(source, R.id.autoFlowLayout1, "field 'mAutoFlowLayout1'", AutoFlowLayout.class);
    // Fetched untyped first so the same view can be cast into the field and also receive the
    // listener.
    view = Utils.findRequiredView(source, R.id.button_buy, "field 'mBuyButton' and method 'onClick'");
    target.mBuyButton = Utils.castView(view, R.id.button_buy, "field 'mBuyButton'", Button.class);
    mBuyButtonView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before the main thread runs a
    // task it posts after each click, so a quick double tap starts only one purchase flow.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.roundedImageView, "field 'mAdvertiseImageView' and method 'onClick'");
    target.mAdvertiseImageView = Utils.castView(view, R.id.roundedImageView, "field 'mAdvertiseImageView'", RoundedImageView.class);
    mAdvertiseView = view;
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

    // Detaching the listeners drops their references to target, which would otherwise stay
    // reachable through the views after unbind.
    mBuyButtonView.setOnClickListener(null);
    mBuyButtonView = null;
    mAdvertiseView.setOnClickListener(null);
    mAdvertiseView = null;

    this.target = null;
  }
}
