/*
 * Shows a shop screen that fetches shop categories through ShopPresenter in initView. When the
 * callback delivers a non-empty list, it builds one ShopChildFragment page per category inside a
 * ViewPager tied to a sliding tab strip. Category i yields page i and tab i, because pages and
 * titles are both built from the same list in the same order. A null or empty result hides the
 * content area and shows the no-data text instead. A failure only shows a toast.
 */
package com.valbedor.youxiu.activity.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.home.adapter.MyFragmentPagerAdapter;
import com.valbedor.youxiu.activity.shop.fragment.ShopChildFragment;
import com.valbedor.youxiu.activity.shop.model.ShopType;
import com.valbedor.youxiu.activity.shop.presenter.ShopPresenter;
import com.valbedor.youxiu.activity.shop.view.ShopView;
import com.valbedor.youxiu.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ShopFragment extends BaseFragment implements ShopView {

    @BindView(R.id.layout_status_bar) LinearLayout mStatusBarLayout;
    @BindView(R.id.textView) TextView mTitleTextView;
    @BindView(R.id.slidingTabLayout) SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.viewPager) ViewPager mViewPager;
    @BindView(R.id.layout_content) LinearLayout mContentLayout;
    @BindView(R.id.textView_no_data) TextView mNoDataTextView;

    private ShopPresenter shopPresenter;
    /**
     * Categories from the last successful query; initViewPager reads this field, so it must be
     * assigned before that call.
     */
    private List<ShopType> shopTypeList;

    private MyFragmentPagerAdapter myFragmentPagerAdapter;
    private ArrayList<Fragment> fragmentsList;


    @Override
    public View setFragmentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_shop, container, false);
    }

    @Override
    public void initView() {

        mTitleTextView.setText(getString(R.string.shop));
        mStatusBarLayout.setVisibility(View.VISIBLE);

        shopPresenter = new ShopPresenter(this);
        shopPresenter.queryShopTypeList();
    }

    @Override
    public void setListener() {

    }


    /**
     * Both visibility lines run on every result, so the content area and the no-data text are
     * always opposite. A list of 3 gives 3 tabs and hides the no-data text. A null or empty list
     * leaves any earlier pager in place but hidden.
     */
    @Override
    public void queryShopTypeSuccess(List<ShopType> shopTypeList) {
        this.shopTypeList = shopTypeList;
        if (this.shopTypeList != null && this.shopTypeList.size() > 0) {
            initViewPager();
        }

        mContentLayout.setVisibility(shopTypeList != null && shopTypeList.size() > 0 ? View.VISIBLE : View.GONE);
        mNoDataTextView.setVisibility(shopTypeList != null && shopTypeList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void failed(String msg) {
        toastShow(msg);
    }


    /**
     * Maps each category to its display name by index; two categories give a two-element array in
     * page order.
     */
    private String[] getTabTitleArray(List<ShopType> shopTypeList) {
        String[] strings = new String[shopTypeList.size()];
        for (int i = 0; i < shopTypeList.size(); i++) {
            strings[i] = shopTypeList.get(i).getItemCatName();
        }
        return strings;
    }

    /**
     * Each call builds new page fragments and a new adapter, replacing whatever the pager held
     * before. Each page's arguments carry its index and its category id.
     */
    private void initViewPager() {

        fragmentsList = new ArrayList<>();
        for (int i = 0; i < shopTypeList.size(); i++) {
            ShopChildFragment childFragment = new ShopChildFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            bundle.putString("catalogId", shopTypeList.get(i).getItemCatId());
            childFragment.setArguments(bundle);
            fragmentsList.add(childFragment);
        }

        // The child fragment manager ties the pages to this fragment's lifecycle. The title array
        // is built again for the tab strip, with the same length and order as the page list.
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), getTabTitleArray(shopTypeList), fragmentsList);
        mViewPager.setAdapter(myFragmentPagerAdapter);
        mSlidingTabLayout.setViewPager(mViewPager, getTabTitleArray(shopTypeList));
    }
}
