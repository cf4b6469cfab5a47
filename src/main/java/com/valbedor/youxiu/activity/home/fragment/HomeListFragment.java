/*
 * Shows one catalog's items for a top-level type, loaded in pages through HomePresenter with
 * pull-to-refresh and load-more. Both actions call queryHomeList, and the shared pageIndex and
 * loadStatus tell the success and failure callbacks whether to replace or extend homeDetailList.
 * The music type uses HomeFirstAdapter with a level tab filter and a buy button, and other types
 * use HomeSecondAdapter. Tapping a row opens a detail screen chosen by type, and a successful
 * result marks the remembered item as purchased.
 */
package com.valbedor.youxiu.activity.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.refreshlayout.RefreshLayout;
import com.valbedor.youxiu.Config;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.LoginCheckActivity;
import com.valbedor.youxiu.activity.home.activity.AlbumActivity;
import com.valbedor.youxiu.activity.home.activity.InternetClassActivity;
import com.valbedor.youxiu.activity.home.activity.MusicOrderConfirmActivity;
import com.valbedor.youxiu.activity.home.activity.SingleActivity;
import com.valbedor.youxiu.activity.home.adapter.HomeFirstAdapter;
import com.valbedor.youxiu.activity.home.adapter.HomeSecondAdapter;
import com.valbedor.youxiu.activity.home.model.HomeDetail;
import com.valbedor.youxiu.activity.home.presenter.HomePresenter;
import com.valbedor.youxiu.activity.home.view.HomeListView;
import com.valbedor.youxiu.base.BasePageFragment;
import com.valbedor.youxiu.storage.UserSP;
import com.valbedor.youxiu.util.DensityUtils;
import com.valbedor.youxiu.widget.listview.LoadMoreListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeListFragment extends BasePageFragment implements HomeListView {

    private String parentType; //顶级
    private String catalogId;// 栏目id

    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.listView)
    LoadMoreListView mLoadMoreListView;
    @BindView(R.id.layout_no_data)
    LinearLayout mNoDataLayout;

    @BindView(R.id.tabLayout_level)
    TabLayout mLevelTabLayout;

    private HomePresenter homePresenter;
    private List<HomeDetail> homeDetailList;
    private HomeFirstAdapter homeFirstAdapter;
    private HomeSecondAdapter homeSecondAdapter;
    /**
     * loadMoreFinished becomes true once a page comes back short or null, and it is passed to the
     * list so load-more stops.
     */
    private boolean isPrepared, hasLoadedOnce, loadMoreFinished;

    private String level = "";  //所选级别
    /**
     * The row index is remembered before a screen is launched and read back in onActivityResult to
     * mark that item purchased.
     */
    private int buyPosition = 0;
    /**
     * Index 0 means all levels, and index n selects level n, matching the level value built in
     * onTabSelected.
     */
    static final String[] tabTitle = {"全部", "一级", "二级", "三级", "四级", "五级", "六级", "七级", "八级", "九级","十级"};
    /**
     * The next page to request, starting at 1; refresh resets it and load-more advances it.
     */
    private int pageIndex = 1;
    /**
     * Records whether the pending request is a refresh or a load-more, so the callbacks know
     * whether to clear or append.
     */
    private int loadStatus = Config.Refresh;

    @Override
    public View setFragmentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_home_second_child, container, false);
    }

    @Override
    public void initView() {
        parentType = getArguments().getString("parentType");
        catalogId = getArguments().getString("catalogId");
        homePresenter = new HomePresenter(this);
        homeDetailList = new ArrayList<>();
        isPrepared = true;
        lazyLoad();
    }

    public void autoRefresh() {
        if(mRefreshLayout!=null)
            mRefreshLayout.autoRefresh();
    }

    @Override
    public void setListener() {
        mRefreshLayout.setRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The query is posted after Config.Refresh_Delay, so the page number and status
                // are reset just before the request goes out.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex = 1;
                        loadStatus = Config.Refresh;
                        homePresenter.queryHomeList(parentType, catalogId, level, pageIndex, UserSP.loadUserId(getActivity()));
                    }
                }, Config.Refresh_Delay);
            }
        });
        mLoadMoreListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageIndex++;
                loadStatus = Config.Load_more;
                homePresenter.queryHomeList(parentType, catalogId, level, pageIndex, UserSP.loadUserId(getActivity()));
            }
        });
        mLevelTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 sends an empty level for all levels, while tab 3, for example, sends "3";
                // the refresh then reloads from page 1 with the new level.
                level = tab.getPosition()==0 ? "" :tab.getPosition()+"";
                autoRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible || hasLoadedOnce) {
            return;
        }
        hasLoadedOnce = true;
        // The first visible showing triggers a refresh, which runs the query through the refresh
        // listener.
        autoRefresh();
        initTabLayout();
    }

    @Override
    public void queryHomeListSuccess(List<HomeDetail> homeDetailArrayList) {
        mRefreshLayout.finishRefresh();
        mLoadMoreListView.finishLoadMore();
        // A refresh drops the old rows and resets the end-of-list flag before the new page is
        // appended.
        if (loadStatus == Config.Refresh) {
            homeDetailList.clear();
            loadMoreFinished = false;
        }
        homeDetailList.addAll(homeDetailArrayList);

        // Music lists use the first adapter with its buy button; every other type uses the second
        // adapter.
        if (parentType.equals("music")) {
            if (homeDetailList != null) {
                setAdapter1();
            }
        } else {
            if (homeDetailList != null) {
                setAdapter2();
            }
        }
        // A page shorter than Config.PageSize, or a null page, means there are no more pages, so a
        // refresh returning fewer rows than one page ends load-more right away.
        loadMoreFinished = (homeDetailArrayList == null || homeDetailArrayList.size() < Config.PageSize);
        mLoadMoreListView.setHasLoadFinished(loadMoreFinished);
        mNoDataLayout.setVisibility(homeDetailList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void failed(String msg) {
        mRefreshLayout.finishRefresh();
        mLoadMoreListView.finishLoadMore();
        // A failed load-more gives its page back, so the next one asks for the same page.
        if (loadStatus == Config.Load_more) {
            pageIndex--;
        }
        toastShow(msg);
    }

    private void initTabLayout() {
        for (int i = 0; i < tabTitle.length; i++) {
            mLevelTabLayout.addTab(mLevelTabLayout.newTab().setText(tabTitle[i]));
        }
        mLevelTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The level filter is shown only for the music type, but its tabs are still added for
        // other types.
        mLevelTabLayout.setVisibility(parentType.equals("music") ? View.VISIBLE : View.GONE);
    }

    private void setAdapter1() {
        if (homeFirstAdapter == null) {
            homeFirstAdapter = new HomeFirstAdapter(getActivity(), homeDetailList);
            mLoadMoreListView.setAdapter(homeFirstAdapter);
            homeFirstAdapter.setOnButtonListener(new HomeFirstAdapter.OnButtonListener() {
                @Override
                public void onButtonClick(int position) {
                    // Opens the order screen only when the login check passes and the item is not
                    // yet bought, and checkLogin is called first.
                    if (LoginCheckActivity.checkLogin(getActivity())
                            && homeDetailList.get(position).getPurchased() == 0) {  //1可听，0不可听
                        buyPosition = position;
                        startActivityForResult(new Intent(getActivity(), MusicOrderConfirmActivity.class)
                                .putExtra("parentType", parentType)
                                .putExtra("HomeDetail", (Serializable) homeDetailList.get(position)), Config.REQUEST_CODE_1);
                    }
                }
            });
        } else {
            homeFirstAdapter.update(homeDetailList);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result marks the remembered row as bought and redraws it; this needs the
        // first adapter, so it applies only to music lists.
        if (requestCode == Config.REQUEST_CODE_1 && resultCode == Activity.RESULT_OK
                && homeDetailList != null && homeFirstAdapter != null) {
            homeDetailList.get(buyPosition).setPurchased(1);
            homeFirstAdapter.update(homeDetailList);
        }
    }

    private void setAdapter2() {
        // The second adapter's rows are spaced by a 5dp gap instead of a divider line.
        mLoadMoreListView.setDivider(null);
        mLoadMoreListView.setDividerHeight(DensityUtils.dip2px(getActivity(), 5));
        if (homeSecondAdapter == null) {
            homeSecondAdapter = new HomeSecondAdapter(getActivity(), homeDetailList);
            mLoadMoreListView.setAdapter(homeSecondAdapter);
            // The header and footer stubs are added once, together with the adapter, and the
            // header shifts every list position by one.
            mLoadMoreListView.addHeaderView(new ViewStub(getActivity()));
            mLoadMoreListView.addFooterView(new ViewStub(getActivity()));
        } else {
            homeSecondAdapter.update(homeDetailList);
        }
    }

    @OnItemClick(R.id.listView)
    void onItemClick(int position) {
        buyPosition = position;
        // Corrects for the header added in setAdapter2, so with one header stub, tapping list
        // position 3 reads item 2; music lists add no header and use the position directly.
        int pos1 = position - mLoadMoreListView.getHeaderViewsCount();
        Intent intent = new Intent();
        // parentType picks the detail screen, and netless and majles both open
        // InternetClassActivity.
        if (parentType.equals("music")) {
            intent.setClass(getActivity(), SingleActivity.class);
        } else if (parentType.equals("album")) {
            intent.setClass(getActivity(), AlbumActivity.class);
        } else if (parentType.equals("netless")) {
            intent.setClass(getActivity(), InternetClassActivity.class);
        } else if (parentType.equals("majles")) {
            intent.setClass(getActivity(), InternetClassActivity.class);
        }
        intent.putExtra("parentType", parentType);
        intent.putExtra("id", homeDetailList.get(parentType.equals("music") ? position : pos1).getId());
        intent.putExtra("name", homeDetailList.get(parentType.equals("music") ? position : pos1).getName());
        // Uses REQUEST_CODE_1, so a RESULT_OK from the detail screen also marks the item at
        // buyPosition purchased in onActivityResult when the first adapter exists.
        startActivityForResult(intent, Config.REQUEST_CODE_1);
    }
}
