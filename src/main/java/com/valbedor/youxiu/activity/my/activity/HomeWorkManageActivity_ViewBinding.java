/*
 * Binds HomeWorkManageActivity's back button, title, grid and no-data layout, and sends
 * back-button clicks to the activity's onClick. unbind clears those four fields and the listener,
 * and it throws IllegalStateException on a second call.
 */
package com.valbedor.youxiu.activity.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbedor.youxiu.R;

public class HomeWorkManageActivity_ViewBinding<T extends HomeWorkManageActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the back button's click listener.
   */
  private View view2131230995;

  @UiThread
  public HomeWorkManageActivity_ViewBinding(final T target, View source) {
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
    // These are required lookups, so a layout without one of these ids fails here rather than
    // later in initView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'mNoDataLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLeftLayout = null;
    target.mTextView = null;
    target.mRecyclerView = null;
    target.mNoDataLayout = null;

    view2131230995.setOnClickListener(null);
    view2131230995 = null;

    this.target = null;
  }
}
