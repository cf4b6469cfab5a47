/*
 * First-run guide: a pager of three full-screen images, with an enter button that appears only on
 * the last page and opens the main screen. mViewList drives both the adapter's page count and the
 * last-page check, so adding or removing a drawable changes both together.
 */
package com.valbedor.youxiu.activity.system.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.main.MainActivity;
import com.valbedor.youxiu.base.BaseActivity;
import com.valbedor.youxiu.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次进入引导页
 */
public class GuideActivity extends BaseActivity {
    @BindView(R.id.viewpager_guide_page)
    ViewPager mViewPager;
    @BindView(R.id.imageView_enter)
    ImageView mImageView;

    List<Integer> mViewList;

    /**
     * This is the page shown when the adapter is attached; it starts at 0 and is updated on each
     * page change.
     */
    int previousSelectPosition = 0;

    @Override
    public void initView() {
        StatusBarUtils.setStatusBarMode(this, true, R.color.colorWhite);
        mViewList = new ArrayList<>();
        mViewList.add(R.drawable.guide01);
        mViewList.add(R.drawable.guide02);
        mViewList.add(R.drawable.guide03);
        setViewPagerAdapter();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guide);
    }

    @OnClick(R.id.imageView_enter)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_enter:
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                // finish() removes the guide, so back from the main screen does not return here.
                finish();
                break;
        }
    }

    @OnPageChange(R.id.viewpager_guide_page)
    public void onPageSelected(int position) {
        // With three pages the modulo leaves the position unchanged, for example 2 % 3 = 2.
        previousSelectPosition = position % mViewList.size();
        // Only position 2, the last of three pages, shows the enter button; swiping back hides it
        // again.
        if (position == mViewList.size() - 1) {
            mImageView.setVisibility(View.VISIBLE);
        } else {
            mImageView.setVisibility(View.GONE);
        }
    }

    /**
     * 使用ViewPager填充引导页数据
     */
    private void setViewPagerAdapter() {
        mViewPager.setAdapter(new MyPagerAdapter());
        mViewPager.setCurrentItem(previousSelectPosition);
    }

    /**
     * 引导页填充适配器
     */
    class MyPagerAdapter extends PagerAdapter {

        public MyPagerAdapter() {
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a new ImageView stretched by FIT_XY to fill the pager. It is added to
            // the container and returned as the page key, which isViewFromObject matches by
            // identity and destroyItem removes.
            ImageView mImageView = new ImageView(GuideActivity.this);
            mImageView.setImageDrawable(ContextCompat.getDrawable(GuideActivity.this, mViewList.get(position)));
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            container.addView(mImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            return mImageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
