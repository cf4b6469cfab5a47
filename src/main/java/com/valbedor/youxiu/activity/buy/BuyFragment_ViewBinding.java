/*
 * Fills BuyFragment's four view fields with views found by id under the fragment's layout,
 * checking each one for presence and type. unbind sets them back to null so the fragment stops
 * holding views, and it throws IllegalStateException if it is called again. No click listeners are
 * attached, so the fields are the only thing to release.
 */
package com.valbedor.youxiu.activity.buy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbedor.youxiu.R;

public class BuyFragment_ViewBinding<T extends BuyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BuyFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if an id is absent or its view is not of
    // the expected class.
    target.mStatusBarLayout = Utils.findRequiredViewAsType(source, R.id.layout_status_bar, "field 'mStatusBarLayout'", LinearLayout.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTitleTextView'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStatusBarLayout = null;
    target.mTitleTextView = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    this.target = null;
  }
}
