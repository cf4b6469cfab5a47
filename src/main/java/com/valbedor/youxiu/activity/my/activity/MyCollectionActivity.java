/*
 * Shows the user's collections as four tabs over a ViewPager. Each page is a MyCollectionFragment
 * that receives the parentType found at the same index of tabType. The tabs are added first, then
 * the pager is built and linked to the TabLayout through MyFragmentPagerAdapter. tabTitle and
 * tabType are parallel arrays and must stay in the same order.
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
import com.valbedor.youxiu.activity.my.fragment.MyCollectionFragment;
import com.valbedor.youxiu.base.BaseActivity;

import java.util.ArrayList;

public class MyCollectionActivity extends BaseActivity {

    @BindView(R.id.layout_left)
    LinearLayout mLeftLayout;
    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Index i of tabTitle labels the page whose fragment gets tabType[i], so tab 2 "网络课" loads
     * "netless".
     */
    static final String[] tabTitle = new String[]{"单曲", "歌曲专辑", "网络课", "培训班"};
    static final String[] tabType = new String[]{"music", "album", "netless", "majles"};

    private ArrayList<Fragment> fragmentsList;
    private MyFragmentPagerAdapter myFragmentPagerAdapter;

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_collection);
    }

    @Override
    public void initView() {
        mTextView.setText(getString(R.string.my_collection));
        mLeftLayout.setVisibility(View.VISIBLE);
        // The tabs are added before the pager exists, and initViewPager then links the two.
        initTabLayout();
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
        // The loop runs to tabTitle.length but reads tabType, so tabType must be at least as long
        // as tabTitle.
        for (int i = 0; i < tabTitle.length; i++) {
            MyCollectionFragment fragment = new MyCollectionFragment();
            Bundle bundle = new Bundle();
            // A fresh Bundle for each fragment keeps every page's parentType separate.
            bundle.putString("parentType", tabType[i]);
            fragment.setArguments(bundle);
            fragmentsList.add(fragment);
        }
        // Titles and fragments go in by matching index, so page order follows tabTitle.
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), tabTitle, fragmentsList);
        mViewPager.setAdapter(myFragmentPagerAdapter);
        //TabLayout与ViewPager绑定
        mTabLayout.setupWithViewPager(mViewPager);

        // Fills the tabs again from the adapter after the pager has been linked.
        mTabLayout.setTabsFromPagerAdapter(myFragmentPagerAdapter);
    }
}
