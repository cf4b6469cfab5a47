/*
 * Binds the name and total-time text views and the list view of a SingleDetailFragment target, and
 * connects list item clicks to the target's onItemClick with only the row position. unbind nulls
 * those fields, removes the item listener and clears target. A second unbind call throws.
 */
package com.valbedor.youxiu.activity.home.fragment.single;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbedor.youxiu.R;
import com.valbedor.youxiu.widget.listview.FullHeightListView;

public class SingleDetailFragment_ViewBinding<T extends SingleDetailFragment> implements Unbinder {
    protected T target;

    /**
     * The list view is kept here so unbind can still remove its item listener after the target's
     * field is nulled.
     */
    private View view2131231022;

    @UiThread
    public SingleDetailFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.textView_name, "field 'mNameTextView'", TextView.class);
        target.mAllDateTextView = Utils.findRequiredViewAsType(source, R.id.textView_all_date, "field 'mAllDateTextView'", TextView.class);
        // The list is looked up as a plain View first so it can be stored, cast and given an item
        // listener.
        view = Utils.findRequiredView(source, R.id.listView, "field 'mListView' and method 'onItemClick'");
        target.mListView = Utils.castView(view, R.id.listView, "field 'mListView'", FullHeightListView.class);
        view2131231022 = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only p2, the clicked position, is forwarded; the parent, the row view and the
                // row id are dropped.
                target.onItemClick(p2);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Clearing twice fails here because target is already null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mNameTextView = null;
        target.mAllDateTextView = null;
        target.mListView = null;

        ((AdapterView<?>) view2131231022).setOnItemClickListener(null);
        // The reference is dropped only after its item listener was cleared in the statement
        // before.
        view2131231022 = null;

        this.target = null;
    }
}
