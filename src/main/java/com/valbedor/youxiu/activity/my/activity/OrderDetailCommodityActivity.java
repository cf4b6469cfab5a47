/*
 * Shows one goods order and lets the user pay for it or confirm receipt. Each onResume asks
 * MyPresenter for the order named by the "orderId" intent extra and shows a loading indicator.
 * Results come back through the OrderDetailCommodityView callbacks, and each callback dismisses
 * the indicator. A successful query stores the order, fills the views and calls setStatus, which
 * picks the label, colour and visible controls from the numeric state. The pay and confirm buttons
 * read the stored order, and a successful confirmation runs the same query again so the screen
 * shows the new state.
 */
package com.valbedor.youxiu.activity.my.activity;

import com.valbedor.youxiu.Constants;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.my.model.OrderGoodsDetail;
import com.valbedor.youxiu.activity.my.presenter.MyPresenter;
import com.valbedor.youxiu.activity.my.view.OrderDetailCommodityView;
import com.valbedor.youxiu.activity.shop.activity.PaymentActivity;
import com.valbedor.youxiu.base.BaseActivity;
import com.valbedor.youxiu.util.DateUtils;

/**
 * 类描述：购买商品订单详情
 */

public class OrderDetailCommodityActivity extends BaseActivity implements OrderDetailCommodityView {

    @BindView(R.id.layout_left)
    LinearLayout mLeftLayout;
    @BindView(R.id.textView)
    TextView mTextView;

    @BindView(R.id.imageView_goods)
    RoundedImageView mRoundedImageView;
    @BindView(R.id.textView_goods_name)
    TextView mGoodsNameTextView;
    @BindView(R.id.textView_goods_price)
    TextView mGoodsPriceTextView;
    @BindView(R.id.textView_goods_count)
    TextView mGoodsCountTextView;

    @BindView(R.id.textView_address_name)
    TextView mAddressNameTextView;
    @BindView(R.id.textView_address_phone)
    TextView mAddressPhoneTextView;
    @BindView(R.id.textView_address_detail)
    TextView mAddressDetailTextView;

    @BindView(R.id.textView_order_code)
    TextView mOrderCodeTextView;
    @BindView(R.id.textView_order_date)
    TextView mOrderDateTextView;
    @BindView(R.id.textView_order_pay)
    TextView mOrderPayTextView;
    @BindView(R.id.textView_order_price)
    TextView mOrderPriceTextView;
    @BindView(R.id.textView_order_status)
    TextView mOrderStatusTextView;
    @BindView(R.id.textView_send_date)
    TextView mSendDateTextView;
    @BindView(R.id.textView_tracking_number)
    TextView mTrackingNumberTextView;
    @BindView(R.id.textView_express)
    TextView mExpressTextView;

    @BindView(R.id.layout_complete)
    LinearLayout mCompleteLayout;
    @BindView(R.id.button_pay)
    Button mPayButton;
    @BindView(R.id.button_confirm)
    Button mConfirmButton;

    /**
     * Last order delivered by the presenter. It is null until the first successful query, and each
     * later result replaces it, even a null one. The click handler reads it for the payment extras
     * and for the receipt confirmation.
     */
    private OrderGoodsDetail orderGoodsDetail;
    /**
     * Created in initView and used for both the detail query and the receipt confirmation, so it
     * must be set before onResume calls httpRequest.
     */
    private MyPresenter myPresenter;

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_commodity_order_detail);
    }

    @Override
    public void initView() {
        mTextView.setText(getString(R.string.order_detail));
        mLeftLayout.setVisibility(View.VISIBLE);
        myPresenter = new MyPresenter(this);
    }

    /**
     * Pairs the query with loadingShow. The matching loadingDismiss comes from
     * queryOrderDetailCommoditySuccess or failed, whichever the presenter calls.
     */
    private void httpRequest() {
        myPresenter.queryOrderGoodsDetail(getIntent().getStringExtra("orderId"));
        loadingShow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying here rather than once at creation reloads the order each time the screen comes
        // back to the front, for example after PaymentActivity closes, so a state change made
        // there shows up.
        httpRequest();
    }

    @Override
    public void setListener() {

    }

    @OnClick({R.id.layout_left, R.id.button_cancel, R.id.button_pay, R.id.button_confirm})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_left:
                onBackPressed();
                break;
            case R.id.button_cancel:
                break;
            case R.id.button_pay:
                // Goods orders pass payType 1 and send the order code under "orderCode". The total
                // is turned into a string with String.valueOf before it goes into the extras.
                startActivity(new Intent(this, PaymentActivity.class)
                        .putExtra("totalPrice", String.valueOf(orderGoodsDetail.getTotalPrice()))
                        .putExtra("orderCode", orderGoodsDetail.getOrderCode())
                        .putExtra("orderId", orderGoodsDetail.getOrderId())
                        .putExtra("payType", 1)
                        .putExtra("isJustBack", true));
                break;
            case R.id.button_confirm:
                // Confirmation sends the order-details id, not the order id used by the query.
                // confirmReceiptSuccess then reloads the order.
                myPresenter.confirmReceipt(orderGoodsDetail.getOrderDetailsId());
                loadingShow();
                break;
        }
    }

    @Override
    public void queryOrderDetailCommoditySuccess(OrderGoodsDetail orderGoodsDetail) {
        loadingDismiss();
        this.orderGoodsDetail = orderGoodsDetail;
        // A null result leaves every view showing what it last held, even though the stored order
        // has just been cleared.
        if (this.orderGoodsDetail != null) {
            setOrderGoodsDetailInformation();
        }
    }

    @Override
    public void confirmReceiptSuccess() {
        loadingDismiss();
        // Reloading after confirmation lets setStatus redraw the label, colour and buttons for
        // whatever state the server now reports.
        httpRequest();
    }

    @Override
    public void failed(String error) {
        loadingDismiss();
        toastShow(error);
    }

    private void setOrderGoodsDetailInformation() {
        // The cover path is appended to the image host from Constants. Glide shows image_default
        // while loading and also when loading fails.
        Glide.with(context).load(Constants.Urls.imageUrl_host + orderGoodsDetail.getItemCoverImg()).dontAnimate().placeholder(R.drawable.image_default)
                .error(R.drawable.image_default).into(mRoundedImageView);
        mGoodsNameTextView.setText(orderGoodsDetail.getItemTitle());
        // Price and count get a prefix: the sign U+00A5 for price and "x" for count. A unit price
        // of 12.5 and a count of 3 show as ¥12.5 and x3.
        mGoodsPriceTextView.setText("\u00A5" + orderGoodsDetail.getItemUnitPrice());
        mGoodsCountTextView.setText("x" + orderGoodsDetail.getItemNum());

        mAddressNameTextView.setText(orderGoodsDetail.getName());
        mAddressPhoneTextView.setText(orderGoodsDetail.getPhone());
        mAddressDetailTextView.setText(orderGoodsDetail.getAddress());

        mOrderCodeTextView.setText(orderGoodsDetail.getOrderCode());
        mExpressTextView.setText(orderGoodsDetail.getExpress());
        // Goods orders format the creation date with formatDateWithSecondByDateTime.
        mOrderDateTextView.setText(DateUtils.formatDateWithSecondByDateTime(orderGoodsDetail.getCreateDate()));
        mOrderPayTextView.setText(orderGoodsDetail.getPayMethod());
        mOrderPriceTextView.setText("\u00A5" + orderGoodsDetail.getTotalPrice());

        // The state arrives as a string and is parsed here, so a value that is not a number makes
        // Integer.parseInt throw NumberFormatException before any status is shown.
        setStatus(Integer.parseInt(orderGoodsDetail.getState()));
    }

    /**
     * Sets the status label, its colour and the controls shown. State 0 shows only the pay button.
     * State 1 hides both buttons and the shipping block. States 2 and 5 show the shipping block
     * with send date and courier number; state 2 also shows the confirm-receipt button. Any other
     * value keeps the default label and colour and leaves the shipping block as it was.
     */
    private void setStatus(int status) {
        String statusValue = "待支付";
        int colorValue = R.color.colorPrimary;
        switch (status) {
            case 0:
                statusValue = "待支付";
                colorValue = R.color.colorPrimary;
                mPayButton.setVisibility(View.VISIBLE);
                mConfirmButton.setVisibility(View.GONE);
                mCompleteLayout.setVisibility(View.GONE);
                break;
            // States 5 and 2 fill the shipping block the same way, using the order's update date
            // as the send date and the courier number as the tracking number.
            case 5:
                statusValue = "已完成";
                colorValue = R.color.colorGreenDark;
                mPayButton.setVisibility(View.GONE);
                mConfirmButton.setVisibility(View.GONE);
                mCompleteLayout.setVisibility(View.VISIBLE);
                mSendDateTextView.setText(DateUtils.formatDateWithSecondByDateTime(orderGoodsDetail.getUpdateDate()));
                mTrackingNumberTextView.setText(orderGoodsDetail.getCourierNumber());
                mCompleteLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                statusValue = "待发货";
                colorValue = R.color.colorBlue;
                mPayButton.setVisibility(View.GONE);
                mConfirmButton.setVisibility(View.GONE);
                mCompleteLayout.setVisibility(View.GONE);
                break;
            case 2:
                statusValue = "已发货";
                colorValue = R.color.colorGreen;
                mPayButton.setVisibility(View.GONE);
                mConfirmButton.setVisibility(View.VISIBLE);
                mCompleteLayout.setVisibility(View.VISIBLE);
                mSendDateTextView.setText(DateUtils.formatDateWithSecondByDateTime(orderGoodsDetail.getUpdateDate()));
                mTrackingNumberTextView.setText(orderGoodsDetail.getCourierNumber());
                mCompleteLayout.setVisibility(View.VISIBLE);
                break;
            default:
                mPayButton.setVisibility(View.GONE);
                mConfirmButton.setVisibility(View.GONE);
                break;
        }
        // Label and colour are applied after the switch, so every branch sets both, including
        // default with its initial values.
        mOrderStatusTextView.setText(statusValue);
        mOrderStatusTextView.setTextColor(ContextCompat.getColor(context, colorValue));
    }
}
