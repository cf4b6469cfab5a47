/*
 * Page fragment that fetches the question list for one detail id and shows it in a full-height
 * list, with a no-data label when nothing comes back. initView reads the id, creates a
 * HomePresenter bound to this fragment as its QuestionListView, and then tries lazyLoad. The
 * request is sent at most once, on the first call where the view is prepared and the page is
 * visible. The presenter reports back through queryQuestionAskSuccess or failed.
 */
package com.valbedor.youxiu.activity.home.fragment.internet;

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

public class InternetQuestionFragment extends BasePageFragment implements QuestionListView {
    private HomePresenter homePresenter;
    private List<QuestionAsk> questionAskList;
    private AskManageAdapter askManageAdapter;
    /**
     * Starts at 1 and is never changed here, so only the first page is ever requested.
     */
    private int pageIndex = 1;
    private String detailId;

    @BindView(R.id.textView_no_data)
    TextView mNoDataTextView;
    @BindView(R.id.listView)
    FullHeightListView mListView;

    /**
     * Becomes true only in initView, after the presenter exists, so lazyLoad cannot use a null
     * presenter.
     */
    private boolean isPrepared;
    private boolean hasLoadedOnce;

    @Override
    public View setFragmentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_ask, container, false);
    }

    @Override
    public void initView() {
        // The arguments must be set and carry "id" before the view is created.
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
        // For example, a page built while hidden has isVisible false, so nothing is sent until a
        // later lazyLoad call while it is visible.
        if (!isPrepared || !isVisible || hasLoadedOnce) {
            return;
        }

        // The flag is set before the request is sent, so any further call returns early even while
        // the first request is still pending.
        hasLoadedOnce = true;

        homePresenter.queryQuestionList(detailId, pageIndex);
    }

    @Override
    public void queryQuestionAskSuccess(List<QuestionAsk> questionAskList) {
        this.questionAskList = questionAskList;

        // A null list leaves any earlier adapter contents in place, while the label below still
        // turns visible.
        if (this.questionAskList != null) {
            setAdapter();
        }

        // Both a null and an empty list show the no-data label; any non-empty list hides it.
        mNoDataTextView.setVisibility(questionAskList != null && questionAskList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void failed(String message) {
        toastShow(message);
    }

    @Override
    public void uploadQuestionSuccess() {

    }

    private void setAdapter() {
        // The first result creates the adapter and attaches it; later results go through update on
        // the same adapter.
        if (askManageAdapter == null) {
            askManageAdapter = new AskManageAdapter(getActivity(), questionAskList);
            mListView.setAdapter(askManageAdapter);
        } else {
            askManageAdapter.update(questionAskList);
        }
    }
}
