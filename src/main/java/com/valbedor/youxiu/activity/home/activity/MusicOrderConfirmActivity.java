/*
 * Shows a purchase confirmation for one item passed in the Intent as a serializable HomeDetail,
 * then turns a tap on confirm into an order request through HomePresenter. The presenter reports
 * back through generateOrderSuccess or failed, the two MusicOrderConfirmView callbacks. On
 * success, after a half-second delay, the payment screen opens for a result with the price and the
 * returned order number and id. When payment returns RESULT_OK, this screen passes RESULT_OK to
 * its own caller and closes.
 */
package com.valbedor.youxiu.activity.home.activity;

import com.valbedor.youxiu.Config;
import com.valbedor.youxiu.Constants;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.home.model.HomeDetail;
import com.valbedor.youxiu.activity.home.presenter.HomePresenter;
import com.valbedor.youxiu.activity.home.view.MusicOrderConfirmView;
import com.valbedor.youxiu.activity.shop.activity.PaymentActivity;
import com.valbedor.youxiu.base.BaseActivity;
import com.valbedor.youxiu.storage.UserSP;

import java.text.DecimalFormat;

/**
 * 订单确认界面
 */
public class MusicOrderConfirmActivity extends BaseActivity implements MusicOrderConfirmView {
  @BindView(R.id.layout_left)
  LinearLayout mLeftLayout;
  @BindView(R.id.textView)
  TextView     mTextView;
  @BindView(R.id.roundedImageView)
  RoundedImageView mRoundedImageView;
  @BindView(R.id.textView_goods_name)
  TextView         mGoodsNameTextView;
  @BindView(R.id.textView_goods_price)
  TextView         mGoodsPriceTextView;
  @BindView(R.id.textView_total_price)
  TextView         mTotalPriceTextView;

  /**
   * 控制端
   */
  private HomePresenter homePresenter;
  /**
   * 商品详情
   */
  private HomeDetail homeDetail;
  /**
   * 价格
   */
  private String    totalPrice = "0";

  @Override
  public void setContentView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_music_order_confirm);
  }

  @Override
  public void initView() {
    // May be null when the extra is missing; the fields then stay blank and the confirm button
    // only shows a toast.
    homeDetail = (HomeDetail) getIntent().getSerializableExtra("HomeDetail");
    // The activity passes itself as the view, so the presenter's results come back to the two
    // callbacks below.
    homePresenter = new HomePresenter(this);
    mTextView.setText(getString(R.string.order_confirm));
    mLeftLayout.setVisibility(View.VISIBLE);
    if (homeDetail != null) {
      setOrderInformation();
    }
  }

  @Override
  public void setListener() {

  }

  @OnClick({
      R.id.button_confirm, R.id.layout_left
  })
  void onClick(View view) {
    switch (view.getId()) {
      case R.id.layout_left:
        onBackPressed();
        break;
      case R.id.button_confirm:
        // Without the HomeDetail extra there is nothing to order.
        if (homeDetail == null) {
          toastShow("暂无数据");
          break;
        }
        homePresenter.generateMusicOrder(getIntent().getStringExtra("parentType"), homeDetail.getId(), totalPrice, UserSP.loadUserId(this));
        // The loading dialog is dismissed by either callback: after the delay on success, at once
        // on failure.
        loadingShow("订单生成中...");
        break;
    }
  }

  @Override
  public void generateOrderSuccess(final String orderNo, final String orderId) {
    // A Handler made without a Looper uses the calling thread's Looper, so the delayed task runs
    // on the thread that delivered the success callback.
    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        //跳转至支付界面
        loadingDismiss();
        // REQUEST_CODE_1 is the code checked in onActivityResult to detect the payment result.
        startActivityForResult(new Intent(MusicOrderConfirmActivity.this, PaymentActivity.class)
            .putExtra("totalPrice", totalPrice).putExtra("orderNo", orderNo).putExtra("orderId", orderId).putExtra("payType", 2), Config.REQUEST_CODE_1);
      }
    }, 500);
  }

  @Override
  public void failed(String errorCode) {
    loadingDismiss();
    // The error code string is shown to the user as the toast text.
    toastShow(errorCode);
  }

  /**
   * 设置订单信息
   */
  private void setOrderInformation() {
    // The image path from HomeDetail is joined to the image host; the default drawable is shown
    // while loading and when loading fails.
    Glide.with(this).load(Constants.Urls.imageUrl_host + homeDetail.getListPic())
        .dontAnimate()
        .placeholder(R.drawable.image_default)
        .error(R.drawable.image_default)
        .into(mRoundedImageView);
    mGoodsNameTextView.setText(homeDetail.getName());
    // The promotion price is used unless it equals 0. For example, price 120 with promotion 88
    // shows "¥88.00"; price 99.5 with promotion 0 shows "¥99.50", because "#0.00" always prints
    // two decimals and at least one integer digit.
    mGoodsPriceTextView.setText("¥" + new DecimalFormat("#0.00").format(homeDetail.getPromotionPrice() == 0 ?
        homeDetail.getPrice() : homeDetail.getPromotionPrice()));
    mTotalPriceTextView.setText("¥" + new DecimalFormat("#0.00").format(homeDetail.getPromotionPrice() == 0 ?
        homeDetail.getPrice() : homeDetail.getPromotionPrice()));
    // Chooses the price by the same rule, but through String.valueOf, so this value is not rounded
    // to two decimals like the labels above.
    totalPrice = String.valueOf(homeDetail.getPromotionPrice() == 0 ?
        homeDetail.getPrice() :
        homeDetail.getPromotionPrice());
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful return from the payment started in generateOrderSuccess closes this
    // screen; a cancelled payment leaves it open so the user can try again.
    if (requestCode == Config.REQUEST_CODE_1 && resultCode == RESULT_OK) {
      setResult(RESULT_OK);
      onBackPressed();
    }
  }
}
