/*
 * Binds the views of AskManageActivity using ButterKnife. The constructor finds the back layout,
 * title, refresh layout, load-more list, no-data layout and ask button in the source view and
 * stores them in the activity's fields. It gives the back layout and the ask button debouncing
 * listeners that forward to onClick. unbind clears those fields, removes both listeners and drops
 * the target, and throws if the bindings were already cleared.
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

public class AskManageActivity_ViewBinding<T extends AskManageActivity> implements Unbinder {
  protected T target;

  /**
   * Stored so unbind can remove the click listeners set on these two views.
   */
  private View view2131230995;
  private View view2131230794;

  @UiThread
  public AskManageActivity_ViewBinding(final T target, View source) {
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
    // RefreshLayout and LoadMoreListView are cast to their own types here, so the layout must use
    // these exact classes or binding fails.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mLoadMoreListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mLoadMoreListView'", LoadMoreListView.class);
    target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'mNoDataLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_ask, "method 'onClick'");
    view2131230794 = view;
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
    target.mRefreshLayout = null;
    target.mLoadMoreListView = null;
    target.mNoDataLayout = null;

    // Removing the listeners means the views no longer hold the activity after unbinding.
    view2131230995.setOnClickListener(null);
    view2131230995 = null;
    view2131230794.setOnClickListener(null);
    view2131230794 = null;

    this.target = null;
  }
}
