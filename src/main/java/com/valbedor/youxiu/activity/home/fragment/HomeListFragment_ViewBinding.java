/*
 * Binds the home list fragment's views to its fields from an inflated layout and sends list item
 * taps to the fragment's onItemClick, passing only the tapped position. The constructor must run
 * before the fragment touches those fields. unbind reverses it by nulling the fields and detaching
 * the listener, and a second unbind throws because target is already cleared.
 */
package com.valbedor.youxiu.activity.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.refreshlayout.RefreshLayout;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.widget.listview.LoadMoreListView;

public class HomeListFragment_ViewBinding<T extends HomeListFragment> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's field so unbind can still reach the list to remove its listener
   * after that field is nulled.
   */
  private View mListViewView;

  @UiThread
  public HomeListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    // Looked up untyped first because the same view both fills the field and receives the item
    // listener; a missing id fails here with the quoted description.
    view = Utils.findRequiredView(source, R.id.listView, "field 'mLoadMoreListView' and method 'onItemClick'");
    target.mLoadMoreListView = Utils.castView(view, R.id.listView, "field 'mLoadMoreListView'", LoadMoreListView.class);
    mListViewView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p2);
      }
    });
    target.mLevelTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout_level, "field 'mLevelTabLayout'", TabLayout.class);
    target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'mNoDataLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mLoadMoreListView = null;
    target.mLevelTabLayout = null;
    target.mNoDataLayout = null;

    ((AdapterView<?>) mListViewView).setOnItemClickListener(null);
    mListViewView = null;

    this.target = null;
  }
}
