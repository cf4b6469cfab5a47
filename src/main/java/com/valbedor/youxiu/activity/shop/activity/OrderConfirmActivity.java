/*
 * Confirms a single-item purchase: it shows the goods passed in the intent, lets the user change
 * the quantity with a live total, and reloads the user's default shipping address on every resume.
 * On confirm it asks ShopPresenter to create the order. Results come back through the
 * OrderConfirmView callbacks, and each of them dismisses the loading dialog. After an order is
 * created it waits one second and opens PaymentActivity with the formatted total and the order
 * identifiers. Confirming needs a loaded address; without one, only a toast is shown.
 */
package com.valbedor.youxiu.activity.shop.activity;

import com.valbedor.youxiu.Constants;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.my.activity.AddressManageActivity;
import com.valbedor.youxiu.activity.my.model.Address;
import com.valbedor.youxiu.activity.shop.model.GoodsDetail;
import com.valbedor.youxiu.activity.shop.presenter.ShopPresenter;
import com.valbedor.youxiu.activity.shop.view.OrderConfirmView;
import com.valbedor.youxiu.base.BaseActivity;
import com.valbedor.youxiu.storage.UserSP;
import com.valbedor.youxiu.widget.layout.CountAmountView;

import java.text.DecimalFormat;

public class OrderConfirmActivity extends BaseActivity implements OrderConfirmView {

    @BindView(R.id.layout_left) LinearLayout mLeftLayout;
    @BindView(R.id.textView) TextView mTextView;
    @BindView(R.id.textView_name) TextView mNameTextView;
    @BindView(R.id.textView_phone) TextView mPhoneTextView;
    @BindView(R.id.textView_address) TextView mAddressTextView;
    @BindView(R.id.imageView_goods) RoundedImageView mGoodsImageView;
    @BindView(R.id.textView_goods_name) TextView mGoodsNameTextView;
    @BindView(R.id.textView_goods_price) TextView mGoodsPriceTextView;
    @BindView(R.id.textView_total_price) TextView mTotalPriceTextView;
    @BindView(R.id.textView_hint) TextView mHintTextView;
    @BindView(R.id.countAmountView) CountAmountView mCountAmountView;

    private ShopPresenter shopPresenter;
    private Address address;
    private GoodsDetail goodsDetail;
    /**
     * Total as plain text without the currency sign, in "#0.00" format; it stays "0" until the
     * goods are shown, and it is the value PaymentActivity receives.
     */
    private String totalPrice = "0";

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_confirm);
    }

    @Override
    public void initView() {
        // Null when the caller passes no GoodsDetail extra, in which case the goods section is
        // left unfilled.
        goodsDetail = (GoodsDetail) getIntent().getSerializableExtra("GoodsDetail");
        // The quantity starts at the amount chosen on the detail screen (1 unless changed there).
        mCountAmountView.setGoodsStorage(10);

        mTextView.setText(getString(R.string.order_confirm));
        mLeftLayout.setVisibility(View.VISIBLE);

        shopPresenter = new ShopPresenter(this);
        if (goodsDetail != null)
            setOrderInformation();
    }

    /**
     * Runs after initView and again on each return to this screen, so the default address is
     * fetched afresh after coming back from AddressManageActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        httpRequest();
    }

    private void httpRequest() {
        shopPresenter.queryAddressDefault(UserSP.loadUserId(this));
        loadingShow();
    }

    @Override
    public void setListener() {
        // Keeps goodsDetail's amount in step with the counter, so the order is generated with the
        // chosen quantity; for example, amount 3 at unit price 12 shows "¥36.00" and stores
        // "36.00".
        mCountAmountView.setOnAmountChangeListener(new CountAmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                goodsDetail.setAmount(amount);
                mTotalPriceTextView.setText("¥" + new DecimalFormat("#0.00").format(goodsDetail.getAmount() * goodsDetail.getUnitPrice()));
                totalPrice = new DecimalFormat("#0.00").format(goodsDetail.getAmount() * goodsDetail.getUnitPrice());
            }
        });
    }

    @OnClick({R.id.layout_left, R.id.layout_address, R.id.button_confirm}) void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_left :
                onBackPressed();
                break;

            case R.id.layout_address :
                startActivity(new Intent(this, AddressManageActivity.class));
                break;

            case R.id.button_confirm :
                // The address is set only by the default-address callback, so confirming before
                // that result arrives, or when the user has no default, stops here.
                if (address == null) {
                    toastShow("请先选择地址");
                    return;
                }

                // The order is sent with the address split into name, phone, provinces and
                // details, plus the item id and the current amount. The loading dialog stays up
                // until generateOrderSuccess or failed runs.
                shopPresenter.generateOrder(UserSP.loadUserId(this), address.getName(), address.getPhone(), address.getProvinces(), address.getDetails(), goodsDetail.getItemId(), goodsDetail.getAmount());
                loadingShow("订单生成中...");
                break;
        }
    }

    /**
     * A null result shows the hint and leaves the previous name, phone and address text on screen,
     * but it clears the stored address, so confirm is blocked.
     */
    @Override
    public void queryAddressDefaultSuccess(Address address) {
        loadingDismiss();
        this.address = address;
        if (this.address != null)
            setDefaultAddress();

        mHintTextView.setVisibility(address == null ? View.VISIBLE : View.GONE);
    }

    /**
     * Handler() posts to the looper of the thread running this callback; after 1000 ms the posted
     * task closes the dialog and opens payment. This activity is not finished, so back returns
     * here.
     */
    @Override
    public void generateOrderSuccess(final String orderCode, final String orderId) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingDismiss();
                startActivity(
                        new Intent(OrderConfirmActivity.this, PaymentActivity.class)
                                .putExtra("totalPrice", totalPrice)
                                .putExtra("orderCode", orderCode)
                                .putExtra("orderId", orderId)
                                .putExtra("payType", 1));
            }
        }, 1000);
    }

    /**
     * Shared by the address query and order generation, so a failure in either one clears the
     * loading dialog.
     */
    @Override
    public void failed(String msg) {
        loadingDismiss();
        toastShow(msg);
    }


    /**
     * The image path comes from a separate "image" extra appended to the host constant. The unit
     * price is shown as is, while the total uses the same "#0.00" format as the amount listener.
     */
    private void setOrderInformation() {
        Glide.with(this).load(Constants.Urls.imageUrl_host + getIntent().getStringExtra("image")).into(mGoodsImageView);
        mGoodsNameTextView.setText(goodsDetail.getItemTitle());
        mGoodsPriceTextView.setText("¥" + goodsDetail.getUnitPrice());
        mCountAmountView.setAmount(goodsDetail.getAmount());
        mTotalPriceTextView.setText("¥" + new DecimalFormat("#0.00").format(goodsDetail.getAmount() * goodsDetail.getUnitPrice()));
        totalPrice = new DecimalFormat("#0.00").format(goodsDetail.getAmount() * goodsDetail.getUnitPrice());
    }

    private void setDefaultAddress() {
        mNameTextView.setText(address.getName());
        mPhoneTextView.setText(address.getPhone());
        // Provinces and details are joined with no separator between them.
        mAddressTextView.setText(address.getProvinces() + address.getDetails());
    }
}
