/*
 * Binds views from a source view into a PrivacyProtocolActivity. The constructor looks up the left
 * layout, title text and web view by id, stores them in the target's fields and routes left-layout
 * clicks to the target's onClick. unbind reverses this and may be called only once.
 */
package com.valbedor.youxiu.activity.system.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbedor.youxiu.R;

public class PrivacyProtocolActivity_ViewBinding<T extends PrivacyProtocolActivity> implements Unbinder {
  protected T target;

  private android.view.View leftLayoutView;

  @UiThread
  public PrivacyProtocolActivity_ViewBinding(final T target, android.view.View source) {
    this.target = target;

    android.view.View view;
    // A missing view makes this lookup throw, and the description names both the field and the
    // handler that need it.
    view = Utils.findRequiredView(source, R.id.layout_left, "field 'mLeftLayout' and method 'onClick'");
    target.mLeftLayout = Utils.castView(view, R.id.layout_left, "field 'mLeftLayout'", android.widget.LinearLayout.class);
    leftLayoutView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clicked
      ) {
        target.onClick(clicked);
      }
    });
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", android.widget.TextView.class);
    target.mXWebView = Utils.findRequiredViewAsType(source, R.id.xWebView, "field 'mXWebView'", com.valbedor.youxiu.widget.XWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLeftLayout = null;
    target.mTextView = null;
    target.mXWebView = null;

    leftLayoutView.setOnClickListener(null);
    leftLayoutView = null;

    this.target = null;
  }
}
