/*
 * Binds DownloadOfflineActivity's views from the inflated layout. It connects clicks on the back
 * button to the activity's onClick and item clicks on the finished list to its onItemClick. The
 * constructor fills the activity's fields and listeners, and unbind clears them. unbind may run
 * only once, because a second call throws IllegalStateException.
 */
package com.valbedor.youxiu.activity.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbedor.youxiu.R;
import com.valbedor.youxiu.widget.listview.FullHeightListView;

public class DownloadOfflineActivity_ViewBinding<T extends DownloadOfflineActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the back button view.
   */
  private View view2131230995;

  /**
   * Kept so that unbind can remove the item click listener from the finished list.
   */
  private View view2131231023;

  @UiThread
  public DownloadOfflineActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming the field and method when the layout lacks the
    // id, so a missing view shows up at bind time.
    view = Utils.findRequiredView(source, R.id.layout_left, "field 'mLeftLayout' and method 'onClick'");
    target.mLeftLayout = Utils.castView(view, R.id.layout_left, "field 'mLeftLayout'", LinearLayout.class);
    view2131230995 = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier one is still being
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
    target.mDownloadingListView = Utils.findRequiredViewAsType(source, R.id.listView_downloading, "field 'mDownloadingListView'", FullHeightListView.class);
    view = Utils.findRequiredView(source, R.id.listView_download_already, "field 'mAlreadyListView' and method 'onItemClick'");
    target.mAlreadyListView = Utils.castView(view, R.id.listView_download_already, "field 'mAlreadyListView'", FullHeightListView.class);
    view2131231023 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the row position is passed on; the clicked view and the row id are dropped.
        target.onItemClick(p2);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is null only after unbind has run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLeftLayout = null;
    target.mTextView = null;
    target.mDownloadingListView = null;
    target.mAlreadyListView = null;

    view2131230995.setOnClickListener(null);
    view2131230995 = null;
    ((AdapterView<?>) view2131231023).setOnItemClickListener(null);
    view2131231023 = null;

    this.target = null;
  }
}
