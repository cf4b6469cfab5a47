/*
 * Connects LoginActivity's layout to the activity. The constructor looks up the two text fields
 * and the six clickable views inside source, stores the text fields into the target and routes
 * each click to target.onClick. unbind reverses this and may run only once; a second call throws,
 * because target is already null.
 */
package com.valbedor.youxiu.activity.system.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbedor.youxiu.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {

    /**
     * Set in the constructor and cleared in unbind; a null value here is how unbind detects a
     * repeat call.
     */
    protected T target;

    /**
     * Each of these six fields holds one clickable view, so that unbind can detach its listener
     * later.
     */
    private View view2131231016;
    private View view2131230981;
    private View view2131230801;
    private View view2131231210;
    private View view2131231208;
    private View view2131230906;

    @UiThread
    public LoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails at binding time, quoting the given description, if the id
        // is absent from source or the view is not an EditText.
        target.mUserNameEditText = Utils.findRequiredViewAsType(source, R.id.editText_username, "field 'mUserNameEditText'", EditText.class);
        target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.editText_password, "field 'mPasswordEditText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.imageView_back, "method 'onClick'");
        view2131230906 = view;
        // DebouncingOnClickListener drops a repeat click that arrives before it re-enables on the
        // next frame, which keeps a fast double tap from running onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_login, "method 'onClick'");
        view2131230801 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.textView_register, "method 'onClick'");
        view2131231208 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.textView_retrieve_password, "method 'onClick'");
        view2131231210 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_wechat, "method 'onClick'");
        view2131231016 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_douyin, "method 'onClick'");
        view2131230981 = view;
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
        // Guards against a second unbind, when target and the view fields are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mUserNameEditText = null;
        target.mPasswordEditText = null;

        // Each listener is removed before its field is cleared, since these fields are the only
        // handles to those views here.
        view2131230906.setOnClickListener(null);
        view2131230906 = null;
        view2131230801.setOnClickListener(null);
        view2131230801 = null;
        view2131231208.setOnClickListener(null);
        view2131231208 = null;
        view2131231210.setOnClickListener(null);
        view2131231210 = null;
        view2131231016.setOnClickListener(null);
        view2131231016 = null;
        view2131230981.setOnClickListener(null);
        view2131230981 = null;

        this.target = null;
    }
}
