/*
 * Binds the views of MusicPictureActivity's layout into its fields and routes clicks on the back
 * layout and the save button to its onClick. Each lookup is required and fails with the quoted
 * field or method description when the view is missing. unbind clears the fields and listeners,
 * and it can be called only once.
 */
package com.valbedor.youxiu.activity.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbedor.youxiu.R;

public class MusicPictureActivity_ViewBinding<T extends MusicPictureActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the two clickable views so that unbind can detach their listeners.
   */
  private View view2131230995;

  private View view2131230805;

  @UiThread
  public MusicPictureActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back layout is both a bound field and a click target, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.layout_left, "field 'mLeftLayout' and method 'onClick'");
    target.mLeftLayout = Utils.castView(view, R.id.layout_left, "field 'mLeftLayout'", LinearLayout.class);
    view2131230995 = view;
    // The debouncing listener drops a click that comes right after another, so a double tap does
    // not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.textView_name, "field 'mNameTextView'", TextView.class);
    target.mCountTextView = Utils.findRequiredViewAsType(source, R.id.textView_count, "field 'mCountTextView'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mIndicatorLayout = Utils.findRequiredViewAsType(source, R.id.layout_indicator, "field 'mIndicatorLayout'", LinearLayout.class);
    // The save button has only a click handler and no field.
    view = Utils.findRequiredView(source, R.id.button_save, "method 'onClick'");
    view2131230805 = view;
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
    // A second unbind fails here instead of clearing already-null references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLeftLayout = null;
    target.mTextView = null;
    target.mNameTextView = null;
    target.mCountTextView = null;
    target.mViewPager = null;
    target.mIndicatorLayout = null;

    // Listeners are removed before the view references are dropped, since the references are
    // needed to reach the views.
    view2131230995.setOnClickListener(null);
    view2131230995 = null;
    view2131230805.setOnClickListener(null);
    view2131230805 = null;

    this.target = null;
  }
}
