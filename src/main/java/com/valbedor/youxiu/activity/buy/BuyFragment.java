/*
 * Purchase tab page containing a title bar, a tab strip and a pager with one BuyChildFragment per
 * entry in Config.homeTabTitle. Each child receives, under "parentType", the key from tabType at
 * the same index, so page i, titled homeTabTitle[i], is given type tabType[i]. The adapter uses
 * the child fragment manager, so the pages are nested under this fragment.
 */
package com.valbedor.youxiu.activity.buy;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valbedor.youxiu.Config;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.buy.fragment.BuyChildFragment;
import com.valbedor.youxiu.activity.home.adapter.MyFragmentPagerAdapter;
import com.valbedor.youxiu.base.BaseFragment;

import java.util.ArrayList;

public class BuyFragment extends BaseFragment{

    @BindView(R.id.layout_status_bar)
    LinearLayout mStatusBarLayout;
    @BindView(R.id.textView)
    TextView mTitleTextView;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private ArrayList<Fragment> fragmentsList;
    private MyFragmentPagerAdapter myFragmentPagerAdapter;

    /**
     * Index-aligned with Config.homeTabTitle: page 0 gets Config.Music and page 3 gets
     * Config.Majles. This array must be at least as long as homeTabTitle, or initViewPager throws
     * ArrayIndexOutOfBoundsException.
     */
    static final String[] tabType = {Config.Music, Config.Album, Config.Netless, Config.Majles};

    @Override
    public View setFragmentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_buy, container, false);
    }

    @Override
    public void initView() {
        mTitleTextView.setText(getString(R.string.buy));

        mStatusBarLayout.setVisibility(View.VISIBLE);

        initTabLayout();
        // The tab strip is filled before the pager is set up, because initViewPager links the two.
        initViewPager();
    }

    private void initTabLayout() {
        for (int i = 0; i < Config.homeTabTitle.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(Config.homeTabTitle[i]));
        }
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        fragmentsList = new ArrayList<>();
        for (int i = 0; i < Config.homeTabTitle.length; i++) {
            BuyChildFragment fragment = new BuyChildFragment();

            Bundle bundle = new Bundle();
            bundle.putString("parentType", tabType[i]);
            fragment.setArguments(bundle);

            fragmentsList.add(fragment);
        }
        // setupWithViewPager keeps tab selection and page swipes in step in both directions.
        // setTabsFromPagerAdapter then takes the tab titles from the adapter, which uses the same
        // homeTabTitle array.
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), Config.homeTabTitle, fragmentsList);
        mViewPager.setAdapter(myFragmentPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(myFragmentPagerAdapter);
    }

    @Override
    public void setListener() {

    }
}
