/*
 * Looks up an OrderMusicFragment's refresh layout, list view and empty-state layout inside an
 * inflated root view and assigns them to the fragment's fields. It also forwards list item clicks
 * to the fragment as a bare position, and unbind undoes all of it. The constructor is marked for
 * the UI thread, and unbind works only once.
 */
package com.valbedor.youxiu.activity.my.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.refreshlayout.RefreshLayout;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.widget.listview.LoadMoreListView;

public class OrderMusicFragment_ViewBinding<T extends OrderMusicFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener from the same list view.
   */
  private View view2131231022;

  @UiThread
  public OrderMusicFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.listView, "field 'mLoadMoreListView' and method 'onItemClick'");
    target.mLoadMoreListView = Utils.castView(view, R.id.listView, "field 'mLoadMoreListView'", LoadMoreListView.class);
    view2131231022 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the row position reaches the fragment; the parent, row view and row id are dropped.
        target.onItemClick(p2);
      }
    });
    target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'mNoDataLayout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mLoadMoreListView = null;
    target.mNoDataLayout = null;

    ((AdapterView<?>) view2131231022).setOnItemClickListener(null);
    view2131231022 = null;

    this.target = null;
  }
}
