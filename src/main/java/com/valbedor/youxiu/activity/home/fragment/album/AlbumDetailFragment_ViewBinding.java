/*
 * Fills AlbumDetailFragment's expandable list field from the inflated layout, failing at once if
 * the view is missing. unbind clears the field so the fragment stops holding the view, and a
 * second unbind throws.
 */
package com.valbedor.youxiu.activity.home.fragment.album;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbedor.youxiu.R;
import com.valbedor.youxiu.widget.listview.FullHeightExpandListView;

public class AlbumDetailFragment_ViewBinding<T extends AlbumDetailFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AlbumDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'mExpandableListView'", FullHeightExpandListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag, so unbind succeeds only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mExpandableListView = null;

    this.target = null;
  }
}
