/*
 * Binds a SharedWebActivity to its layout. The back layout, the title and the XWebView are stored
 * in the activity's fields, and clicks on the back layout go to onClick through a debouncing
 * listener. unbind nulls the three fields, detaches that listener and clears target, so it can run
 * only once.
 */
package com.valbedor.youxiu.activity.system.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbedor.youxiu.R;
import com.valbedor.youxiu.widget.XWebView;

public class SharedWebActivity_ViewBinding<T extends SharedWebActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the back layout's listener.
   */
  private View view2131230995;

  @UiThread
  public SharedWebActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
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
    // The web view is bound as a field only; a missing id or a view that is not an XWebView fails
    // here, during binding.
    target.mXWebView = Utils.findRequiredViewAsType(source, R.id.xWebView, "field 'mXWebView'", XWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since the first one ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLeftLayout = null;
    target.mTextView = null;
    target.mXWebView = null;

    view2131230995.setOnClickListener(null);
    view2131230995 = null;
    this.target = null;
  }
}
