/*
 * Fills a HomeCatalogFragment's tab and pager fields from its view tree, then clears them on
 * unbind; unbind works only once per binding.
 */
package com.valbedor.youxiu.activity.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbedor.youxiu.R;

/**
 * Binds the catalog tabs and their pager onto a HomeCatalogFragment. No listeners are set here.
 */
public class HomeCatalogFragment_ViewBinding<T extends HomeCatalogFragment> implements Unbinder {
    protected T target;

    @UiThread
    public HomeCatalogFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if either id is missing or holds another view type, naming the field in the
        // message.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind lands here, because the last step below drops the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTabLayout = null;
        target.mViewPager = null;

        // Dropping the target also stops this binding from holding the fragment.
        this.target = null;
    }
}
