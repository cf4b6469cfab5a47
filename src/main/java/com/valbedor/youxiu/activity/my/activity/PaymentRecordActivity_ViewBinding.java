/*
 * Connects a PaymentRecordActivity's view fields to the views found under source and sends taps on
 * the back layout to the activity's onClick. Only the back layout has a listener, so it is the
 * only view kept in a private field for unbind to detach. unbind nulls the activity's five view
 * fields and that listener, then drops target, so a second call throws IllegalStateException.
 */
package com.valbedor.youxiu.activity.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.refreshlayout.RefreshLayout;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.widget.listview.LoadMoreListView;

public class PaymentRecordActivity_ViewBinding<T extends PaymentRecordActivity> implements Unbinder {
  protected T target;

  private View view2131230995;

  @UiThread
  public PaymentRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the layout lacks the id, so a missing view is caught when
    // the binding is built.
    view = Utils.findRequiredView(source, R.id.layout_left, "field 'mLeftLayout' and method 'onClick'");
    target.mLeftLayout = Utils.castView(view, R.id.layout_left, "field 'mLeftLayout'", LinearLayout.class);
    view2131230995 = view;
    // Taps that come in before the previous one has been handled are ignored, so one quick double
    // tap goes back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mLoadMoreListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mLoadMoreListView'", LoadMoreListView.class);
    target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'mNoDataLayout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLeftLayout = null;
    target.mTextView = null;
    target.mRefreshLayout = null;
    target.mLoadMoreListView = null;
    target.mNoDataLayout = null;

    // Removing the listener stops the back layout from referring to the activity, through the
    // anonymous class, after unbind.
    view2131230995.setOnClickListener(null);
    view2131230995 = null;

    this.target = null;
  }
}
