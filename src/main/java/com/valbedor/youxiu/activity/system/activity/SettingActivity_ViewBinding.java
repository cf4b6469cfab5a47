/*
 * Binds a SettingActivity to its layout. The constructor stores the back layout, the title and the
 * cache-size text in the activity's fields. It attaches click listeners to seven views, and each
 * one forwards the clicked view to the activity's onClick, which switches on its id. unbind nulls
 * the three fields, detaches the seven listeners and clears target, so a second call throws.
 */
package com.valbedor.youxiu.activity.system.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbedor.youxiu.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * Seven stored views, one for each click listener, so unbind can detach each of them; this first
   * one is the view found for R.id.layout_left.
   */
  private View view2131230995;

  private View view2131230969;

  private View view2131231000;

  private View view2131230973;

  private View view2131230968;

  private View view2131231008;

  private View view2131231190;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back layout is looked up once and used both for the mLeftLayout field and for its
    // listener.
    view = Utils.findRequiredView(source, R.id.layout_left, "field 'mLeftLayout' and method 'onClick'");
    target.mLeftLayout = Utils.castView(view, R.id.layout_left, "field 'mLeftLayout'", LinearLayout.class);
    view2131230995 = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still being
    // handled, and the same kind of listener is used for all seven views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mTextView and mCacheTextView are fields only and get no listener. A missing id or a wrong
    // type fails here, during binding.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
    target.mCacheTextView = Utils.findRequiredViewAsType(source, R.id.textView_cache, "field 'mCacheTextView'", TextView.class);
    // The address, password, cache, about, agreement and logout views are bound for clicks only,
    // so the activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.layout_address, "method 'onClick'");
    view2131230969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_password_change, "method 'onClick'");
    view2131231000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_clear_cache, "method 'onClick'");
    view2131230973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_about_us, "method 'onClick'");
    view2131230968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_service_agreement, "method 'onClick'");
    view2131231008 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_logout, "method 'onClick'");
    view2131231190 = view;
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
    // target is set to null last below, so this check turns a repeated unbind into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLeftLayout = null;
    target.mTextView = null;
    target.mCacheTextView = null;

    // Listeners are removed in the same order they were attached, and each reference is dropped
    // right after its listener.
    view2131230995.setOnClickListener(null);
    view2131230995 = null;
    view2131230969.setOnClickListener(null);
    view2131230969 = null;
    view2131231000.setOnClickListener(null);
    view2131231000 = null;
    view2131230973.setOnClickListener(null);
    view2131230973 = null;
    view2131230968.setOnClickListener(null);
    view2131230968 = null;
    view2131231008.setOnClickListener(null);
    view2131231008 = null;
    view2131231190.setOnClickListener(null);
    view2131231190 = null;

    this.target = null;
  }
}
