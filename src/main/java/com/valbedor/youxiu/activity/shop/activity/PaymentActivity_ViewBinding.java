/*
 * Butter Knife binding for PaymentActivity. The constructor finds each required view under source,
 * assigns the activity's bound fields and routes clicks on the back, pay, WeChat and Alipay views
 * to target.onClick. It keeps its own references to those four clickable views so unbind can
 * detach their listeners. unbind then clears every field and reference, and may run only once per
 * binding.
 */
package com.valbedor.youxiu.activity.shop.activity;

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

/**
 * PaymentActivity_ViewBinding
 * <p>
 * 支付
 */

public class PaymentActivity_ViewBinding<T extends PaymentActivity> implements Unbinder {
    protected T target;

    private View layoutLeftView;
    private View buttonPayView;
    private View layoutWechatView;
    private View layoutAlipayView;

    @UiThread
    public PaymentActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description when the layout lacks this id, so a
        // layout edit that removes a view breaks at bind time rather than later.
        view = Utils.findRequiredView(source, R.id.layout_left, "field 'mLeftLayout' and method 'onClick'");
        target.mLeftLayout = Utils.castView(view, R.id.layout_left, "field 'mLeftLayout'", LinearLayout.class);
        // The back layout is both a bound field and a click source, so it is looked up once and
        // kept for unbind.
        layoutLeftView = view;
        // Debouncing drops clicks that arrive before its reset runs on the main thread, so a quick
        // double tap on pay calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
        target.mOrderCodeTextView = Utils.findRequiredViewAsType(source, R.id.textView_order_code, "field 'mOrderCodeTextView'", TextView.class);
        target.mTotalPriceTextView = Utils.findRequiredViewAsType(source, R.id.textView_total_price, "field 'mTotalPriceTextView'", TextView.class);
        target.mWechatImageView = Utils.findRequiredViewAsType(source, R.id.imageView_wechat_selected, "field 'mWechatImageView'", ImageView.class);
        target.mAlipayImageView = Utils.findRequiredViewAsType(source, R.id.imageView_alipay_selected, "field 'mAlipayImageView'", ImageView.class);
        // The pay, WeChat and Alipay layouts have no fields in the activity; only this binding
        // holds them, for their listeners.
        view = Utils.findRequiredView(source, R.id.button_pay, "method 'onClick'");
        buttonPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_wechat, "method 'onClick'");
        layoutWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_alipay, "method 'onClick'");
        layoutAlipayView = view;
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
        // target is nulled at the end of unbind, so a second call throws instead of touching
        // cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLeftLayout = null;
        target.mTextView = null;
        target.mOrderCodeTextView = null;
        target.mTotalPriceTextView = null;
        target.mWechatImageView = null;
        target.mAlipayImageView = null;

        // Each listener is detached before its view reference is dropped, so the views no longer
        // point back at the activity.
        layoutLeftView.setOnClickListener(null);
        layoutLeftView = null;
        buttonPayView.setOnClickListener(null);
        buttonPayView = null;
        layoutWechatView.setOnClickListener(null);
        layoutWechatView = null;
        layoutAlipayView.setOnClickListener(null);
        layoutAlipayView = null;
        this.target = null;
    }
}
