/*
 * Shows a paged list of the remembered user's bought items for the category named by the
 * "parentType" argument, or a login prompt when no user is remembered. Pull-to-refresh, load-more
 * and onResume call httpRequest, which asks BuyPresenter for the current page; the presenter
 * answers through queryBuyListSuccess or failed. pageIndex and loadStatus are set just before each
 * request and read in those callbacks to decide whether rows replace or extend the list and
 * whether a page is given back. Music items use BuyFirstAdapter, every other category
 * BuySecondAdapter.
 */
package com.valbedor.youxiu.activity.buy.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.refreshlayout.RefreshLayout;
import com.valbedor.youxiu.Config;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.LoginCheckActivity;
import com.valbedor.youxiu.activity.buy.adapter.BuyFirstAdapter;
import com.valbedor.youxiu.activity.buy.adapter.BuySecondAdapter;
import com.valbedor.youxiu.activity.buy.presenter.BuyPresenter;
import com.valbedor.youxiu.activity.buy.view.BuyChildView;
import com.valbedor.youxiu.activity.home.activity.AlbumActivity;
import com.valbedor.youxiu.activity.home.activity.InternetClassActivity;
import com.valbedor.youxiu.activity.home.activity.SingleActivity;
import com.valbedor.youxiu.activity.home.model.HomeDetail;
import com.valbedor.youxiu.base.BasePageFragment;
import com.valbedor.youxiu.storage.UserSP;
import com.valbedor.youxiu.util.DensityUtils;
import com.valbedor.youxiu.widget.listview.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class BuyChildFragment extends BasePageFragment implements BuyChildView
{
    /**
     * Filled in by BuyChildFragment_ViewBinding from the inflated layout.
     */
    @BindView(R.id.refreshLayout) RefreshLayout mRefreshLayout;
    @BindView(R.id.listView) LoadMoreListView mLoadMoreListView;
    @BindView(R.id.layout_login) LinearLayout mLoginLayout;
    @BindView(R.id.layout_no_data) LinearLayout mNoDataLayout;

    private BuyFirstAdapter buyFirstAdapter;
    private BuySecondAdapter buySecondAdapter;
    /**
     * The adapter holds this same list object, so it is cleared and appended in place and then
     * passed back through update.
     */
    private List<HomeDetail> homeDetailList;

    /**
     * Pages are 1-based. A refresh resets the page to 1, and each load-more adds one before
     * requesting; a failed load-more takes it back.
     */
    private int pageIndex = 1;
    private String parentType;
    /**
     * Makes lazyLoad act at most once per fragment instance.
     */
    private boolean hasLoadedOnce;
    private boolean loadMoreFinished;
    // 10000: refresh, 10001: load more
    private int loadStatus = Config.Refresh;
    private BuyPresenter buyPresenter;

    /**
     * Set in initView once the list and presenter exist, so lazyLoad does nothing before then.
     */
    private boolean isPrepared;

    @Override
    public View setFragmentView(LayoutInflater inflater, ViewGroup container)
    {
        return inflater.inflate(R.layout.fragment_buy_child, container, false);
    }

    @Override
    public void initView()
    {
        // The arguments must carry "parentType", since it is later compared with equals to choose
        // the adapter and the detail screen and is sent with every request.
        parentType = getArguments().getString("parentType");
        homeDetailList = new ArrayList<>();

        buyPresenter = new BuyPresenter(this);
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void setListener()
    {
        mRefreshLayout.setRefreshListener(new RefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // The page reset and request wait Config.Refresh_Delay after the pull.
                mRefreshLayout.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        pageIndex = 1;
                        loadStatus = Config.Refresh;
                        httpRequest();
                    }
                }, Config.Refresh_Delay);
            }
        });

        mLoadMoreListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener()
        {
            @Override
            public void onLoadMore()
            {
                pageIndex = pageIndex + 1;
                loadStatus = Config.Load_more;
                httpRequest();
            }
        });
    }

    private void httpRequest()
    {
        // Each request sends the category, the current page and the stored user id.
        buyPresenter.queryBoughtGoods(parentType, pageIndex, UserSP.loadUserId(getActivity()));
    }

    @Override
    protected void lazyLoad()
    {
        if (!isPrepared || !isVisible || hasLoadedOnce)
        {
            return;
        }
        hasLoadedOnce = true;
        // Only a remembered user starts a refresh; otherwise the login prompt shown by onResume
        // stays.
        if (UserSP.isRememberUser(getActivity()))
        {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Every resume re-queries from the first page, replacing the rows, when a user is
        // remembered. Otherwise only the login prompt shows.
        if (UserSP.isRememberUser(getActivity()))
        {
            mLoginLayout.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
            pageIndex = 1;
            loadStatus = Config.Refresh;
            httpRequest();
        } else
        {
            mLoginLayout.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.button_login)
    void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.button_login:
                LoginCheckActivity.checkLogin(getActivity(), loginCallback);
                break;
        }
    }

    @Override
    public void queryBuyListSuccess(List<HomeDetail> list)
    {
        // Both indicators are stopped whichever kind of request this answers.
        mRefreshLayout.finishRefresh();
        mLoadMoreListView.finishLoadMore();

        // A refresh replaces the rows and reopens paging; a load-more appends to them.
        if (loadStatus == Config.Refresh)
        {
            homeDetailList.clear();
            loadMoreFinished = false;
        }
        homeDetailList.addAll(list);

        if (parentType.equals("music"))
        {
            if (homeDetailList != null)
                setAdapter1();
        } else
        {
            if (homeDetailList != null)
                setAdapter2();
        }

        // A page shorter than Config.PageSize ends paging: with a page size of 20, a reply of 7
        // items sets the flag, while exactly 20 lets one more request come back empty.
        loadMoreFinished = list == null || list.size() < Config.PageSize;
        mLoadMoreListView.setHasLoadFinished(loadMoreFinished);
        // The empty view follows the whole list, so an empty last page keeps the rows shown.
        mNoDataLayout.setVisibility(homeDetailList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * After login succeeds, hides the prompt and starts a refresh only if a user is now
     * remembered.
     */
    LoginCheckActivity.LoginCallback loginCallback = new LoginCheckActivity.LoginCallback()
    {
        @Override
        public void onLoginSuccess()
        {
            mLoginLayout.setVisibility(UserSP.isRememberUser(getActivity()) ? View.GONE : View.VISIBLE);
            if (UserSP.isRememberUser(getActivity()))
            {
                mRefreshLayout.autoRefresh();
            }
        }
    };

    @Override
    public void failed(String str)
    {
        mRefreshLayout.finishRefresh();
        mLoadMoreListView.finishLoadMore();
        // A failed load-more gives its page back, so the next one asks for the same page.
        if (loadStatus == Config.Load_more)
        {
            pageIndex--;
        }

        // Rows already shown stay; the presenter's message is shown as a toast.
        toastShow(str);
    }

    private void setAdapter1()
    {
        if (buyFirstAdapter == null)
        {
            buyFirstAdapter = new BuyFirstAdapter(getActivity(), homeDetailList);
            mLoadMoreListView.setAdapter(buyFirstAdapter);
        } else
        {
            buyFirstAdapter.update(homeDetailList);
        }
    }

    private void setAdapter2()
    {
        // Non-music rows are separated by a 10 dp gap, converted to pixels, instead of a divider
        // line.
        mLoadMoreListView.setDivider(null);
        mLoadMoreListView.setDividerHeight(DensityUtils.dip2px(getActivity(), 10));

        if (buySecondAdapter == null)
        {
            buySecondAdapter = new BuySecondAdapter(getActivity(), homeDetailList);
            mLoadMoreListView.setAdapter(buySecondAdapter);
            // The empty stub header and footer are added only with the first adapter, so the
            // header count onItemClick subtracts stays at one.
            mLoadMoreListView.addHeaderView(new ViewStub(getActivity()));
            mLoadMoreListView.addFooterView(new ViewStub(getActivity()));
        } else
        {
            buySecondAdapter.update(homeDetailList);
        }
    }

    @OnItemClick(R.id.listView)
    void onItemClick(int position)
    {
        // only the non-music list has a header view to skip
        int index = position - mLoadMoreListView.getHeaderViewsCount();
        // "netless" and "majles" both open InternetClassActivity.
        Intent intent = new Intent();
        if (parentType.equals("music"))
        {
            intent.setClass(getActivity(), SingleActivity.class);
        } else if (parentType.equals("album"))
        {
            intent.setClass(getActivity(), AlbumActivity.class);
        } else if (parentType.equals("netless"))
        {
            intent.setClass(getActivity(), InternetClassActivity.class);
        } else if (parentType.equals("majles"))
        {
            intent.setClass(getActivity(), InternetClassActivity.class);
        }

        // The detail screen receives the category plus the tapped item's id and name.
        intent.putExtra("parentType", parentType);
        intent.putExtra("id", homeDetailList.get(parentType.equals("music") ? position : index).getId());
        intent.putExtra("name", homeDetailList.get(parentType.equals("music") ? position : index).getName());

        startActivity(intent);
    }
}
