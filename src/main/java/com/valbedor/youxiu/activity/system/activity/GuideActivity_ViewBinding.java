/*
 * Connects GuideActivity to its layout: it finds the pager and the enter image by id, assigns them
 * to the activity's fields, and forwards page selection to onPageSelected and clicks to onClick.
 * unbind clears the fields, detaches both listeners, and throws if called a second time.
 */
package com.valbedor.youxiu.activity.system.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbedor.youxiu.R;

public class GuideActivity_ViewBinding<T extends GuideActivity> implements Unbinder {
  protected T target;

  private View viewPagerView;

  private ViewPager.OnPageChangeListener viewPagerPageChangeListener;

  private View imageEnterView;

  @UiThread
  public GuideActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.viewpager_guide_page, "field 'mViewPager' and method 'onPageSelected'");
    target.mViewPager = Utils.castView(view, R.id.viewpager_guide_page, "field 'mViewPager'", ViewPager.class);
    viewPagerView = view;
    // Only page selection is forwarded; scroll position and scroll state changes are ignored. The
    // listener is kept in a field because removing it on unbind needs the same instance.
    viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int p0, float p1, int p2) {
      }

      @Override
      public void onPageSelected(int p0) {
        target.onPageSelected(p0);
      }

      @Override
      public void onPageScrollStateChanged(int p0) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(viewPagerPageChangeListener);
    view = Utils.findRequiredView(source, R.id.imageView_enter, "field 'mImageView' and method 'onClick'");
    target.mImageView = Utils.castView(view, R.id.imageView_enter, "field 'mImageView'", ImageView.class);
    imageEnterView = view;
    // The debouncing listener drops taps that arrive before the previous click has been handled,
    // so the main screen is not opened twice.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mImageView = null;

    ((ViewPager) viewPagerView).removeOnPageChangeListener(viewPagerPageChangeListener);
    viewPagerPageChangeListener = null;
    viewPagerView = null;
    imageEnterView.setOnClickListener(null);
    imageEnterView = null;

    this.target = null;
  }
}
