/*
 * Butter Knife binding for PaymentSuccessActivity. The constructor assigns the activity's title
 * TextView and sends debounced clicks on the complete button to target.onClick. It keeps the
 * button so unbind can remove its listener. unbind clears the field, the button reference and
 * target, and throws if called twice.
 */
package com.valbedor.youxiu.activity.shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbedor.youxiu.R;

/**
 * PaymentSuccessActivity_ViewBinding
 * <p>
 * 支付成功
 */

public class PaymentSuccessActivity_ViewBinding<T extends PaymentSuccessActivity> implements Unbinder {
    protected T target;

    private View buttonCompleteView;

    @UiThread
    public PaymentSuccessActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Fails at bind time with the quoted description if the layout has no R.id.textView of
        // type TextView.
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.button_complete, "method 'onClick'");
        buttonCompleteView = view;
        // Debouncing stops a double tap from running complete() twice and opening order details
        // twice.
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

        target.mTextView = null;

        buttonCompleteView.setOnClickListener(null);
        buttonCompleteView = null;
        this.target = null;
    }
}
