/*
 * Binds HomeWorkDetailActivity's title bar, detail text views and player view from the layout, and
 * routes clicks on the back button to the activity's onClick. Every lookup is required, so a
 * layout missing one of these ids fails during binding. unbind nulls every bound field and removes
 * the back button's listener, and it throws if called a second time.
 */
package com.valbedor.youxiu.activity.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodeing.kmedia.video.PlayerView;
import com.valbedor.youxiu.R;

public class HomeWorkDetailActivity_ViewBinding<T extends HomeWorkDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back button view so that unbind can detach its click listener.
   */
  private View view2131230995;

  @UiThread
  public HomeWorkDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, and this is what the exception reports
    // if the id is absent.
    view = Utils.findRequiredView(source, R.id.layout_left, "field 'mLeftLayout' and method 'onClick'");
    target.mLeftLayout = Utils.castView(view, R.id.layout_left, "field 'mLeftLayout'", LinearLayout.class);
    view2131230995 = view;
    // Debounced: a click arriving while an earlier one is still being handled is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType looks up the view and casts it in one step, failing if the view is
    // missing or is of another class.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.textView_name, "field 'mNameTextView'", TextView.class);
    target.mTypeTextView = Utils.findRequiredViewAsType(source, R.id.textView_type, "field 'mTypeTextView'", TextView.class);
    target.mDatetimeTextView = Utils.findRequiredViewAsType(source, R.id.textView_datetime, "field 'mDatetimeTextView'", TextView.class);
    target.mStatusTextView = Utils.findRequiredViewAsType(source, R.id.textView_status, "field 'mStatusTextView'", TextView.class);
    target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.textView_description, "field 'mDescriptionTextView'", TextView.class);
    target.mExplainTextView = Utils.findRequiredViewAsType(source, R.id.textView_explain, "field 'mExplainTextView'", TextView.class);
    // playerView is also what onBackPressed and onDestroy test for null, which it is once unbind
    // has run.
    target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", PlayerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLeftLayout = null;
    target.mTextView = null;
    target.mNameTextView = null;
    target.mTypeTextView = null;
    target.mDatetimeTextView = null;
    target.mStatusTextView = null;
    target.mDescriptionTextView = null;
    target.mExplainTextView = null;
    target.playerView = null;

    view2131230995.setOnClickListener(null);
    view2131230995 = null;

    // Clearing target last marks the binding as released, so a second unbind throws.
    this.target = null;
  }
}
