/*
 * Lists the current user's homework in a two-column grid. initView creates MyPresenter with this
 * activity as its view, requests page one of the user's homework and shows the loading indicator.
 * The presenter answers through queryHomeWorkSuccess or failed, and both hide that indicator.
 * Tapping a card opens HomeWorkDetailActivity with the chosen Homework in the 'HomeWork' extra.
 */
package com.valbedor.youxiu.activity.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.home.model.Homework;
import com.valbedor.youxiu.activity.my.adapter.HomeWorkManageAdapter;
import com.valbedor.youxiu.activity.my.presenter.MyPresenter;
import com.valbedor.youxiu.activity.my.view.HomeWorkManageView;
import com.valbedor.youxiu.activity.shop.adapter.ShopChildDecoration;
import com.valbedor.youxiu.base.BaseActivity;
import com.valbedor.youxiu.storage.UserSP;
import com.valbedor.youxiu.util.DensityUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 作业管理
 */

public class HomeWorkManageActivity extends BaseActivity implements HomeWorkManageView {

    private static final String TAG = "HomeWorkManageActivity";

    private MyPresenter myPresenter;

    private HomeWorkManageAdapter homeWorkManageAdapter;
    private List<Homework> homeworkList;

    /**
     * Page number sent with the query. It starts at 1 and is not changed afterwards.
     */
    private int pageIndex = 1;

    @BindView(R.id.layout_left)
    LinearLayout mLeftLayout;
    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_no_data)
    LinearLayout mNoDataLayout;

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_work_manage);
    }

    @Override
    public void initView() {
        myPresenter = new MyPresenter(this);
        mTextView.setText(getString(R.string.my_homework));
        mLeftLayout.setVisibility(View.VISIBLE);

        // The request is sent before loadingShow, and the loading indicator is hidden again in
        // whichever callback answers.
        myPresenter.queryMyHomeworkList("", pageIndex, "", UserSP.loadUserId(this));
        loadingShow();
    }

    @Override
    public void setListener() {
    }

    @OnClick({R.id.layout_left})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_left:
                onBackPressed();
                break;
        }
    }

    @Override
    public void queryHomeWorkSuccess(List<Homework> homeworkList) {
        loadingDismiss();
        this.homeworkList = homeworkList;
        if (this.homeworkList != null) {
            setAdapter();
        }
        // The no-data layout shows for a null or empty result. An empty list still gets an empty
        // adapter, and a non-empty list hides the layout.
        mNoDataLayout.setVisibility(this.homeworkList != null && this.homeworkList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void failed(String msg) {
        loadingDismiss();
        toastShow(msg);
    }

    /**
     * 设置作业列表
     */
    private void setAdapter() {
        // Builds a new adapter, layout manager and decoration on each call. The decoration gets a
        // 15 dp spacing converted to pixels, along with the current item count.
        homeWorkManageAdapter = new HomeWorkManageAdapter(this, homeworkList);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.addItemDecoration(new ShopChildDecoration(DensityUtils.dip2px(this, 15), homeworkList.size()));
        mRecyclerView.setAdapter(homeWorkManageAdapter);

        homeWorkManageAdapter.setOnItemClickListener(new HomeWorkManageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // index is the clicked card's position in homeworkList, the same list that the
                // adapter was given.
                startActivity(new Intent(HomeWorkManageActivity.this, HomeWorkDetailActivity.class)
                        .putExtra("HomeWork", (Serializable) homeworkList.get(index)));
            }
        });
    }
}
