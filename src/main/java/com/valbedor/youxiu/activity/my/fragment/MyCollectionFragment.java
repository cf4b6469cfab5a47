/*
 * Shows a paged, pull-to-refresh list of the user's collected items of one kind, named by the
 * "parentType" argument, and lets the user remove an item or open it. The first visible show or a
 * pull requests page 1, and reaching the list end requests the next page. The presenter answers
 * through queryMyCollectionSuccess or failed. loadStatus, set before each request, tells the reply
 * whether to replace or append rows in homeDetailList. The adapters, item clicks and cancels all
 * read that one list by position. "music" uses plain rows; every other kind uses spaced rows with
 * a header and footer stub.
 */
package com.valbedor.youxiu.activity.my.fragment;

import android.content.Intent;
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
import com.valbedor.youxiu.activity.home.activity.AlbumActivity;
import com.valbedor.youxiu.activity.home.activity.InternetClassActivity;
import com.valbedor.youxiu.activity.home.activity.SingleActivity;
import com.valbedor.youxiu.activity.home.model.HomeDetail;
import com.valbedor.youxiu.activity.my.adapter.CollectionFirstAdapter;
import com.valbedor.youxiu.activity.my.adapter.CollectionSecondAdapter;
import com.valbedor.youxiu.activity.my.presenter.MyPresenter;
import com.valbedor.youxiu.activity.my.view.MyCollectionView;
import com.valbedor.youxiu.base.BasePageFragment;
import com.valbedor.youxiu.storage.UserSP;
import com.valbedor.youxiu.util.DensityUtils;
import com.valbedor.youxiu.widget.listview.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 * <p>
 */
public class MyCollectionFragment extends BasePageFragment implements MyCollectionView {

    /**
     * Filled in from the inflated layout by the binding class and set back to null by its unbind.
     */
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.listView)
    LoadMoreListView mLoadMoreListView;
    @BindView(R.id.layout_no_data)
    LinearLayout mNoDataLayout;//没有数据显示

    /**
     * Which adapter gets created depends on parentType: "music" creates the first one and every
     * other value creates the second.
     */
    private CollectionSecondAdapter collectionSecondAdapter;
    private CollectionFirstAdapter collectionFirstAdapter;
    private MyPresenter myPresenter;

    /**
     * Rows from every page loaded so far. The adapter is built on this same list object, and
     * clicks and cancels index into it.
     */
    private List<HomeDetail> homeDetailList;
    /**
     * The page to request, starting at 1. A refresh resets it, a load-more raises it before
     * asking, and a failed load-more lowers it again.
     */
    private int pageIndex = 1;
    /**
     * Read by the reply callbacks to choose between replacing the rows (Refresh) and appending to
     * them (Load_more).
     */
    private int loadStatus = Config.Refresh;//默认首次加载
    private boolean loadMoreFinished;
    /**
     * Becomes true only once initView has built the presenter and the list, so lazyLoad can't
     * start a load before they exist.
     */
    private boolean isPrepared;
    /**
     * Keeps the automatic first load to one per fragment instance.
     */
    private boolean hasLoadedOnce;
    /**
     * Comes from the arguments. It is sent to the server, picks the adapter and picks the detail
     * screen to open.
     */
    private String parentType;//类型

    public MyCollectionFragment() {
    }

    @Override
    public View setFragmentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_my_collection, container, false);
    }

    @Override
    public void initView() {
        // The fragment must be created with arguments holding "parentType", because several
        // methods call equals on it.
        parentType = getArguments().getString("parentType");
        myPresenter = new MyPresenter(this);
        homeDetailList = new ArrayList<>();

        // Set after the presenter and the list exist, then lazyLoad is tried at once in case the
        // page is already visible.
        isPrepared = true;
        //在Fragment中实现Java懒加载
        lazyLoad();
    }

    @Override
    public void setListener() {
        mRefreshLayout.setRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always starts again from page 1.
                pageIndex = 1;
                loadStatus = Config.Refresh;
                myPresenter.queryMyCollection(parentType, pageIndex, UserSP.loadUserId(getActivity()));
            }
        });

        mLoadMoreListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request; failed() lowers it again if the request fails.
                pageIndex++;
                loadStatus = Config.Load_more;
                myPresenter.queryMyCollection(parentType, pageIndex, UserSP.loadUserId(getActivity()));

            }
        });


    }

    @Override
    protected void lazyLoad() {
        // Proceeds only when the view is ready, the inherited isVisible flag is set, and no first
        // load has happened yet.
        if (!isPrepared || !isVisible || hasLoadedOnce) {
            return;
        }
        // Set before the refresh starts, so another lazyLoad call during loading returns early.
        hasLoadedOnce = true;
        mRefreshLayout.autoRefresh();//自动刷新
    }

    @Override
    public void queryMyCollectionSuccess(List<HomeDetail> homeDetailList) {
        // Both indicators are stopped whichever of them started the request.
        mRefreshLayout.finishRefresh();
        mLoadMoreListView.finishLoadMore();

        // A refresh drops the old rows before adding the new page, while a load-more appends. For
        // example, 10 shown rows plus a 4-row second page give 14.
        if (loadStatus == Config.Refresh) {
            this.homeDetailList.clear();
            loadMoreFinished = false;
        }

        // Fills the same list object the adapter holds, so the update in setAdapter1 or
        // setAdapter2 shows the new rows.
        this.homeDetailList.addAll(homeDetailList);


        if (parentType.equals("music")) {
            //音乐
            if (this.homeDetailList != null) {
                setAdapter1();
            }
        } else {
            //专辑 网课 公开课
            if (this.homeDetailList != null) {
                setAdapter2();
            }
        }


        // 当返回的数据小于加载的数量认为，该次是最后一页
        loadMoreFinished = homeDetailList == null || homeDetailList.size() < Config.PageSize;
        // A full page leaves load-more open even when nothing follows; the next request then comes
        // back short and closes it.
        mLoadMoreListView.setHasLoadFinished(loadMoreFinished);

        // Visibility follows the accumulated list, so an empty last page keeps the rows shown.
        mNoDataLayout.setVisibility(this.homeDetailList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void cancelCollectionSuccess() {
        loadingDismiss();
        // The removed row does not disappear locally; it goes away when the reload from page 1
        // returns.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void failed(String msg) {
        // On failure the shown list is left as it is; the indicators and the loading dialog of a
        // cancel stop, a failed load-more gives its page back, and the message is shown.
        mRefreshLayout.finishRefresh();
        mLoadMoreListView.finishLoadMore();
        loadingDismiss();
        if (loadStatus == Config.Load_more) {
            pageIndex--;
        }

        toastShow(msg);
    }

    /**
     * On the first call, builds the music adapter on homeDetailList and wires its button to cancel
     * the collection. Later calls only hand the list to update. No header is added here, so music
     * rows keep raw positions.
     */
    private void setAdapter1() {
        if (collectionFirstAdapter == null) {
            collectionFirstAdapter = new CollectionFirstAdapter(getActivity(), homeDetailList);
            mLoadMoreListView.setAdapter(collectionFirstAdapter);

            collectionFirstAdapter.setOnButtonListener(new CollectionFirstAdapter.OnButtonListener() {
                @Override
                public void onButtonClick(int position) {
                    httpRequestCancel(position);
                }
            });
        } else {
            collectionFirstAdapter.update(homeDetailList);
        }


    }

    private void setAdapter2() {
        // Removes the drawn divider and keeps a 15dp gap between rows. dip2px turns the 15dp into
        // pixels for the device.
        mLoadMoreListView.setDivider(null);
        mLoadMoreListView.setDividerHeight(DensityUtils.dip2px(getActivity(), 15));

        // On the first call, creates the adapter, header, footer and button listener; later calls
        // only push the grown list to the adapter.
        if (collectionSecondAdapter == null) {
            collectionSecondAdapter = new CollectionSecondAdapter(getActivity(), homeDetailList);
            mLoadMoreListView.setAdapter(collectionSecondAdapter);

            //此处为了分割线的有效
            mLoadMoreListView.addHeaderView(new ViewStub(getActivity()));
            // The header stub adds one to every click position, and onItemClick subtracts it.
            mLoadMoreListView.addFooterView(new ViewStub(getActivity()));


            collectionSecondAdapter.setOnButtonListener(new CollectionSecondAdapter.OnButtonListener() {
                @Override
                public void onButtonClick(int position) {
                    httpRequestCancel(position);
                }
            });

        } else {
            collectionSecondAdapter.update(homeDetailList);
        }


    }

    /**
     * Position is the row index the adapter reports, which is also the index into homeDetailList.
     */
    private void httpRequestCancel(int position) {
        // A failed cancel gives back no page; on success its reload replaces the list anyway.
        loadStatus = Config.Refresh;
        // Asks the presenter to "del" the item's id from this kind's collection for the stored
        // user. The answer arrives in cancelCollectionSuccess or failed.
        myPresenter.userCollection(parentType, homeDetailList.get(position).getId(), "del", UserSP.loadUserId(getActivity()));
        // The loading dialog is dismissed by cancelCollectionSuccess or by failed.
        loadingShow();
    }

    @OnItemClick(R.id.listView)
    void onItemClick(int position) {

        int headerCount = mLoadMoreListView.getHeaderViewsCount();
        // For example, with the one header stub, tapping the first row gives position 1,
        // headerCount 1 and listItemPosition 0.
        int listItemPosition = position - headerCount;
        Intent intent = new Intent();

        // "netless" and "majles" both open InternetClassActivity; music opens SingleActivity and
        // album opens AlbumActivity.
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
        // Music rows use the raw position, since that list has no header view.
        intent.putExtra("id", homeDetailList.get(parentType.equals("music") ? position : listItemPosition).getId());
        intent.putExtra("name", homeDetailList.get(parentType.equals("music") ? position : listItemPosition).getName());
        startActivity(intent);

    }

}
