/*
 * Introduction page for one HomeDetail passed in the arguments. On its first visible load it fills
 * labels for level, pages, original and discounted price, description, purchase state and purchase
 * date, builds tag views from the detail's content ids, and loads an advertisement image with
 * Glide. The buy button opens MusicOrderConfirmActivity after a login check, and tapping the image
 * opens ShopDetailActivity for the ad. A successful order is relayed to the host SingleActivity
 * through refreshPurchased. The host can later push a new detail or purchase state through
 * updateHomeDetail and setPurchased.
 */
package com.valbedor.youxiu.activity.home.fragment.single;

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
import com.valbedor.youxiu.activity.home.activity.MusicOrderConfirmActivity;
import com.valbedor.youxiu.activity.home.activity.SingleActivity;
import com.valbedor.youxiu.activity.home.model.HomeDetail;
import com.valbedor.youxiu.activity.shop.activity.ShopDetailActivity;
import com.valbedor.youxiu.base.BasePageFragment;
import com.valbedor.youxiu.util.DateUtils;
import com.valbedor.youxiu.widget.layout.AutoFlowLayout;

import java.text.DecimalFormat;

public class SingleIntroFragment extends BasePageFragment {
    private HomeDetail homeDetail;
    private String parentType;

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
    @BindView(R.id.button_buy)
    Button mBuyButton;
    @BindView(R.id.autoFlowLayout)
    AutoFlowLayout mAutoFlowLayout;
    @BindView(R.id.autoFlowLayout1)
    AutoFlowLayout mAutoFlowLayout1;
    @BindView(R.id.roundedImageView)
    RoundedImageView mAdvertiseImageView;

    private boolean isPrepared;
    private boolean hasLoadedOnce;

    @Override
    public View setFragmentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_introduction, container, false);
    }

    @Override
    public void initView() {
        parentType = getArguments().getString("parentType");
        homeDetail = (HomeDetail) getArguments().getSerializable("HomeDetail");

        // Strike-through is added to the paint's other flags.
        mOriginalTextView.getPaint().setFlags(mOriginalTextView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Set only after the arguments are read, so lazyLoad never runs with a null homeDetail.
        isPrepared = true;

        lazyLoad();
    }

    @Override
    public void setListener() {

    }

    @Override
    protected void lazyLoad() {
        // Loads only once, the first time the view is both prepared and visible.
        if (!isPrepared || !isVisible || hasLoadedOnce) {
            return;
        }

        hasLoadedOnce = true;

        initSingleInformation();
    }

    /**
     * One handler serves both clickable views, and the branch is chosen by view id.
     */
    @OnClick({R.id.button_buy, R.id.roundedImageView})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_buy:
                // If checkLogin returns false, no order screen starts; the host's loginCallback is
                // passed to the check.
                if (LoginCheckActivity.checkLogin(getActivity(), ((SingleActivity) getActivity()).loginCallback)) {
                    startActivityForResult(new Intent(getActivity(), MusicOrderConfirmActivity.class)
                            .putExtra("parentType", parentType)
                            .putExtra("HomeDetail", homeDetail), Config.REQUEST_CODE_1);
                }
                break;
            case R.id.roundedImageView:
                // The advertisement opens with no login check and passes the detail's ad id and ad
                // image.
                startActivity(new Intent(getActivity(), ShopDetailActivity.class)
                        .putExtra("ShopGoodId", homeDetail.getAdId())
                        .putExtra("image", homeDetail.getAdImage()));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK for this fragment's own order request updates the host's purchase
        // state.
        if (requestCode == Config.REQUEST_CODE_1 && resultCode == Activity.RESULT_OK) {
            ((SingleActivity) getActivity()).refreshPurchased(1);
        }
    }

    /**
     * Replaces the held detail but refreshes only the buy button; the other labels keep the values
     * from the first load.
     */
    public void updateHomeDetail(HomeDetail homeDetail) {
        this.homeDetail = homeDetail;

        setPurchased(homeDetail.getPurchased());
    }

    public void setPurchased(int purchased) {
        // For example, purchased 0 leaves the button enabled with the buy label, and any other
        // value disables it and shows the bought label.
        mBuyButton.setEnabled(purchased == 0);
        mBuyButton.setText(purchased == 0 ? "购买" : "已购买");
    }

    private void initSingleInformation() {
        mLevelTextView.setText(new StringBuilder("难度：").append(homeDetail.getLevel()).append("级"));
        mPagesTextView.setText(new StringBuilder("每种曲谱各：").append(homeDetail.getPages()).append("页"));
        mOriginalTextView.setText(new StringBuilder("原价：").append("¥").append(new DecimalFormat("#0.00").format(homeDetail.getPrice())));
        // A promotion price of 0 falls back to the normal price: price 30 with promotion 0 shows
        // 30.00, and promotion 25.5 shows 25.50, always with two decimals.
        mPriceTextView.setText(new StringBuilder("优惠价：").append("¥").append(new DecimalFormat("#0.00").format(homeDetail.getPromotionPrice() == 0 ? homeDetail.getPrice() : homeDetail.getPromotionPrice())));
        mDescriptionTextView.setText(homeDetail.getDescription());
        mBuyButton.setEnabled(homeDetail.getPurchased() == 0);
        mBuyButton.setText(homeDetail.getPurchased() == 0 ? "购买" : "已购买");
        // An empty pay time hides the date with INVISIBLE, which keeps its space in the layout,
        // but the text is still set.
        mBuyDateTextView.setVisibility(homeDetail.getPayTime().equals("") ? View.INVISIBLE : View.VISIBLE);
        mBuyDateTextView.setText(new StringBuilder("购买日期：").append(DateUtils.formatDateByDateTime(homeDetail.getPayTime())));
        initAutoFlowLayout(homeDetail.getContentIdList());
        // The ad image path from the detail is appended to the configured image host to form the
        // URL.
        Glide.with(getActivity()).load(Constants.Urls.imageUrl_host + homeDetail.getAdImage()).into(mAdvertiseImageView);
    }

    /**
     * contentIdList holds comma-separated ids numbered from 1 that index Config.musicType. Ids
     * below 5 go into the first flow layout and ids of 5 or more into the second. For example,
     * "2,6" puts musicType[1] in the first layout and musicType[5] in the second. A null or empty
     * list adds nothing.
     */
    private void initAutoFlowLayout(String contentIdList) {
        if (contentIdList == null || contentIdList.equals("")) {
            return;
        }

        String[] idList = contentIdList.split(",");

        for (int i = 0; i < idList.length; i++) {
            // Each pass inflates a view for every id, but it adds the view only when the id falls
            // in that pass's range.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_single_detail_item, null);
            TextView textView = (TextView) view.findViewById(R.id.textView);
            textView.setText(Config.musicType[Integer.parseInt(idList[i]) - 1]);

            if (Integer.parseInt(idList[i]) < 5) {
                mAutoFlowLayout.addView(view);
            }
        }

        mAutoFlowLayout.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
            }
        });

        // This second pass builds the views for ids of 5 or more, which go into mAutoFlowLayout1.
        for (int i = 0; i < idList.length; i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_single_detail_item, null);
            TextView textView = (TextView) view.findViewById(R.id.textView);
            textView.setText(Config.musicType[Integer.parseInt(idList[i]) - 1]);

            if (Integer.parseInt(idList[i]) >= 5) {
                mAutoFlowLayout1.addView(view);
            }
        }
    }
}
