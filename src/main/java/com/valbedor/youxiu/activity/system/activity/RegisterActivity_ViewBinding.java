/*
 * Wires a RegisterActivity to its layout. The constructor looks up the text view, the four edit
 * texts and the code button by id and stores them in the activity's fields. It then routes clicks
 * on the code button, R.id.imageView_left and the register button to the activity's single
 * onClick. unbind reverses this by nulling the fields and detaching the three listeners, and it
 * can run only once because it clears target at the end.
 */
package com.valbedor.youxiu.activity.system.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbedor.youxiu.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these three fields keeps one clicked view so unbind can remove its listener; this one
   * holds the view found for R.id.button_code.
   */
  private View view2131230797;

  private View view2131230916;

  private View view2131230804;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails while binding if the id is missing or the view has another
    // type, so the layout must contain every id looked up here.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
    target.mPhoneEditText = Utils.findRequiredViewAsType(source, R.id.editText_phone, "field 'mPhoneEditText'", EditText.class);
    target.mCodeEditText = Utils.findRequiredViewAsType(source, R.id.editText_code, "field 'mCodeEditText'", EditText.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.editText_password, "field 'mPasswordEditText'", EditText.class);
    target.mConfirmPasswordEditText = Utils.findRequiredViewAsType(source, R.id.editText_confirm_password, "field 'mConfirmPasswordEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_code, "field 'mCodeButton' and method 'onClick'");
    target.mCodeButton = Utils.castView(view, R.id.button_code, "field 'mCodeButton'", Button.class);
    view2131230797 = view;
    // All three listeners pass the clicked view straight to target.onClick, and the debouncing
    // listener drops a tap that arrives while an earlier one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view and the register button are bound only for clicks, so the activity gets no
    // field for them, only this stored reference for unbind.
    view = Utils.findRequiredView(source, R.id.imageView_left, "method 'onClick'");
    view2131230916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_register, "method 'onClick'");
    view2131230804 = view;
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
    // A second call to unbind throws here, because the first call sets target to null as its last
    // step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextView = null;
    target.mPhoneEditText = null;
    target.mCodeEditText = null;
    target.mPasswordEditText = null;
    target.mConfirmPasswordEditText = null;
    target.mCodeButton = null;

    // Each listener is removed before its view reference is dropped, so the view no longer holds
    // an anonymous listener that captures target.
    view2131230797.setOnClickListener(null);
    view2131230797 = null;
    view2131230916.setOnClickListener(null);
    view2131230916 = null;
    view2131230804.setOnClickListener(null);
    view2131230804 = null;

    this.target = null;
  }
}
