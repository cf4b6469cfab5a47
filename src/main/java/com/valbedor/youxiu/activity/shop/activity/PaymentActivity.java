/*
 * Lets the user pay for an order passed in through Intent extras, using WeChat or Alipay. The
 * chosen method is held only in the selected state of two ImageViews. Tapping pay asks
 * ShopPresenter for payment parameters, and the reply comes back through the PaymentView callbacks
 * queryWechatPaySuccess, queryAlipaySuccess or failed. WeChat reports completion later through the
 * PayListener callback wxOrderComplete. Alipay runs on a worker thread and posts its result to
 * mHandler on the main thread. Both success paths open PaymentSuccessActivity for a result, and
 * payType, orderId and isJustBack are carried forward so both screens navigate the same way.
 */
package com.valbedor.youxiu.activity.shop.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.valbedor.youxiu.Config;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.YApplication;
import com.valbedor.youxiu.activity.home.activity.MusicOrderConfirmActivity;
import com.valbedor.youxiu.activity.my.activity.OrderDetailCommodityActivity;
import com.valbedor.youxiu.activity.my.activity.OrderDetailMusicActivity;
import com.valbedor.youxiu.activity.shop.model.WechatPay;
import com.valbedor.youxiu.activity.shop.presenter.ShopPresenter;
import com.valbedor.youxiu.activity.shop.view.PaymentView;
import com.valbedor.youxiu.alipay.PayResult;
import com.valbedor.youxiu.base.BaseActivity;
import com.valbedor.youxiu.broadcast.PayBroadcast;
import com.valbedor.youxiu.broadcast.listener.PayListener;
import com.valbedor.youxiu.manage.ActivityManager;

import java.util.Map;

/**
 * PaymentActivity
 * <p>
 * 支付
 */

public class PaymentActivity extends BaseActivity implements PaymentView, PayListener {
    /**
     * Message code for Alipay results; mHandler acts on this value and ignores any other.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    @BindView(R.id.layout_left)
    LinearLayout mLeftLayout;
    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.textView_order_code)
    TextView mOrderCodeTextView;
    @BindView(R.id.textView_total_price)
    TextView mTotalPriceTextView;
    @BindView(R.id.imageView_wechat_selected)
    ImageView mWechatImageView;
    @BindView(R.id.imageView_alipay_selected)
    ImageView mAlipayImageView;

    /**
     * Replaced by the server's order string in queryAlipaySuccess before alipay() hands it to the
     * SDK.
     */
    private String alipayOrderInfo = "alipay";
    private WechatPay wechatPay;
    private ShopPresenter shopPresenter;
    private String totalPrice;
    private String orderNo;
    private String orderCode;
    private String orderId;
    /**
     * In this class 1 means a commodity order (shows orderCode, backs out to commodity details)
     * and 2 a music order; the value is also sent to the presenter and the success screen.
     */
    private int payType = 1;
    /**
     * When true, leaving this screen just pops the back stack instead of opening order details and
     * closing checkout screens.
     */
    private boolean isJustBack;

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_payment);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initView() {
        isJustBack = getIntent().getBooleanExtra("isJustBack", false);
        payType = getIntent().getIntExtra("payType", 1);
        orderId = getIntent().getStringExtra("orderId");
        orderCode = getIntent().getStringExtra("orderCode");
        totalPrice = getIntent().getStringExtra("totalPrice");
        orderNo = getIntent().getStringExtra("orderNo");
        shopPresenter = new ShopPresenter(this);
        // Registers this activity so a finished WeChat payment reaches wxOrderComplete.
        PayBroadcast.getInstance().registerListener(this);
        // Example: payType 1 shows orderCode, while payType 2 or any other value shows orderNo.
        mOrderCodeTextView.setText(payType == 1 ? orderCode : orderNo);
        mTotalPriceTextView.setText("¥" + totalPrice);
        mTextView.setText(getString(R.string.payment));
        mLeftLayout.setVisibility(View.VISIBLE);
        // WeChat starts selected, so a pay tap with no choice made queries WeChat.
        mWechatImageView.setSelected(true);
    }

    @SuppressWarnings("unused")
    @OnClick({R.id.layout_left, R.id.button_pay, R.id.layout_wechat, R.id.layout_alipay})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_left:
                //返回
                onBackPressed();
                break;
            case R.id.button_pay:
                //支付
                httpRequestPayInfo();
                // The loading text is set right after the request starts; httpRequestPayInfo
                // itself shows the loading view.
                loadingUpdate("支付中...");
                break;
            case R.id.layout_wechat:
                //微信支付
                mWechatImageView.setSelected(true);
                mAlipayImageView.setSelected(false);
                break;
            case R.id.layout_alipay:
                //支付宝支付
                mWechatImageView.setSelected(false);
                mAlipayImageView.setSelected(true);
                break;
            default:
                break;
        }
    }

    private void httpRequestPayInfo() {
        // The query runs asynchronously, and exactly one of the PaymentView callbacks is expected
        // to close the loading view.
        if (mWechatImageView.isSelected()) {
            shopPresenter.queryWeChatPay(orderId, payType);
        } else {
            shopPresenter.queryAlipay(orderId, payType);
        }
        loadingShow();
    }

    @Override
    public void queryWechatPaySuccess(WechatPay wechatPay) {
        loadingDismiss();
        this.wechatPay = wechatPay;
        // A null result closes the loading view but starts no payment and shows no message.
        if (this.wechatPay != null) {
            weChatPay();
        }
    }

    @Override
    public void queryAlipaySuccess(String orderInfo) {
        loadingDismiss();
        this.alipayOrderInfo = orderInfo;
        // As with WeChat, a null order string ends the flow silently after the loading view
        // closes.
        if (this.alipayOrderInfo != null) {
            alipay();
        }
    }

    @Override
    public void failed(String failure) {
        loadingDismiss();
        toastShow(failure);
    }

    @Override
    public void wxOrderComplete() {
        // WeChat success takes the same route as Alipay status 9000.
        paySuccess();
    }

    private void paySuccess() {
        // Started for a result so the success screen can send RESULT_OK back and close this
        // activity too.
        startActivityForResult(new Intent(this, PaymentSuccessActivity.class)
                        .putExtra("payType", payType)
                        .putExtra("orderId", orderId)
                        .putExtra("isJustBack", isJustBack),
                Config.REQUEST_CODE_1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PaymentSuccessActivity returns RESULT_OK only when isJustBack is false and payType is
        // not 1; this activity then passes RESULT_OK on to its own caller.
        if (requestCode == Config.REQUEST_CODE_1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void weChatPay() {
        // Without the WeChat client no request is sent; the user only sees a toast and can switch
        // to Alipay.
        if (!YApplication.getWxApi().isWXAppInstalled()) {
            toastShow("未安装微信客户端");
            return;
        }
        // Server fields are copied one to one into the request; sendReq only hands it to WeChat,
        // and the outcome arrives later through wxOrderComplete.
        PayReq payRequest = new PayReq();
        payRequest.appId = wechatPay.getAppid();
        payRequest.partnerId = wechatPay.getPartnerid();
        payRequest.prepayId = wechatPay.getPrepayid();
        payRequest.packageValue = wechatPay.get_package();
        payRequest.nonceStr = wechatPay.getNoncestr();
        payRequest.timeStamp = wechatPay.getTimestamp();
        payRequest.sign = wechatPay.getSign();
        YApplication.getWxApi().sendReq(payRequest);
    }

    private void alipay() {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread, and its result map
        // is posted to mHandler rather than touching views here.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                //调用支付宝sdk
                PayTask alipay = new PayTask(PaymentActivity.this);
                Map<String, String> result = alipay.payV2(alipayOrderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked") PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Log.e("PayResultStatus", resultStatus);

                    // Example: status "9000" opens the success screen, "6001" shows a cancel
                    // toast, and any other status, null included, shows a failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess();
                    } else {
                        if (TextUtils.equals(resultStatus, "6001")) {
                            toastShow("支付取消");
                        } else {
                            toastShow("支付失败");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // The left toolbar button also comes here, so both back paths follow these rules.
        if (isJustBack) {
            super.onBackPressed();
        } else if (payType == 1) {
            // Commodity order: open its details, then close the confirm and product screens
            // through ActivityManager so back from details does not return to checkout.
            startActivity(new Intent(this, OrderDetailCommodityActivity.class)
                    .putExtra("orderId", orderId));
            finish();
            ActivityManager.getAppManager().finishActivity(OrderConfirmActivity.class);
            ActivityManager.getAppManager().finishActivity(ShopDetailActivity.class);
        } else if (payType == 2) {
            // Music order: open the music order details and close the music confirm screen.
            startActivity(new Intent(this, OrderDetailMusicActivity.class)
                    .putExtra("orderId", orderId));
            finish();
            ActivityManager.getAppManager().finishActivity(MusicOrderConfirmActivity.class);
        } else {
            super.onBackPressed();
        }
    }

}
