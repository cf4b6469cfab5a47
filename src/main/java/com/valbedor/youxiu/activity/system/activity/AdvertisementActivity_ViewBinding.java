/*
 * Connects AdvertisementActivity to its layout: it looks up the image, skip layout and countdown
 * text by id, stores them in the activity's fields and sends clicks on the first two to onClick.
 * unbind reverses this, nulling the fields and removing the click listeners so the views no longer
 * call into the activity.
 */
package com.valbedor.youxiu.activity.system.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbedor.youxiu.R;

public class AdvertisementActivity_ViewBinding<T extends AdvertisementActivity> implements Unbinder {
  protected T target;

  private View advertisementImageView;

  private View jumpLayout;

  @UiThread
  public AdvertisementActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description text goes into
    // that message; the view is kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.imageView_advertisement, "field 'mAdvertisementImageView' and method 'onClick'");
    target.mAdvertisementImageView = Utils.castView(view, R.id.imageView_advertisement, "field 'mAdvertisementImageView'", ImageView.class);
    advertisementImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_jump, "field 'mJumpLayout' and method 'onClick'");
    target.mJumpLayout = Utils.castView(view, R.id.layout_jump, "field 'mJumpLayout'", LinearLayout.class);
    jumpLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The countdown text takes no clicks, so it is only assigned and not kept here.
    target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.textView_time, "field 'mTimeTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAdvertisementImageView = null;
    target.mJumpLayout = null;
    target.mTimeTextView = null;

    advertisementImageView.setOnClickListener(null);
    advertisementImageView = null;
    jumpLayout.setOnClickListener(null);
    jumpLayout = null;

    this.target = null;
  }
}
