/*
 * Binds MyCollectionActivity's four view fields by id and routes clicks on layout_left to the
 * activity's onClick. The constructor throws if a view is missing or has the wrong type. unbind
 * nulls the fields and detaches the one listener, and it may run only once.
 */
package com.valbedor.youxiu.activity.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbedor.youxiu.R;

public class MyCollectionActivity_ViewBinding<T extends MyCollectionActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from this view.
   */
  private View layoutLeftView;

  @UiThread
  public MyCollectionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler that need this id.
    view = Utils.findRequiredView(source, R.id.layout_left, "field 'mLeftLayout' and method 'onClick'");
    target.mLeftLayout = Utils.castView(view, R.id.layout_left, "field 'mLeftLayout'", LinearLayout.class);
    layoutLeftView = view;
    // Only the back layout gets a click route; the tab and pager views are bound as plain fields.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails on a repeat call, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLeftLayout = null;
    target.mTextView = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    // Detaching the listener drops the view's reference to the activity.
    layoutLeftView.setOnClickListener(null);
    layoutLeftView = null;

    this.target = null;
  }
}
