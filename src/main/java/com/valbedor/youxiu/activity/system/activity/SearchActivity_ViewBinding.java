/*
 * Binds a SearchActivity to its layout. The constructor stores the title, search box, flow layout,
 * result list and the history and result blocks in the activity's fields. It forwards clicks on
 * the back layout, the search button and the clear-history text to onClick, and item taps on the
 * list to onItemClick. unbind nulls those fields and removes the four listeners, and it can run
 * only once because it clears target last.
 */
package com.valbedor.youxiu.activity.system.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbedor.youxiu.R;
import com.valbedor.youxiu.widget.layout.AutoFlowLayout;
import com.valbedor.youxiu.widget.listview.LoadMoreListView;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  /**
   * One stored view for each attached listener, kept so unbind can detach it; this one is the view
   * found for R.id.layout_left.
   */
  private View view2131230995;

  private View view2131231022;

  private View view2131230806;

  private View view2131231173;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A single findRequiredView followed by castView serves both the mLeftLayout field and its
    // click listener.
    view = Utils.findRequiredView(source, R.id.layout_left, "field 'mLeftLayout' and method 'onClick'");
    target.mLeftLayout = Utils.castView(view, R.id.layout_left, "field 'mLeftLayout'", LinearLayout.class);
    view2131230995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
    target.mNameEditText = Utils.findRequiredViewAsType(source, R.id.editText_name, "field 'mNameEditText'", EditText.class);
    target.mAutoFlowLayout = Utils.findRequiredViewAsType(source, R.id.autoFlowLayout, "field 'mAutoFlowLayout'", AutoFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.listView, "field 'mLoadMoreListView' and method 'onItemClick'");
    target.mLoadMoreListView = Utils.castView(view, R.id.listView, "field 'mLoadMoreListView'", LoadMoreListView.class);
    view2131231022 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p2);
      }
    });
    target.mHistoryLayout = Utils.findRequiredViewAsType(source, R.id.layout_history, "field 'mHistoryLayout'", LinearLayout.class);
    target.mResultLayout = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'mResultLayout'", LinearLayout.class);
    // The search button and the clear-history text are bound for clicks only, without a field on
    // the activity.
    view = Utils.findRequiredView(source, R.id.button_search, "method 'onClick'");
    view2131230806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_clear_history, "method 'onClick'");
    view2131231173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLeftLayout = null;
    target.mTextView = null;
    target.mNameEditText = null;
    target.mAutoFlowLayout = null;
    target.mLoadMoreListView = null;
    target.mHistoryLayout = null;
    target.mResultLayout = null;

    // Each stored view loses its listener before its reference is dropped. The list's listener is
    // cleared with setOnItemClickListener(null), the same way it was attached.
    view2131230995.setOnClickListener(null);
    view2131230995 = null;
    ((AdapterView<?>) view2131231022).setOnItemClickListener(null);
    view2131231022 = null;
    view2131230806.setOnClickListener(null);
    view2131230806 = null;
    view2131231173.setOnClickListener(null);
    view2131231173 = null;

    this.target = null;
  }
}
