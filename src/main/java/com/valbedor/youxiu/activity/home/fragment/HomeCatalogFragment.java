/*
 * Shows one tab and one list page per catalog under a top-level type read from the arguments. The
 * catalog query runs once, after the view is ready and while the fragment is visible. Its success
 * callback builds the tab strip and a pager of HomeListFragment pages, and refreshAll asks each
 * built page to refresh.
 */
package com.valbedor.youxiu.activity.home.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.home.adapter.MyFragmentPagerAdapter;
import com.valbedor.youxiu.activity.home.model.Catalog;
import com.valbedor.youxiu.activity.home.presenter.HomePresenter;
import com.valbedor.youxiu.activity.home.view.HomeCatalogView;
import com.valbedor.youxiu.base.BasePageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 一级目录
 */
public class HomeCatalogFragment extends BasePageFragment implements HomeCatalogView {
    private String parentType; //顶级
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    private ArrayList<Fragment> fragmentsList;
    private MyFragmentPagerAdapter myFragmentPagerAdapter;
    private HomePresenter homePresenter;
    /**
     * isPrepared is set once initView has run; hasLoadedOnce stops lazyLoad from querying again
     * after the first time.
     */
    private boolean isPrepared, hasLoadedOnce;

    @Override
    public View setFragmentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_home_child, container, false);
    }

    @Override
    public void initView() {
        parentType = getArguments().getString("parentType");
        homePresenter = new HomePresenter(this);
        isPrepared = true;
        // Starts the query now if the fragment is already visible; otherwise lazyLoad returns
        // early and the query waits for a later call.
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
        homePresenter.queryHomeCatalog(parentType);
    }

    @Override
    public void queryCatalogSuccess(List<Catalog> catalogList) {
        // A null result leaves the current tabs and pages as they are.
        if (catalogList != null) {
            initTabLayout(catalogList);
        }
    }

    @Override
    public void failed(String msg) {
        toastShow(msg);
    }

    private void initTabLayout(List<Catalog> catalogList) {
        // Removing the old tabs first keeps a repeated success from stacking duplicate tabs.
        mTabLayout.removeAllTabs();
        for (int i = 0; i < catalogList.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(catalogList.get(i).getName()));
        }
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        if (catalogList != null) {
            initViewPager(catalogList);
        }
    }

    private String[] getTabTitleArray(List<Catalog> catalogList) {
        String[] title = new String[catalogList.size()];
        for (int i = 0; i < catalogList.size(); i++) {
            title[i] = catalogList.get(i).getName();
        }
        return title;
    }

    private void initViewPager(List<Catalog> catalogList) {
        fragmentsList = new ArrayList<>();
        for (int i = 0; i < catalogList.size(); i++) {
            HomeListFragment homeListFragment = new HomeListFragment();
            Bundle bundle = new Bundle();
            // Each page gets its index, its catalog id and the shared parentType, which
            // HomeListFragment reads in its initView.
            bundle.putInt("position", i);
            bundle.putString("catalogId", catalogList.get(i).getId());
            bundle.putString("parentType", parentType);
            homeListFragment.setArguments(bundle);
            fragmentsList.add(homeListFragment);
        }
        // The child fragment manager ties the pages to this fragment's lifecycle.
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), getTabTitleArray(catalogList), fragmentsList);
        mViewPager.setAdapter(myFragmentPagerAdapter);
        // setupWithViewPager rebuilds the tabs from the pager's titles, which are the same catalog
        // names, and keeps tab and page selection in step.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(myFragmentPagerAdapter);
    }

    public void refreshAll() {
        // Null until the first catalog success; each page's autoRefresh skips pages whose view is
        // not built yet.
        if(fragmentsList!=null){
            for (int i=0; i<fragmentsList.size(); i++){
                ((HomeListFragment)fragmentsList.get(i)).autoRefresh();
            }
        }
    }
}
