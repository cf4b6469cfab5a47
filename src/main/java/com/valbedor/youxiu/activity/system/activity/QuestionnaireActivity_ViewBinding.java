/*
 * Binds QuestionnaireActivity's three views from source into the activity and forwards clicks on
 * the left layout to onClick. unbind clears those references and throws if it is called a second
 * time.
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
import com.valbedor.youxiu.widget.XWebView;

public class QuestionnaireActivity_ViewBinding<T extends QuestionnaireActivity> implements Unbinder {

    protected T target;

    /**
     * Holds the left layout so that unbind can remove its click listener.
     */
    private View view2131230995;

    @UiThread
    public QuestionnaireActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The left layout is looked up once and used both as the mLeftLayout field, after castView
        // checks that it is a LinearLayout, and as the click target.
        view = Utils.findRequiredView(source, R.id.layout_left, "field 'mLeftLayout' and method 'onClick'");
        target.mLeftLayout = Utils.castView(view, R.id.layout_left, "field 'mLeftLayout'", LinearLayout.class);
        view2131230995 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
        target.mXWebView = Utils.findRequiredViewAsType(source, R.id.xWebView, "field 'mXWebView'", XWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target also serves as the bound flag: null means unbind has already run.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLeftLayout = null;
        target.mTextView = null;
        target.mXWebView = null;

        view2131230995.setOnClickListener(null);
        view2131230995 = null;

        this.target = null;
    }
}
