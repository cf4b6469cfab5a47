/*
 * Connects the fragment's annotated fields and handlers to views of its inflated layout and later
 * disconnects them. The constructor looks up each required view, failing if one is missing, stores
 * it in the fragment, and installs listeners that forward list taps by position and login-button
 * clicks. unbind nulls the fragment's view fields and removes both listeners; the two kept views
 * exist only so unbind can reach them. unbind may run once, and a second call throws.
 */
package com.valbedor.youxiu.activity.buy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.refreshlayout.RefreshLayout;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.widget.listview.LoadMoreListView;

public class BuyChildFragment_ViewBinding<T extends BuyChildFragment> implements Unbinder
{
    protected T target;

    private View listViewView;
    private View loginButtonView;

    @UiThread
    public BuyChildFragment_ViewBinding(final T target, View source)
    {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
        // One lookup serves both the field and the click source; the description names both
        // bindings so a missing view reports which one needed it.
        listViewView = Utils.findRequiredView(source, R.id.listView, "field 'mLoadMoreListView' and method 'onItemClick'");
        target.mLoadMoreListView = Utils.castView(listViewView, R.id.listView, "field 'mLoadMoreListView'", LoadMoreListView.class);
        ((AdapterView<?>) listViewView).setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id)
            {
                // Only the position is forwarded; the fragment subtracts header views itself.
                target.onItemClick(position);
            }
        });

        target.mLoginLayout = Utils.findRequiredViewAsType(source, R.id.layout_login, "field 'mLoginLayout'", LinearLayout.class);
        target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'mNoDataLayout'", LinearLayout.class);

        loginButtonView = Utils.findRequiredView(source, R.id.button_login, "method 'onClick'");
        // The debouncing listener ignores clicks that follow too closely on an accepted one, so a
        // fast double tap starts one login check.
        loginButtonView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        T target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRefreshLayout = null;
        target.mLoadMoreListView = null;
        target.mLoginLayout = null;
        target.mNoDataLayout = null;

        ((AdapterView<?>) listViewView).setOnItemClickListener(null);
        listViewView = null;
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;

        this.target = null;
    }
}
