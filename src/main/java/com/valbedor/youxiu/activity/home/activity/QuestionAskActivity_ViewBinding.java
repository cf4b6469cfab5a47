/*
 * Binds the views of QuestionAskActivity's layout into its fields and routes clicks on the back
 * layout and the send button to its onClick. Each lookup is required and fails with the quoted
 * description when the view is missing. unbind clears the fields and detaches both listeners, and
 * a second call throws.
 */
package com.valbedor.youxiu.activity.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbedor.youxiu.R;

public class QuestionAskActivity_ViewBinding<T extends QuestionAskActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the two clickable views so that unbind can detach their listeners.
   */
  private View view2131230995;

  private View view2131230808;

  @UiThread
  public QuestionAskActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back layout is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.layout_left, "field 'mLeftLayout' and method 'onClick'");
    target.mLeftLayout = Utils.castView(view, R.id.layout_left, "field 'mLeftLayout'", LinearLayout.class);
    view2131230995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
    target.mContentEditText = Utils.findRequiredViewAsType(source, R.id.editText_content, "field 'mContentEditText'", EditText.class);
    // The send button has only a click handler and no field.
    view = Utils.findRequiredView(source, R.id.button_send, "method 'onClick'");
    view2131230808 = view;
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
    // Throws when the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLeftLayout = null;
    target.mTextView = null;
    target.mContentEditText = null;

    view2131230995.setOnClickListener(null);
    view2131230995 = null;
    view2131230808.setOnClickListener(null);
    view2131230808 = null;

    this.target = null;
  }
}
