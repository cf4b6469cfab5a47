/*
 * Looks up the question list and the no-data text under the fragment's root view and stores them
 * in the fragment's fields; unbind() clears both fields and then target, in that order. The
 * constructor runs after the fragment's layout is inflated, and unbind() runs once afterwards.
 */
package com.valbedor.youxiu.activity.home.fragment.album;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbedor.youxiu.R;
import com.valbedor.youxiu.widget.listview.FullHeightListView;

/**
 * Binds the question list and its empty-list text onto a AlbumQuestionFragment.
 */
public class AlbumQuestionFragment_ViewBinding<T extends AlbumQuestionFragment> implements Unbinder {
    protected T target;

    @UiThread
    public AlbumQuestionFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException naming the field if the id is missing or the
        // view is not of the given class, so the layout must contain both ids.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", FullHeightListView.class);
        target.mNoDataTextView = Utils.findRequiredViewAsType(source, R.id.textView_no_data, "field 'mNoDataTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind() a second time throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mListView = null;
        target.mNoDataTextView = null;

        // Clearing target last is what makes a later unbind() fail at its null check.
        this.target = null;
    }
}
