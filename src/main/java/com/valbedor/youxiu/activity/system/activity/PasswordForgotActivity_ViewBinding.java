/*
 * Connects PasswordForgotActivity's layout to the activity. The constructor finds six views inside
 * source, fills the target's fields and routes clicks on the code, back and complete buttons to
 * target.onClick. unbind nulls those fields, detaches the three listeners and clears target, so it
 * can run only once; a second call throws.
 */
package com.valbedor.youxiu.activity.system.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbedor.youxiu.R;

public class PasswordForgotActivity_ViewBinding<T extends PasswordForgotActivity> implements Unbinder {

    protected T target;

    /**
     * These three fields hold the clickable views only so that unbind can remove their listeners.
     */
    private View view2131230798;
    private View view2131230797;
    private View view2131230916;

    @UiThread
    public PasswordForgotActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup fails at binding time, quoting its description, if the id is missing from
        // source or the view has a different type.
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
        target.mPhoneEditText = Utils.findRequiredViewAsType(source, R.id.editText_phone, "field 'mPhoneEditText'", EditText.class);
        target.mCodeEditText = Utils.findRequiredViewAsType(source, R.id.editText_code, "field 'mCodeEditText'", EditText.class);
        target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.editText_password, "field 'mPasswordEditText'", EditText.class);
        target.mConfirmPasswordEditText = Utils.findRequiredViewAsType(source, R.id.editText_confirm_password, "field 'mConfirmPasswordEditText'", EditText.class);
        // The code button is found once and serves both as the mCodeButton field, checked by
        // castView to be a Button, and as a click source.
        view = Utils.findRequiredView(source, R.id.button_code, "field 'mCodeButton' and method 'onClick'");
        target.mCodeButton = Utils.castView(view, R.id.button_code, "field 'mCodeButton'", Button.class);
        view2131230797 = view;
        // The debouncing listener ignores a repeat click that arrives before it re-enables on the
        // next frame.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageView_left, "method 'onClick'");
        view2131230916 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_complete, "method 'onClick'");
        view2131230798 = view;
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
        // Refuses a second unbind, when the fields below are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTextView = null;
        target.mPhoneEditText = null;
        target.mCodeEditText = null;
        target.mPasswordEditText = null;
        target.mConfirmPasswordEditText = null;
        target.mCodeButton = null;

        view2131230797.setOnClickListener(null);
        view2131230797 = null;
        view2131230916.setOnClickListener(null);
        view2131230916 = null;
        view2131230798.setOnClickListener(null);
        view2131230798 = null;

        this.target = null;
    }
}
