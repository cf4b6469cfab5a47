/*
 * Binds views from a fragment's inflated layout into the fields of an InternetIntroFragment
 * target, and routes clicks on the buy button and the rounded image view to the target's onClick.
 * The constructor does all lookups and listener wiring at once, and unbind undoes it. The two
 * clickable views are also kept in private fields so that unbind can detach their listeners after
 * the target's fields are nulled. The binding can be unbound only once, since a second call finds
 * target already null and throws.
 */
package com.valbedor.youxiu.activity.home.fragment.internet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.widget.layout.AutoFlowLayout;

public class InternetIntroFragment_ViewBinding<T extends InternetIntroFragment> implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value marks the bindings as already
     * cleared.
     */
    protected T target;

    /**
     * The buy button is held here, apart from the target's field, so unbind can still reach it to
     * remove its click listener.
     */
    private View view2131230795;
    private View view2131231097;

    @UiThread
    public InternetIntroFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.mLevelTextView = Utils.findRequiredViewAsType(source, R.id.textView_level, "field 'mLevelTextView'", TextView.class);
        target.mBuyDateTextView = Utils.findRequiredViewAsType(source, R.id.textView_buy_date, "field 'mBuyDateTextView'", TextView.class);
        target.mPagesTextView = Utils.findRequiredViewAsType(source, R.id.textView_pages, "field 'mPagesTextView'", TextView.class);
        target.mOriginalTextView = Utils.findRequiredViewAsType(source, R.id.textView_original_price, "field 'mOriginalTextView'", TextView.class);
        target.mPriceTextView = Utils.findRequiredViewAsType(source, R.id.textView_price, "field 'mPriceTextView'", TextView.class);
        target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.textView_description, "field 'mDescriptionTextView'", TextView.class);
        target.mAutoFlowLayout = Utils.findRequiredViewAsType(source, R.id.autoFlowLayout, "field 'mAutoFlowLayout'", AutoFlowLayout.class);
        target.mAutoFlowLayout1 = Utils.findRequiredViewAsType(source, R.id.autoFlowLayout1, "field 'mAutoFlowLayout1'", AutoFlowLayout.class);
        // The lookup and the cast are separate steps because the same view is both stored in the
        // field and given a listener.
        view = Utils.findRequiredView(source, R.id.button_buy, "field 'mBuyButton' and method 'onClick'");
        target.mBuyButton = Utils.castView(view, R.id.button_buy, "field 'mBuyButton'", Button.class);
        view2131230795 = view;
        // DebouncingOnClickListener filters rapid repeat clicks before doClick forwards the tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both listeners forward to the same onClick, so the target must tell the two
                // sources apart by the view's id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.roundedImageView, "field 'mAdvertiseImageView' and method 'onClick'");
        target.mAdvertiseImageView = Utils.castView(view, R.id.roundedImageView, "field 'mAdvertiseImageView'", RoundedImageView.class);
        view2131231097 = view;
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
        // A second unbind fails here instead of touching views a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every bound field lets the fragment outlive its view hierarchy without holding
        // on to those views.
        target.mLevelTextView = null;
        target.mBuyDateTextView = null;
        target.mPagesTextView = null;
        target.mOriginalTextView = null;
        target.mPriceTextView = null;
        target.mDescriptionTextView = null;
        target.mAutoFlowLayout = null;
        target.mAutoFlowLayout1 = null;
        target.mBuyButton = null;
        target.mAdvertiseImageView = null;

        // Listeners are removed first, because once the private fields are nulled the views can no
        // longer be reached.
        view2131230795.setOnClickListener(null);
        view2131230795 = null;
        view2131231097.setOnClickListener(null);
        view2131231097 = null;

        this.target = null;
    }
}
