/*
 * Shows the user's orders as two tabs over a ViewPager: OrderMusicFragment on page 0 and
 * OrderGoodsFragment on page 1. Each fragment gets a "position" argument equal to its page index.
 * The tabs are added first, then the fragments are built, handed to MyFragmentPagerAdapter in the
 * same order as tabTitle, and the TabLayout is linked to the pager.
 */
package com.valbedor.youxiu.activity.my.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.home.adapter.MyFragmentPagerAdapter;
import com.valbedor.youxiu.activity.my.fragment.OrderGoodsFragment;
import com.valbedor.youxiu.activity.my.fragment.OrderMusicFragment;
import com.valbedor.youxiu.base.BaseActivity;

import java.util.ArrayList;

public class MyOrderActivity extends BaseActivity {

    @BindView(R.id.layout_left)
    LinearLayout mLeftLayout;
    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * The order must match the order in which the fragments are added in initViewPager.
     */
    static final String[] tabTitle = new String[]{"曲谱订单", "商品订单"};
    private OrderMusicFragment orderMusicFragment;
    private OrderGoodsFragment orderGoodsFragment;

    private ArrayList<Fragment> fragmentsList;
    private MyFragmentPagerAdapter myFragmentPagerAdapter;

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_order);
    }

    @Override
    public void initView() {
        mTextView.setText(getString(R.string.my_order));
        mLeftLayout.setVisibility(View.VISIBLE);
        initTabLayout();
        // The pager is built after the tabs have been added, and is then linked to the TabLayout.
        initViewPager();
    }

    @Override
    public void setListener() {

    }

    @OnClick(R.id.layout_left)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_left:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    private void initTabLayout() {
        for (int i = 0; i < tabTitle.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabTitle[i]));
        }
    }

    private void initViewPager() {
        fragmentsList = new ArrayList<>();
        Bundle bundle = new Bundle();
        orderMusicFragment = new OrderMusicFragment();
        // The music fragment's argument matches its page index, 0.
        bundle.putInt("position", 0);
        orderMusicFragment.setArguments(bundle);

        orderGoodsFragment = new OrderGoodsFragment();
        // A new Bundle is needed here; reusing the first one would set position to 1 for both
        // fragments.
        bundle = new Bundle();
        bundle.putInt("position", 1);
        orderGoodsFragment.setArguments(bundle);

        // Adding music then goods lines them up with tabTitle entries 0 and 1.
        fragmentsList.add(orderMusicFragment);
        fragmentsList.add(orderGoodsFragment);
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), tabTitle, fragmentsList);
        mViewPager.setAdapter(myFragmentPagerAdapter);
        //TabLayout与ViewPager绑定
        mTabLayout.setupWithViewPager(mViewPager);

        // Fills the tabs from the adapter after the pager has been linked.
        mTabLayout.setTabsFromPagerAdapter(myFragmentPagerAdapter);
    }
}
