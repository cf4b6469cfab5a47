/*
 * Shows the question list for one item, whose id comes from the fragment arguments, and loads it
 * once through HomePresenter when the page becomes visible. initView creates the presenter and
 * marks the view ready. lazyLoad sends the request only when the view is ready and visible and
 * nothing has been loaded yet. The presenter answers through queryQuestionAskSuccess, which fills
 * or refreshes the list adapter and toggles the empty-data text, or through failed, which shows
 * the message as a toast.
 */
package com.valbedor.youxiu.activity.home.fragment.single;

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

/**
 * 单期背景 提问
 */
public class SingleQuestionFragment  extends BasePageFragment  implements QuestionListView {

    @BindView(R.id.listView)
    FullHeightListView mListView;

    @BindView(R.id.textView_no_data)
    TextView mNoDataTextView;

    /**
     * Becomes true only in initView, so lazyLoad does nothing until detailId and the presenter
     * exist.
     */
    private boolean isPrepared;
    /**
     * Set before the request is sent, so a failed or empty reply is not requested again while this
     * fragment instance lives.
     */
    private boolean hasLoadedOnce;
    /**
     * Nothing in this class changes this value, so only the first page is requested.
     */
    private int pageIndex = 1;
    private HomePresenter homePresenter;

    private String detailId;

    private List<QuestionAsk> questionAskList;
    private AskManageAdapter askManageAdapter;

    @Override
    public View setFragmentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_ask, container, false);
    }


    @Override
    public void initView() {
        // The caller must put the item id under "id" in the arguments; this line throws if no
        // arguments were set.
        detailId = getArguments().getString("id");
        // Passing this selects the QuestionListView constructor, so the presenter reports results
        // and errors only to this fragment.
        homePresenter = new HomePresenter(this);
        isPrepared = true;
        // Called here as well, so a page that is already visible when its view is created loads.
        lazyLoad();
    }

    @Override
    public void setListener() {

    }


    /**
     * 懒加载：视图已准备好、当前可见且尚未加载过时，才请求一次提问列表
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible || hasLoadedOnce) {
            return;
        }
        hasLoadedOnce = true;
         homePresenter.queryQuestionList(detailId, pageIndex);

    }


    @Override
    public void queryQuestionAskSuccess(List<QuestionAsk> questionAskList) {
        this.questionAskList = questionAskList;
        // A null list skips adapter setup and leaves any existing adapter contents as they were.
        if (this.questionAskList != null) {
            setAdapter();
        }
        mNoDataTextView.setVisibility(questionAskList.size() > 0 ? View.GONE : View.VISIBLE);
    }


    @Override
    public void uploadQuestionSuccess() {

    }

    @Override
    public void failed(String msg) {
        toastShow(msg);
    }


    /**
     * The adapter is created and attached on the first result; later results go through update, so
     * the list keeps the same adapter.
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
