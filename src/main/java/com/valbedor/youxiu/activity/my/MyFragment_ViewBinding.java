/*
 * Binds MyFragment's four header views to its fields, wires eight clickable layouts to its onClick
 * method, and undoes all of it in unbind. Each lookup is a required find, so a layout missing any
 * of these ids fails at bind time rather than later. Every listener is a DebouncingOnClickListener
 * that forwards the tapped view to target.onClick, which switches on the view's id.
 */
package com.valbedor.youxiu.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valbedor.youxiu.R;

public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  protected T target;

  /**
   * Each of these eight fields keeps one clickable layout so that unbind can remove its listener;
   * the constructor's assignments show which layout each field holds.
   */
  private View view2131231009;

  private View view2131231001;

  private View view2131230999;

  private View view2131230982;

  private View view2131230974;

  private View view2131230990;

  private View view2131230971;

  private View view2131231002;

  /**
   * The local view is reused for every clickable layout: each layout is looked up, stored in its
   * field and given its listener before the next one.
   */
  @UiThread
  public MyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mBlurImageView = Utils.findRequiredViewAsType(source, R.id.imageView_blur, "field 'mBlurImageView'", ImageView.class);
    target.mRoundedImageView = Utils.findRequiredViewAsType(source, R.id.roundedImageView, "field 'mRoundedImageView'", RoundedImageView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.textView_name, "field 'mNameTextView'", TextView.class);
    target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.textView_description, "field 'mDescriptionTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_person_information, "method 'onClick'");
    view2131231002 = view;
    // DebouncingOnClickListener ignores a click that comes while an earlier debounced click's
    // reset is still pending, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_order, "method 'onClick'");
    view2131230999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_download, "method 'onClick'");
    view2131230982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_homework, "method 'onClick'");
    view2131230990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_ask, "method 'onClick'");
    view2131230971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_pay, "method 'onClick'");
    view2131231001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_collection, "method 'onClick'");
    view2131230974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting, "method 'onClick'");
    view2131231009 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * A second call throws because target is already null. The four view fields are cleared, and
   * each of the eight listeners is removed before its field is nulled, so the layouts no longer
   * reach the fragment through a listener that captured it.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBlurImageView = null;
    target.mRoundedImageView = null;
    target.mNameTextView = null;
    target.mDescriptionTextView = null;

    view2131231009.setOnClickListener(null);
    view2131231009 = null;
    view2131231001.setOnClickListener(null);
    view2131231001 = null;
    view2131230999.setOnClickListener(null);
    view2131230999 = null;
    view2131230982.setOnClickListener(null);
    view2131230982 = null;
    view2131230974.setOnClickListener(null);
    view2131230974 = null;
    view2131230990.setOnClickListener(null);
    view2131230990 = null;
    view2131230971.setOnClickListener(null);
    view2131230971 = null;
    view2131231002.setOnClickListener(null);
    view2131231002 = null;

    // Nulling target last is what makes the guard at the top reject a repeated call.
    this.target = null;
  }
}
