/*
 * Binds the shop fragment's six view fields by id from the inflated layout in the constructor and
 * clears the same fields in unbind. The constructor needs every id present with the matching view
 * type. unbind may run only once, because a second call finds target null and throws.
 */
package com.valbedor.youxiu.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.valbedor.youxiu.R;

public class ShopFragment_ViewBinding<T extends ShopFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public ShopFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mStatusBarLayout = Utils.findRequiredViewAsType(source, R.id.layout_status_bar, "field 'mStatusBarLayout'", LinearLayout.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTitleTextView'", TextView.class);
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mContentLayout'", LinearLayout.class);
    target.mNoDataTextView = Utils.findRequiredViewAsType(source, R.id.textView_no_data, "field 'mNoDataTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping these references keeps the fragment from holding on to its views after they are
    // torn down.
    target.mStatusBarLayout = null;
    target.mTitleTextView = null;
    target.mSlidingTabLayout = null;
    target.mViewPager = null;
    target.mContentLayout = null;
    target.mNoDataTextView = null;

    this.target = null;
  }
}
