/*
 * Fills HomeWorkUploadActivity's view fields from the inflated layout and sends clicks on
 * layout_left, layout_video and button_sure to the activity's onClick. The constructor fails at
 * once if a required id is missing or has the wrong type. unbind reverses the work: it nulls the
 * fields, removes the three listeners and drops the target. A second call to unbind throws
 * IllegalStateException.
 */
package com.valbedor.youxiu.activity.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.valbedor.youxiu.R;

public class HomeWorkUploadActivity_ViewBinding<T extends HomeWorkUploadActivity> implements Unbinder {
  /**
   * Set in the constructor; becoming null marks the bindings as cleared.
   */
  protected T target;

  /**
   * The click views are kept so unbind can detach their listeners. layout_video and button_sure
   * have no field on the activity.
   */
  private View layoutLeftView;

  private View layoutVideoView;

  private View buttonSureView;

  @UiThread
  public HomeWorkUploadActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent, and the description names the field and method in the error.
    view = Utils.findRequiredView(source, R.id.layout_left, "field 'mLeftLayout' and method 'onClick'");
    // Also checks that the view really is a LinearLayout before storing it.
    target.mLeftLayout = Utils.castView(view, R.id.layout_left, "field 'mLeftLayout'", LinearLayout.class);
    layoutLeftView = view;
    // The debouncing listener collapses rapid repeat taps into a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.textView_name, "field 'mNameTextView'", TextView.class);
    target.mTypeTextView = Utils.findRequiredViewAsType(source, R.id.textView_type, "field 'mTypeTextView'", TextView.class);
    target.mRemarkEditText = Utils.findRequiredViewAsType(source, R.id.editText_remark, "field 'mRemarkEditText'", EditText.class);
    target.mJZVideo = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'mJZVideo'", JzvdStd.class);
    target.mUploadPromptLayout = Utils.findRequiredViewAsType(source, R.id.layout_upload_prompt, "field 'mUploadPromptLayout'", LinearLayout.class);
    // This view is bound only for its click, so layoutVideoView is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.layout_video, "method 'onClick'");
    layoutVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_sure, "method 'onClick'");
    buttonSureView = view;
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
    // Stops a second unbind, since the fields and listeners are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLeftLayout = null;
    target.mTextView = null;
    target.mNameTextView = null;
    target.mTypeTextView = null;
    target.mRemarkEditText = null;
    target.mJZVideo = null;
    target.mUploadPromptLayout = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // listeners.
    layoutLeftView.setOnClickListener(null);
    layoutLeftView = null;
    layoutVideoView.setOnClickListener(null);
    layoutVideoView = null;
    buttonSureView.setOnClickListener(null);
    buttonSureView = null;

    this.target = null;
  }
}
