/*
 * Shows the user's own questions as a paged list with pull-to-refresh and load-more, and opens
 * QuestionAskActivity to ask a new one. Refresh resets pageIndex to 1 and load-more increments it.
 * Both record loadStatus so the shared result callback knows whether to replace or append, and
 * failed knows whether to give the page back. initView starts a refresh through the refresh
 * layout, and queries are issued from the two listeners set in setListener.
 */
package com.valbedor.youxiu.activity.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.refreshlayout.RefreshLayout;
import com.valbedor.youxiu.Config;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.home.activity.QuestionAskActivity;
import com.valbedor.youxiu.activity.home.model.QuestionAsk;
import com.valbedor.youxiu.activity.home.view.QuestionListView;
import com.valbedor.youxiu.activity.my.adapter.AskManageAdapter;
import com.valbedor.youxiu.activity.my.presenter.MyPresenter;
import com.valbedor.youxiu.base.BaseActivity;
import com.valbedor.youxiu.storage.UserSP;
import com.valbedor.youxiu.widget.listview.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class AskManageActivity extends BaseActivity implements QuestionListView {

    @BindView(R.id.layout_left)
    LinearLayout mLeftLayout;

    @BindView(R.id.textView)
    TextView mTextView;

    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;

    @BindView(R.id.listView)
    LoadMoreListView mLoadMoreListView;

    @BindView(R.id.layout_no_data)
    LinearLayout mNoDataLayout;

    private AskManageAdapter askManageAdapter;

    private List<QuestionAsk> questionAskList;

    private MyPresenter myPresenter;

    /**
     * Page numbers start at 1, and a refresh resets to this value.
     */
    private int pageIndex = 1;

    /**
     * True once a page comes back null or shorter than Config.PageSize, which tells the list to
     * stop offering load-more.
     */
    private boolean loadMoreFinished;

    // 10000: refresh, 10001: load more
    private int loadStatus = Config.Refresh;

    /**
     * Required by QuestionListView. This screen does not upload questions, so the method does
     * nothing.
     */
    @Override
    public void uploadQuestionSuccess() {

    }

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ask_manage);
    }

    @Override
    public void initView() {
        mTextView.setText(getString(R.string.my_ask));
        mLeftLayout.setVisibility(View.VISIBLE);
        questionAskList = new ArrayList<>();
        myPresenter = new MyPresenter(this);
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void setListener() {
        mRefreshLayout.setRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadStatus = Config.Refresh;
                myPresenter.queryMyQuestion(pageIndex, UserSP.loadUserId(AskManageActivity.this));
            }
        });
        mLoadMoreListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request. If the request fails, failed undoes it: page 3
                // becomes 4, then returns to 3.
                pageIndex++;
                loadStatus = Config.Load_more;
                myPresenter.queryMyQuestion(pageIndex, UserSP.loadUserId(AskManageActivity.this));
            }
        });
    }

    @OnClick({R.id.layout_left, R.id.button_ask})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_left:
                onBackPressed();
                break;
            case R.id.button_ask:
                startActivity(new Intent(this, QuestionAskActivity.class));
                break;
        }
    }

    @Override
    public void queryQuestionAskSuccess(List<QuestionAsk> questionAskList) {
        // Both indicators are stopped because either the refresh or the load-more may have issued
        // this request.
        mRefreshLayout.finishRefresh();
        mLoadMoreListView.finishLoadMore();
        // A refresh drops the old rows before the new first page is added. A load-more keeps them
        // and appends.
        if (loadStatus == Config.Refresh) {
            this.questionAskList.clear();
            loadMoreFinished = false;
        }
        if (questionAskList != null) {
            this.questionAskList.addAll(questionAskList);
        }
        if (this.questionAskList != null) {
            setAdapter();
        }
        // A full page keeps load-more enabled, while a shorter page or null ends it. A refresh
        // that returns nothing leaves the list empty, so the no-data layout shows.
        loadMoreFinished = questionAskList == null || questionAskList.size() < Config.PageSize;
        mLoadMoreListView.setHasLoadFinished(loadMoreFinished);
        mNoDataLayout.setVisibility(this.questionAskList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void failed(String message) {
        mRefreshLayout.finishRefresh();
        mLoadMoreListView.finishLoadMore();
        loadingDismiss();
        // A failed load-more gives its page back, so the next one asks for the same page.
        if (loadStatus == Config.Load_more) {
            pageIndex--;
        }
        toastShow(message);
    }

    /**
     * The adapter is created on the first result and reused afterwards, and it is given the same
     * questionAskList each time.
     */
    private void setAdapter() {
        if (askManageAdapter == null) {
            askManageAdapter = new AskManageAdapter(this, questionAskList);
            mLoadMoreListView.setAdapter(askManageAdapter);
        } else {
            askManageAdapter.update(questionAskList);
        }
    }

}
