/*
 * Looks up the homework RecyclerView and the no-data text under the fragment's root view and
 * stores them in the fragment's fields; unbind() clears both fields and then target. The
 * constructor runs once the fragment's layout is inflated, and unbind() runs once afterwards.
 */
package com.valbedor.youxiu.activity.home.fragment.internet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbedor.youxiu.R;

/**
 * Binds the homework grid and its empty-list text onto an InternetHomeworkFragment.
 */
public class InternetHomeworkFragment_ViewBinding<T extends InternetHomeworkFragment> implements Unbinder {
    protected T target;

    @UiThread
    public InternetHomeworkFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException naming the field if the id is missing or the
        // view has another class, so the layout needs both ids.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mNoDataTextView = Utils.findRequiredViewAsType(source, R.id.textView_no_data, "field 'mNoDataTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind() a second time throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mNoDataTextView = null;

        // Clearing target last is what makes a later unbind() fail at its null check.
        this.target = null;
    }
}
