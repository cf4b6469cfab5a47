/*
 * Shows the introduction tab of a purchasable item: level, page count, original and promotion
 * price, description, purchase state and date, content type tags and an advertising image.
 * Everything is filled once from the HomeDetail argument in initSingleInformation, the first time
 * lazyLoad runs with the page visible. After a login check, the buy button starts an order screen
 * for a result, and a successful order is forwarded to the host, which must be an
 * InternetClassActivity because getActivity() is cast to it. updateHomeDetail and setPurchased
 * refresh only the buy button.
 */
package com.valbedor.youxiu.activity.home.fragment.internet;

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
import com.valbedor.youxiu.activity.home.activity.InternetClassActivity;
import com.valbedor.youxiu.activity.home.activity.MusicOrderConfirmActivity;
import com.valbedor.youxiu.activity.home.model.HomeDetail;
import com.valbedor.youxiu.activity.shop.activity.ShopDetailActivity;
import com.valbedor.youxiu.base.BasePageFragment;
import com.valbedor.youxiu.util.DateUtils;
import com.valbedor.youxiu.widget.layout.AutoFlowLayout;

import java.text.DecimalFormat;

public class InternetIntroFragment extends BasePageFragment {

    @BindView(R.id.autoFlowLayout)
    AutoFlowLayout mAutoFlowLayout;
    @BindView(R.id.autoFlowLayout1)
    AutoFlowLayout mAutoFlowLayout1;
    @BindView(R.id.button_buy)
    Button mBuyButton;
    @BindView(R.id.textView_buy_date)
    TextView mBuyDateTextView;
    @BindView(R.id.textView_description)
    TextView mDescriptionTextView;
    @BindView(R.id.textView_level)
    TextView mLevelTextView;
    @BindView(R.id.textView_original_price)
    TextView mOriginalTextView;
    @BindView(R.id.textView_pages)
    TextView mPagesTextView;
    @BindView(R.id.textView_price)
    TextView mPriceTextView;
    @BindView(R.id.roundedImageView)
    RoundedImageView mAdvertiseImageView;

    private boolean isPrepared, hasLoadedOnce;
    private HomeDetail homeDetail;
    private String parentType;
    
    @Override
    public View setFragmentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_album_introduction, container, false);
    }

    @Override
    public void initView() {
        parentType = getArguments().getString("parentType");
        homeDetail = (HomeDetail) getArguments().getSerializable("HomeDetail");
        // ORs in the strike-through flag so the paint's other flags are kept, which draws the
        // original price crossed out.
        mOriginalTextView.getPaint().setFlags(mOriginalTextView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void setListener() {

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
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.roundedImageView:
                // The ad image opens the shop detail for the ad's id and passes the image path as
                // well.
                startActivity(new Intent(getActivity(), ShopDetailActivity.class)
                        .putExtra("ShopGoodId", homeDetail.getAdId())
                        .putExtra("image", homeDetail.getAdImage()));
                break;
            case R.id.button_buy:
                // Nothing opens when checkLogin returns false.
                if (LoginCheckActivity.checkLogin(getActivity(), ((InternetClassActivity) getActivity()).loginCallback)) {
                    startActivityForResult(new Intent(getActivity(), MusicOrderConfirmActivity.class)
                            .putExtra("parentType", parentType)
                            .putExtra("HomeDetail", homeDetail), Config.REQUEST_CODE_1);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == Config.REQUEST_CODE_1 && resultCode == Activity.RESULT_OK) {
            ((InternetClassActivity) getActivity()).refreshPurchased(1);
        }
    }

    /**
     * Only the buy button follows the new detail; the labels filled by initSingleInformation keep
     * their old values.
     */
    public void updateHomeDetail(HomeDetail homeDetail) {
        this.homeDetail = homeDetail;
        setPurchased(homeDetail.getPurchased());
    }

    public void setPurchased(int purchased) {
        // The button is enabled only while purchased is 0; any other value shows the
        // already-bought label.
        mBuyButton.setEnabled(purchased == 0);
        mBuyButton.setText(purchased == 0 ? "购买" : "已购买");
    }

    private void initSingleInformation() {
        mLevelTextView.setText("难度：" + homeDetail.getLevel() + "级");
        mPagesTextView.setText("每种曲谱各：" + homeDetail.getPages() + "页");
        mOriginalTextView.setText("原价：¥" + new DecimalFormat("#0.00").format(homeDetail.getPrice()));
        // A promotion price of 0 means no promotion, so the regular price is shown: price 120 with
        // promotion 0 gives 120.00 on both lines, and promotion 99.5 gives 99.50. The pattern
        // "#0.00" keeps at least one integer digit and two decimals, so 0.5 prints as 0.50.
        mPriceTextView.setText("优惠价：¥" + new DecimalFormat("#0.00")
                .format(homeDetail.getPromotionPrice() == 0 ? homeDetail.getPrice() : homeDetail.getPromotionPrice()));

        mDescriptionTextView.setText(homeDetail.getDescription());

        mBuyButton.setEnabled(homeDetail.getPurchased() == 0);
        mBuyButton.setText(homeDetail.getPurchased() == 0 ? "购买" : "已购买");

        // INVISIBLE hides the date but keeps its space in the layout, and the text is set even
        // while it is hidden.
        mBuyDateTextView.setVisibility(homeDetail.getPayTime().equals("") ? View.INVISIBLE : View.VISIBLE);
        mBuyDateTextView.setText("购买日期：" + DateUtils.formatDateByDateTime(homeDetail.getPayTime()));

        initAutoFlowLayout(homeDetail.getContentIdList());

        // The image URL is the host constant followed by the ad image path.
        Glide.with(getActivity())
                .load(Constants.Urls.imageUrl_host + homeDetail.getAdImage())
                .into(mAdvertiseImageView);
    }

    private void initAutoFlowLayout(String contentIdList) {
        // A null or empty list adds no tags and leaves the click listener unset.
        if (contentIdList == null || contentIdList.equals("")) {
            return;
        }

        String[] contentIds = contentIdList.split(",");

        for (int i = 0; i < contentIds.length; i++) {
            View mAutoView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_single_detail_item, null);
            TextView mTextView = (TextView) mAutoView.findViewById(R.id.textView);
            // Each id is a 1-based index into Config.musicType, so "3" shows musicType[2]. A
            // non-numeric id throws NumberFormatException, and an id of 0 or one past the array's
            // size throws ArrayIndexOutOfBoundsException.
            mTextView.setText(Config.musicType[Integer.parseInt(contentIds[i]) - 1]);
            // Ids below 5 go to the first layout and the rest to the second; for "2,6" the first
            // layout gets musicType[1] and the second gets musicType[5]. Both loops inflate a view
            // for every id and add only the ones that match.
            if (Integer.parseInt(contentIds[i]) < 5) {
                mAutoFlowLayout.addView(mAutoView);
            }
        }

        mAutoFlowLayout.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {

            }
        });

        for (int i = 0; i < contentIds.length; i++) {
            View mAutoView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_single_detail_item, null);
            TextView mTextView = (TextView) mAutoView.findViewById(R.id.textView);
            mTextView.setText(Config.musicType[Integer.parseInt(contentIds[i]) - 1]);
            if (Integer.parseInt(contentIds[i]) >= 5) {
                mAutoFlowLayout1.addView(mAutoView);
            }
        }
    }

}
