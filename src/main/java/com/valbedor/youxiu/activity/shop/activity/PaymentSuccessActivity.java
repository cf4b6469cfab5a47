/*
 * Confirmation screen shown after PaymentActivity reports a successful payment. It reads payType,
 * orderId and isJustBack from the Intent built in paySuccess. The back key is swallowed, so the
 * complete button is the only way out, and complete() decides where navigation goes.
 */
package com.valbedor.youxiu.activity.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.my.activity.OrderDetailCommodityActivity;
import com.valbedor.youxiu.base.BaseActivity;
import com.valbedor.youxiu.manage.ActivityManager;

/**
 * PaymentSuccessActivity
 * <p>
 * 支付成功
 */

public class PaymentSuccessActivity extends BaseActivity {
    @BindView(R.id.textView)
    TextView mTextView;
    private String orderId;
    private int payType = 1;
    private boolean isJustBack = false;

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_payment_success);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initView() {
        // Defaults match PaymentActivity, so a missing extra leads to the same branch on both
        // screens.
        isJustBack = getIntent().getBooleanExtra("isJustBack", false);
        payType = getIntent().getIntExtra("payType", 1);
        orderId = getIntent().getStringExtra("orderId");
        // The title bar shows the app name instead of a payment title.
        mTextView.setText(getString(R.string.app_name));
    }

    @SuppressWarnings({"unused", "RedundantSuppression"})
    @OnClick(R.id.button_complete)
    void onClick(View view) {
        // onClick is bound only to button_complete; the id check guards against other views being
        // bound to it later.
        if (view.getId() == R.id.button_complete) {
            complete();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true for back key down and up consumes the key before onBackPressed, so
        // hardware back cannot skip the navigation in complete().
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * With isJustBack this simply finishes, leaving the result unset, so PaymentActivity stays
     * open. For payType 1 it opens the commodity order detail and closes the payment, confirm and
     * product screens. Otherwise RESULT_OK tells PaymentActivity to close itself as well.
     */
    private void complete() {
        if (isJustBack) {
            onBackPressed();
        } else if (payType == 1) {
            startActivity(new Intent(this, OrderDetailCommodityActivity.class)
                    .putExtra("orderId", orderId));
            finish();
            ActivityManager.getAppManager().finishActivity(PaymentActivity.class);
            ActivityManager.getAppManager().finishActivity(OrderConfirmActivity.class);
            ActivityManager.getAppManager().finishActivity(ShopDetailActivity.class);
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

}
