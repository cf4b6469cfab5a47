/*
 * Butter Knife binding for ShopChildFragment. The constructor fills the fragment's recycler,
 * refresh and no-data view fields from its root view, and unbind clears those fields and the
 * stored target.
 */
package com.valbedor.youxiu.activity.shop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.refreshlayout.RefreshLayout;
import com.valbedor.youxiu.R;

public class ShopChildFragment_ViewBinding<T extends ShopChildFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ShopChildFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the error
        // message names the field.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
        target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'mNoDataLayout'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // The target is cleared at the end of unbind, so a second call fails here instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this the fragment's view fields are null, so any use of them after unbind fails.
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mNoDataLayout = null;

        this.target = null;
    }
}
