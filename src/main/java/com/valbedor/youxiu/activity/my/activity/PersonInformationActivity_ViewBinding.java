/*
 * Connects a PersonInformationActivity's view fields to the views found under source. Taps on the
 * back layout, the head image layout and the save button all go to the activity's one onClick,
 * which splits them by id. Each of those three views is also kept in a private field so unbind can
 * remove its listener. unbind nulls the five view fields and the three listeners, then drops
 * target, so a second call throws IllegalStateException.
 */
package com.valbedor.youxiu.activity.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valbedor.youxiu.R;

public class PersonInformationActivity_ViewBinding<T extends PersonInformationActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the back layout, and the two fields below keep the head layout and the save button,
   * purely so unbind can reach their listeners again.
   */
  private View view2131230995;

  private View view2131230991;

  private View view2131230805;

  @UiThread
  public PersonInformationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the layout lacks the id. The view is both stored on the
    // activity and given a click listener.
    view = Utils.findRequiredView(source, R.id.layout_left, "field 'mLeftLayout' and method 'onClick'");
    target.mLeftLayout = Utils.castView(view, R.id.layout_left, "field 'mLeftLayout'", LinearLayout.class);
    view2131230995 = view;
    // Taps that arrive before the previous one has been handled are dropped, so a fast double tap
    // runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
    target.mRoundedImageView = Utils.findRequiredViewAsType(source, R.id.roundedImageView, "field 'mRoundedImageView'", RoundedImageView.class);
    target.mNameEditText = Utils.findRequiredViewAsType(source, R.id.editText_name, "field 'mNameEditText'", EditText.class);
    target.mPhoneTextView = Utils.findRequiredViewAsType(source, R.id.textView_phone, "field 'mPhoneTextView'", TextView.class);
    // The head image layout and the save button have no fields on the activity. They are looked up
    // only to attach click handlers.
    view = Utils.findRequiredView(source, R.id.layout_image_head, "method 'onClick'");
    view2131230991 = view;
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

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so this check makes any later call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLeftLayout = null;
    target.mTextView = null;
    target.mRoundedImageView = null;
    target.mNameEditText = null;
    target.mPhoneTextView = null;

    // The listeners capture target. Clearing them stops these views from referring to the activity
    // after the binding is released.
    view2131230995.setOnClickListener(null);
    view2131230995 = null;
    view2131230991.setOnClickListener(null);
    view2131230991 = null;
    view2131230805.setOnClickListener(null);
    view2131230805 = null;

    this.target = null;
  }
}
