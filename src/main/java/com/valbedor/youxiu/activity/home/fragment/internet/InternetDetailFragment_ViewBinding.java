/*
 * Binds the expandable list of an InternetDetailFragment from its root view by id, failing if the
 * view is missing or of another type, and clears the field again on unbind.
 */
package com.valbedor.youxiu.activity.home.fragment.internet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbedor.youxiu.R;
import com.valbedor.youxiu.widget.listview.FullHeightExpandListView;

public class InternetDetailFragment_ViewBinding<T extends InternetDetailFragment> implements Unbinder {

    protected T target;

    @UiThread
    public InternetDetailFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView,
                "field 'mExpandableListView'", FullHeightExpandListView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null after the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mExpandableListView = null;
        this.target = null;
    }
}
