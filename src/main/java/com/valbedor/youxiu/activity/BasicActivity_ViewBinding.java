/*
 * Fills BasicActivity's annotated fields with views found under the given source view and routes
 * clicks on the left header to onClick; unbind undoes both. findRequiredView throws if the id is
 * missing, and the description string names the field and method in that error.
 */
package com.valbedor.youxiu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbedor.youxiu.R;

public class BasicActivity_ViewBinding<T extends BasicActivity> implements Unbinder {
  protected T target;

  /**
   * The click target is kept so that unbind can detach its listener. DebouncingOnClickListener
   * drops rapid repeat clicks before they reach onClick.
   */
  private View view2131230995;

  @UiThread
  public BasicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_left, "field 'mLeftLayout' and method 'onClick'");
    target.mLeftLayout = Utils.castView(view, R.id.layout_left, "field 'mLeftLayout'", LinearLayout.class);
    view2131230995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind clears target at the end, so calling it a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLeftLayout = null;
    target.mTextView = null;

    view2131230995.setOnClickListener(null);
    view2131230995 = null;

    this.target = null;
  }
}
