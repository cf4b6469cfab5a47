/*
 * Shows the homework for one item in a two-column grid and loads the first page once the page
 * fragment is set up and visible. initView reads parentType and id and creates the presenter with
 * this fragment as its HomeworkView. lazyLoad sends a single request. queryHomeworkSuccess builds
 * the grid through setAdapter and shows or hides the empty-state text, while failed only shows a
 * toast. Tapping a cell opens HomeWorkDetailActivity with that homework.
 */
package com.valbedor.youxiu.activity.home.fragment.internet;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.home.model.Homework;
import com.valbedor.youxiu.activity.home.presenter.HomePresenter;
import com.valbedor.youxiu.activity.home.view.HomeworkView;
import com.valbedor.youxiu.activity.my.activity.HomeWorkDetailActivity;
import com.valbedor.youxiu.activity.my.adapter.HomeWorkManageAdapter;
import com.valbedor.youxiu.activity.shop.adapter.ShopChildDecoration;
import com.valbedor.youxiu.base.BasePageFragment;
import com.valbedor.youxiu.util.DensityUtils;

import java.io.Serializable;
import java.util.List;

public class InternetHomeworkFragment extends BasePageFragment implements HomeworkView {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.textView_no_data)
    TextView mNoDataTextView;

    private HomePresenter homePresenter;
    private boolean isPrepared, hasLoadedOnce;
    /**
     * Never changed here, so only page 1 is requested.
     */
    private int pageIndex = 1;
    private List<Homework> homeworkList;
    private HomeWorkManageAdapter homeWorkManageAdapter;
    private String parentType;
    private String detailId;

    @Override
    public View setFragmentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_homework, container, false);
    }

    @Override
    public void initView() {
        parentType = getArguments().getString("parentType");
        detailId = getArguments().getString("id");
        homePresenter = new HomePresenter(this);
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void setListener() {

    }

    @Override
    protected void lazyLoad() {
        // hasLoadedOnce keeps the fragment to one request per instance, even when the page is
        // shown again.
        if (!isPrepared || !isVisible || hasLoadedOnce) {
            return;
        }
        hasLoadedOnce = true;

        homePresenter.queryHomeworkList(parentType, pageIndex, detailId, "");
    }

    @Override
    public void queryHomeworkSuccess(List<Homework> homeworkList) {
        this.homeworkList = homeworkList;
        if (this.homeworkList != null) {
            setAdapter();
        }
        // The empty-state text shows only when the returned list has no entries.
        mNoDataTextView.setVisibility(homeworkList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void failed(String error) {
        toastShow(error);
    }

    /**
     * Builds a new adapter, grid layout manager and item spacing on each call; with one request
     * per fragment, it runs once after a successful load.
     */
    private void setAdapter() {
        homeWorkManageAdapter = new HomeWorkManageAdapter(getActivity(), homeworkList, true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerView.addItemDecoration(new ShopChildDecoration(DensityUtils.dip2px(getActivity(), 15), 5));
        mRecyclerView.setAdapter(homeWorkManageAdapter);
        homeWorkManageAdapter.setOnItemClickListener(new HomeWorkManageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The homework is passed as a Serializable extra, so the cast needs Homework to be
                // Serializable at run time.
                startActivity(new Intent(getActivity(), HomeWorkDetailActivity.class)
                        .putExtra("HomeWork", (Serializable) homeworkList.get(position)));
            }
        });
    }

}
