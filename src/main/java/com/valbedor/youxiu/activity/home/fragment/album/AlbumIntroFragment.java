/*
 * Shows one album's summary: level, page count, list and discounted prices, purchase date,
 * description, tags built from its content ids and an advertisement image. initView reads the
 * arguments and then triggers the one-time fill in initSingleInformation once the page is also
 * visible. The buy button leads through a login check to the order screen, whose successful result
 * is passed to AlbumActivity. Purchase changes come back through updateHomeDetail or setPurchased,
 * which only restyle the buy button.
 */
package com.valbedor.youxiu.activity.home.fragment.album;

import com.valbedor.youxiu.Constants;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valbedor.youxiu.Config;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.LoginCheckActivity;
import com.valbedor.youxiu.activity.home.activity.AlbumActivity;
import com.valbedor.youxiu.activity.home.activity.MusicOrderConfirmActivity;
import com.valbedor.youxiu.activity.home.model.HomeDetail;
import com.valbedor.youxiu.activity.shop.activity.ShopDetailActivity;
import com.valbedor.youxiu.base.BasePageFragment;
import com.valbedor.youxiu.util.DateUtils;
import com.valbedor.youxiu.widget.layout.AutoFlowLayout;

import java.text.DecimalFormat;

public class AlbumIntroFragment extends BasePageFragment {

  @BindView(R.id.textView_level)
  TextView mLevelTextView;
  @BindView(R.id.textView_buy_date)
  TextView mBuyDateTextView;
  @BindView(R.id.textView_pages)
  TextView mPagesTextView;
  @BindView(R.id.textView_original_price)
  TextView mOriginalTextView;
  @BindView(R.id.textView_price)
  TextView mPriceTextView;
  @BindView(R.id.textView_description)
  TextView mDescriptionTextView;
  @BindView(R.id.autoFlowLayout)
  AutoFlowLayout mAutoFlowLayout;
  @BindView(R.id.autoFlowLayout1)
  AutoFlowLayout mAutoFlowLayout1;
  @BindView(R.id.button_buy)
  Button mBuyButton;
  @BindView(R.id.roundedImageView)
  RoundedImageView mAdvertiseImageView;

  /**
   * Together with the inherited isVisible flag, these let the summary be filled once, and only
   * after the views exist and the page is shown.
   */
  private boolean hasLoadedOnce;
  private boolean isPrepared;

  private HomeDetail homeDetail;

  private String parentType;

  @Override
  public View setFragmentView(LayoutInflater inflater, ViewGroup container) {
    return inflater.inflate(R.layout.fragment_album_introduction, container, false);
  }

  @Override
  public void setListener() {

  }

  @Override
  public void initView() {
    parentType = getArguments().getString("parentType");
    homeDetail = (HomeDetail) getArguments().getSerializable("HomeDetail");

    // Strikes through the original price, keeping the paint's other flags.
    mOriginalTextView.getPaint().setFlags(mOriginalTextView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

    isPrepared = true;
    lazyLoad();
  }

  @Override
  protected void lazyLoad() {
    if (!isPrepared || !isVisible || hasLoadedOnce) {
      return;
    }
    hasLoadedOnce = true;

    initSingleInformation();
  }

  @OnClick({R.id.button_buy, R.id.roundedImageView})
  void onClick(View v) {
    switch (v.getId()) {
      case R.id.button_buy:
        // Nothing opens without login. The cast requires the host to be AlbumActivity, whose
        // callback is passed to the check.
        if (LoginCheckActivity.checkLogin(getActivity(), ((AlbumActivity) getActivity()).loginCallback)) {
          startActivityForResult(new Intent(getActivity(), MusicOrderConfirmActivity.class)
              .putExtra("parentType", parentType)
              .putExtra("HomeDetail", homeDetail), Config.REQUEST_CODE_1);
        }
        break;
      case R.id.roundedImageView:
        // The advertisement image opens its shop item, identified by the album's ad id.
        startActivity(new Intent(getActivity(), ShopDetailActivity.class)
            .putExtra("ShopGoodId", homeDetail.getAdId())
            .putExtra("image", homeDetail.getAdImage())
        );
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == Config.REQUEST_CODE_1 && resultCode == Activity.RESULT_OK) {
      ((AlbumActivity) getActivity()).refreshPurchased(1);
    }
  }

  /**
   * Keeps the new album but restyles only the buy button; prices and other texts keep their values
   * from the first fill.
   */
  public void updateHomeDetail(HomeDetail homeDetail) {
    this.homeDetail = homeDetail;
    setPurchased(homeDetail.getPurchased());
  }

  public void setPurchased(int purchased) {
    // Only 0 leaves the button enabled with the first label; any other value disables it and
    // switches to the second label.
    mBuyButton.setEnabled(purchased == 0);
    mBuyButton.setText(purchased == 0 ? "购买" : "已购买");
  }

  private void initSingleInformation() {
    mLevelTextView.setText("难度：" + homeDetail.getLevel() + "级");
    mPagesTextView.setText("每种曲谱各：" + homeDetail.getPages() + "页");
    // "#0.00" gives two decimals and at least one integer digit, e.g. 12.5 becomes 12.50 and 0.5
    // becomes 0.50.
    mOriginalTextView.setText("原价：¥" + new DecimalFormat("#0.00").format(homeDetail.getPrice()));
    // A promotion price of 0 falls back to the list price, e.g. price 30 with promotion 0 shows
    // 30.00 on both lines.
    mPriceTextView.setText("优惠价：¥" + new DecimalFormat("#0.00").format(homeDetail.getPromotionPrice() == 0 ? homeDetail.getPrice() : homeDetail.getPromotionPrice()));
    mDescriptionTextView.setText(homeDetail.getDescription());

    mBuyButton.setEnabled(homeDetail.getPurchased() == 0);
    mBuyButton.setText(homeDetail.getPurchased() == 0 ? "购买" : "已购买");
    // INVISIBLE rather than GONE keeps the row's space; the text is still set even when hidden.
    mBuyDateTextView.setVisibility(homeDetail.getPayTime().equals("") ? View.INVISIBLE : View.VISIBLE);
    mBuyDateTextView.setText("购买日期：" + DateUtils.formatDateByDateTime(homeDetail.getPayTime()));

    initAutoFlowLayout(homeDetail.getContentIdList());

    // The stored ad image is a path appended to the configured image host.
    Glide.with(getActivity()).load(Constants.Urls.imageUrl_host + homeDetail.getAdImage()).into(mAdvertiseImageView);
  }

  // ids below 5 go to the first flow layout, the rest to the second
  private void initAutoFlowLayout(String idList) {
    // With no ids, both flow layouts stay empty.
    if (idList == null || idList.equals("")) {
      return;
    }
    // Each id is a 1-based index into Config.musicType, e.g. "2,6" puts musicType[1] in the first
    // layout and musicType[5] in the second; a non-numeric id throws NumberFormatException.
    String[] position = idList.split(",");
    for (int i = 0; i < position.length; i++) {
      View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_single_detail_item, null);
      TextView textView = (TextView) view.findViewById(R.id.textView);
      textView.setText(Config.musicType[Integer.parseInt(position[i]) - 1]);
      // Ids 1 to 4 go to the first layout here, and the second pass adds 5 and up to the other, so
      // each parsed id yields exactly one tag.
      if (Integer.parseInt(position[i]) < 5) {
        mAutoFlowLayout.addView(view);
      }
    }
    mAutoFlowLayout.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
      @Override
      public void onItemClick(int position, View v) {
      }
    });
    for (int i = 0; i < position.length; i++) {
      View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_single_detail_item, null);
      TextView textView = (TextView) view.findViewById(R.id.textView);
      textView.setText(Config.musicType[Integer.parseInt(position[i]) - 1]);
      if (Integer.parseInt(position[i]) >= 5) {
        mAutoFlowLayout1.addView(view);
      }
    }
  }
}
