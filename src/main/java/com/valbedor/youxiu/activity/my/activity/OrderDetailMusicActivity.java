/*
 * Shows one music order and lets the user start payment while it is unpaid. Each onResume asks
 * MyPresenter for the order named by the "orderId" extra, and queryOrderDetailMusicSuccess stores
 * the result and fills the views. The order's usages string drives the layout. "music" shows every
 * music type with the chosen ones highlighted, any other value shows the album flow, and only
 * "album" refills that flow. The title is found by matching usages against tabType, and setStatus
 * maps the numeric status to a label, colour and pay-button visibility.
 */
package com.valbedor.youxiu.activity.my.activity;

import com.valbedor.youxiu.Constants;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valbedor.youxiu.Config;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.my.model.OrderMusicDetail;
import com.valbedor.youxiu.activity.my.presenter.MyPresenter;
import com.valbedor.youxiu.activity.my.view.OrderDetailMusicView;
import com.valbedor.youxiu.activity.shop.activity.PaymentActivity;
import com.valbedor.youxiu.base.BaseActivity;
import com.valbedor.youxiu.util.DateUtils;
import com.valbedor.youxiu.widget.layout.AutoFlowLayout;

/**
 * 类描述：购买音乐订单详情
 */

public class OrderDetailMusicActivity extends BaseActivity implements OrderDetailMusicView {

    @BindView(R.id.layout_left)
    LinearLayout mLeftLayout;
    @BindView(R.id.textView)
    TextView mTextView;

    @BindView(R.id.textView_goods_name)
    TextView mGoodsNameTextView;
    @BindView(R.id.textView_goods_price)
    TextView mGoodsPriceTextView;
    @BindView(R.id.autoFlowLayout)
    AutoFlowLayout mAutoFlowLayout;
    @BindView(R.id.autoFlowLayout_album)
    AutoFlowLayout mAlbumAutoFlowLayout;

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

    @BindView(R.id.button_pay)
    Button mPayButton;
    @BindView(R.id.imageView_goods)
    RoundedImageView mRoundedImageView;

    /**
     * Last order delivered by the presenter. It is null before the first query, and each result
     * replaces it, even a null one. The pay button reads it for its extras.
     */
    private OrderMusicDetail orderMusicDetail;
    private MyPresenter myPresenter;
    /**
     * Usage keys indexed together with Config.homeTabTitle. Position i here must match the title
     * at position i, because getDetailType uses the matching index to pick the title.
     */
    private static final String[] tabType = new String[]{"music", "album", "netless", "majles"};

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_music_order_detail);
    }

    @Override
    public void initView() {
        // The presenter is created before the title views are touched. onResume's query depends on
        // it being set.
        myPresenter = new MyPresenter(this);
        mTextView.setText(getString(R.string.order_detail));
        mLeftLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Pairs the query with loadingShow. queryOrderDetailMusicSuccess or failed dismisses the
     * indicator.
     */
    private void httpRequest() {
        myPresenter.queryOrderMusicDetail(getIntent().getStringExtra("orderId"));
        loadingShow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up a status change after returning from PaymentActivity.
        httpRequest();
    }

    @Override
    public void setListener() {

    }

    @OnClick({R.id.layout_left, R.id.button_cancel, R.id.button_pay})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_left:
                onBackPressed();
                break;
            case R.id.button_cancel:
                break;
            case R.id.button_pay:
                // Music orders open PaymentActivity with payType 2, sending the pay amount as a
                // string and the order number as "orderNo".
                startActivity(new Intent(this, PaymentActivity.class)
                        .putExtra("totalPrice", String.valueOf(orderMusicDetail.getPayAmount()))
                        .putExtra("orderNo", orderMusicDetail.getOrderNo())
                        .putExtra("orderId", orderMusicDetail.getOrderId())
                        .putExtra("payType", 2)
                        .putExtra("isJustBack", true));
                break;
        }
    }

    @Override
    public void queryOrderDetailMusicSuccess(OrderMusicDetail orderMusicDetail) {
        loadingDismiss();
        this.orderMusicDetail = orderMusicDetail;
        // A null result clears the stored order but leaves the views showing their previous
        // contents.
        if (this.orderMusicDetail != null) {
            setOrderMusicDetailInformation();
        }
    }

    @Override
    public void failed(String error) {
        loadingDismiss();
        toastShow(error);
    }

    private void setOrderMusicDetailInformation() {
        // The photo path is appended to the image host, and image_default is shown both while
        // loading and on error.
        Glide.with(context).load(Constants.Urls.imageUrl_host + orderMusicDetail.getPhoto()).dontAnimate().placeholder(R.drawable.image_default)
                .error(R.drawable.image_default).into(mRoundedImageView);
        mGoodsNameTextView.setText(orderMusicDetail.getTarget());
        // The price view shows the order-type title from getDetailType, not an amount. The amount
        // appears only in the order price view.
        mGoodsPriceTextView.setText(getDetailType());

        mOrderCodeTextView.setText(orderMusicDetail.getOrderNo());
        // Music orders format their date with formatDateByDateTime, while goods orders use
        // formatDateWithSecondByDateTime.
        mOrderDateTextView.setText(DateUtils.formatDateByDateTime(orderMusicDetail.getOrderTime()));
        mOrderPayTextView.setText(orderMusicDetail.getPayMode());
        // Prefixed with the sign U+00A5, so an amount of 30 shows as ¥30.
        mOrderPriceTextView.setText("\u00A5" + orderMusicDetail.getPayAmount());

        // The status comes as a string, so a non-numeric value throws NumberFormatException here,
        // before either flow layout is touched.
        setStatus(Integer.parseInt(orderMusicDetail.getOrderStatus()));
        // Only "music" and "album" rebuild a flow, and only when content is non-null. Other usages
        // leave both flows with their previous children.
        if (orderMusicDetail.getUsages().equals("music")) {
            if (orderMusicDetail.getContent() != null) {
                setSingleAutoFlowLayout();
            }
        } else if (orderMusicDetail.getUsages().equals("album")) {
            if (orderMusicDetail.getContent() != null) {
                setAlbumAutoFlowLayout();
            }
        }

        mAutoFlowLayout.setVisibility(orderMusicDetail.getUsages().equals("music") ? View.VISIBLE : View.GONE);
        // The album flow is shown for every usage except "music". For "netless" it becomes visible
        // but keeps whatever children it already had.
        mAlbumAutoFlowLayout.setVisibility(!orderMusicDetail.getUsages().equals("music") ? View.VISIBLE : View.GONE);
    }

    private void setSingleAutoFlowLayout() {
        // Clearing first stops each resume reload from adding a second set of chips.
        mAutoFlowLayout.removeAllViews();
        // One chip per Config.musicType entry, in array order, so child i holds type i.
        for (int i = 0; i < Config.musicType.length; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_my_order_item, null);
            TextView textView = view.findViewById(R.id.textView);
            textView.setText(Config.musicType[i]);
            mAutoFlowLayout.addView(view);
        }

        // content holds 1-based indexes of the selected music types
        String[] contents = orderMusicDetail.getContent().split(",");
        for (String content : contents) {
            // The 1-based index is turned into a child index. For example, content "1,3"
            // highlights children 0 and 2. Each index must lie between 1 and
            // Config.musicType.length for a child to exist.
            View view = mAutoFlowLayout.getChildAt(Integer.parseInt(content) - 1);
            TextView textView = view.findViewById(R.id.textView);
            textView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            textView.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_primary_border_30));
        }
    }

    /**
     * Each comma-separated content item becomes its own highlighted chip: "A,B" gives two chips
     * labelled A and B. The flow is cleared first so reloads do not add duplicates.
     */
    private void setAlbumAutoFlowLayout() {
        mAlbumAutoFlowLayout.removeAllViews();
        String[] contents = orderMusicDetail.getContent().split(",");
        for (int i = 0; i < contents.length; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_my_order_item, null);
            TextView textView = view.findViewById(R.id.textView);
            textView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            textView.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_primary_border_30));
            textView.setText(contents[i]);
            mAlbumAutoFlowLayout.addView(view);
        }
    }

    /**
     * Maps 1-based indexes to type names, each followed by a tab. "2,1" gives the second name, a
     * tab, the first name and a tab. A null input gives an empty string.
     */
    private String getMusicTypes(String contents) {
        String music_type = "";
        if (contents != null) {
            String[] type_s = contents.split(",");
            for (int i = 0; i < type_s.length; i++) {
                music_type += Config.musicType[Integer.parseInt(type_s[i]) - 1] + "\t";
            }
        }
        return music_type;
    }
    /**
     * Scans the title array and returns the title whose tabType key equals usages, or an empty
     * string if none matches.
     */
    private String getDetailType(){
        String detailTx="";
        for (int i = 0; i < Config.homeTabTitle.length; i++) {
            if(orderMusicDetail.getUsages().equals(tabType[i])){
                detailTx=Config.homeTabTitle[i];
            }
        }
        return detailTx;
    }
    /**
     * Every status sets its own label and colour. Any value other than 0 or 1 gets the fallback
     * label in green, and the pay button shows only for 0.
     */
    private void setStatus(int status) {
        String statusValue;
        int colorValue;
        switch (status) {
            case 0:
                statusValue = "待支付";
                colorValue = R.color.colorPrimary;
                mPayButton.setVisibility(View.VISIBLE);
                break;
            case 1:
                statusValue = "已购买";
                colorValue = R.color.colorBlue;
                mPayButton.setVisibility(View.GONE);
                break;
            default:
                statusValue = "未知";
                colorValue = R.color.colorGreen;
                mPayButton.setVisibility(View.GONE);
                break;
        }
        mOrderStatusTextView.setText(statusValue);
        mOrderStatusTextView.setTextColor(ContextCompat.getColor(context, colorValue));
    }
}
