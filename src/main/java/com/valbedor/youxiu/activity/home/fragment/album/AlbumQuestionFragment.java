/*
 * Shows the question list for one item, identified by the "id" argument, in a page fragment that
 * loads only once it is both set up and visible. initView stores the id and creates a
 * HomePresenter with this fragment as its QuestionListView. lazyLoad asks the presenter for page
 * pageIndex, and the presenter answers through queryQuestionAskSuccess, which fills the list
 * through setAdapter, or through failed, which shows a toast.
 */
package com.valbedor.youxiu.activity.home.fragment.album;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.home.model.QuestionAsk;
import com.valbedor.youxiu.activity.home.presenter.HomePresenter;
import com.valbedor.youxiu.activity.home.view.QuestionListView;
import com.valbedor.youxiu.activity.my.adapter.AskManageAdapter;
import com.valbedor.youxiu.base.BasePageFragment;
import com.valbedor.youxiu.widget.listview.FullHeightListView;

import java.util.List;

public class AlbumQuestionFragment extends BasePageFragment implements QuestionListView {

    @BindView(R.id.listView)
    FullHeightListView mListView;
    @BindView(R.id.textView_no_data)
    TextView mNoDataTextView;

    private String detailId;
    private boolean isPrepared, hasLoadedOnce;
    private HomePresenter homePresenter;
    /**
     * Never changed in this class, so only the first page is requested.
     */
    private int pageIndex = 1;
    private List<QuestionAsk> questionAskList;
    private AskManageAdapter askManageAdapter;

    @Override
    public View setFragmentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_ask, container, false);
    }

    @Override
    public void initView() {
        detailId = getArguments().getString("id");
        homePresenter = new HomePresenter(this);
        isPrepared = true;
        // Called here as well, so a page that is already visible when its view is created loads.
        lazyLoad();
    }

    @Override
    public void setListener() {

    }

    @Override
    protected void lazyLoad() {
        // isPrepared is set in initView and isVisible by the base page class; hasLoadedOnce limits
        // the fragment to one request, even when the page becomes visible again.
        if (!isPrepared || !isVisible || hasLoadedOnce) {
            return;
        }
        hasLoadedOnce = true;

        homePresenter.queryQuestionList(detailId, pageIndex);
    }

    @Override
    public void queryQuestionAskSuccess(List<QuestionAsk> questionAskList) {
        this.questionAskList = questionAskList;
        if (this.questionAskList != null) {
            setAdapter();
        }

        mNoDataTextView.setVisibility(questionAskList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void uploadQuestionSuccess() {
    }

    @Override
    public void failed(String error) {
        toastShow(error);
    }

    /**
     * The first result creates the adapter and attaches it to the list; later results hand the new
     * list to the existing adapter rather than setting a new one.
     */
    private void setAdapter() {
        if (askManageAdapter == null) {
            askManageAdapter = new AskManageAdapter(getActivity(), questionAskList);
            mListView.setAdapter(askManageAdapter);
        } else {
            askManageAdapter.update(questionAskList);
        }
    }

}
