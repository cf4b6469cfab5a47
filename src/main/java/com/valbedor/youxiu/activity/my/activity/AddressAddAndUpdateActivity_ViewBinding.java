/*
 * Wires the views of AddressAddAndUpdateActivity for ButterKnife. The constructor finds each
 * required view in the source layout, stores it in the activity's matching field, and attaches
 * debouncing click listeners that forward to the activity's onClick. The four clickable views are
 * also kept in fields here so that unbind can detach their listeners, clear the activity's fields
 * and drop the target; a second unbind throws.
 */
package com.valbedor.youxiu.activity.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbedor.youxiu.R;

public class AddressAddAndUpdateActivity_ViewBinding<T extends AddressAddAndUpdateActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listeners set on these views.
   */
  private View view2131230995;
  private View view2131230980;
  private View view2131230978;
  private View view2131230805;

  @UiThread
  public AddressAddAndUpdateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing view fails here at bind time through Utils instead of later as a null field. The
    // description string names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.layout_left, "field 'mLeftLayout' and method 'onClick'");
    target.mLeftLayout = Utils.castView(view, R.id.layout_left, "field 'mLeftLayout'", LinearLayout.class);
    view2131230995 = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it already passed on,
    // which helps keep a fast double tap on save from sending twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
    target.mDistrictTextView = Utils.findRequiredViewAsType(source, R.id.textView_district, "field 'mDistrictTextView'", TextView.class);
    target.mAddressImageView = Utils.findRequiredViewAsType(source, R.id.imageView_default_address, "field 'mAddressImageView'", ImageView.class);
    target.mNameEditText = Utils.findRequiredViewAsType(source, R.id.editText_name, "field 'mNameEditText'", EditText.class);
    target.mPhoneEditText = Utils.findRequiredViewAsType(source, R.id.editText_phone, "field 'mPhoneEditText'", EditText.class);
    target.mAddressEditText = Utils.findRequiredViewAsType(source, R.id.editText_address, "field 'mAddressEditText'", EditText.class);
    // The district row, the default-address row and the save button have no fields in the
    // activity. They are looked up only to receive clicks, and the activity's switch on view id
    // tells them apart.
    view = Utils.findRequiredView(source, R.id.layout_district, "method 'onClick'");
    view2131230980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_default_address, "method 'onClick'");
    view2131230978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_save, "method 'onClick'");
    view2131230805 = view;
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
    target.mDistrictTextView = null;
    target.mAddressImageView = null;
    target.mNameEditText = null;
    target.mPhoneEditText = null;
    target.mAddressEditText = null;

    // Listeners are removed before these references are dropped, because each listener holds the
    // activity.
    view2131230995.setOnClickListener(null);
    view2131230995 = null;
    view2131230980.setOnClickListener(null);
    view2131230980 = null;
    view2131230978.setOnClickListener(null);
    view2131230978 = null;
    view2131230805.setOnClickListener(null);
    view2131230805 = null;

    this.target = null;
  }
}
