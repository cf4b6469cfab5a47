/*
 * Feeds a ViewPager from two parallel inputs: fragments gives the pages and their count, and
 * titles gives each page's tab label at the same index.
 */
package com.valbedor.youxiu.activity.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 类描述：标题 + Fragment 的 ViewPager 适配器。页面实例一直保留，标题取自 titles[position]。
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private ArrayList<Fragment> fragments;

    public MyFragmentPagerAdapter(FragmentManager fm, String[] titles, ArrayList<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as fragments, or the title lookup for a later page
        // throws ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
