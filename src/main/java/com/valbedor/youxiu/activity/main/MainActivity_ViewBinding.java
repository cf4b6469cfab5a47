/*
 * Connects MainActivity's content frame and menu layout to its two fields by looking up the
 * required views in source, and unbind clears them again.
 */
package com.valbedor.youxiu.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbedor.youxiu.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mContentLayout'", FrameLayout.class);
    target.mMenuLayout = Utils.findRequiredViewAsType(source, R.id.main_menu, "field 'mMenuLayout'", LinearLayout.class);
  }

  /**
   * target is nulled at the end, so a second call finds null and throws IllegalStateException
   * instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentLayout = null;
    target.mMenuLayout = null;

    this.target = null;
  }
}
