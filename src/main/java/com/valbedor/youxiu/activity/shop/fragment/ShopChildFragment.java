/*
 * Shows one catalog's goods in a pull-to-refresh two-column grid. The list is queried through
 * ShopPresenter, and results come back through the ShopChildView callbacks. initView reads
 * catalogId, creates the presenter and marks the fragment prepared. lazyLoad then starts one
 * automatic refresh the first time the fragment is both prepared and visible. Each refresh resets
 * to page 0 and queries after Config.Refresh_Delay. queryShopGoodsSuccess ends the refresh, builds
 * or updates the grid and toggles the no-data layout, while failed ends the refresh and shows the
 * message.
 */
package com.valbedor.youxiu.activity.shop.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.refreshlayout.RefreshLayout;
import com.valbedor.youxiu.Config;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.shop.activity.ShopDetailActivity;
import com.valbedor.youxiu.activity.shop.adapter.ShopChildAdapter;
import com.valbedor.youxiu.activity.shop.adapter.ShopChildDecoration;
import com.valbedor.youxiu.activity.shop.model.ShopGoods;
import com.valbedor.youxiu.activity.shop.presenter.ShopPresenter;
import com.valbedor.youxiu.activity.shop.view.ShopChildView;
import com.valbedor.youxiu.base.BasePageFragment;
import com.valbedor.youxiu.util.DensityUtils;

import java.util.List;

public class ShopChildFragment extends BasePageFragment implements ShopChildView {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.layout_no_data)
    LinearLayout mNoDataLayout;
    private List<ShopGoods> shopGoodsList;
    private ShopChildAdapter shopChildAdapter;
    private ShopPresenter shopPresenter;
    private String catalogId;

    /**
     * Set only in initView, so lazyLoad does nothing before the views and presenter exist.
     */
    private boolean isPrepared;//是否prepared
    /**
     * Once true, becoming visible again does not reload; later loads come only from the refresh
     * listener.
     */
    private boolean hasLoadedOnce;//是否已加载过
    /**
     * Every refresh sends page 0, so each result replaces the whole list.
     */
    private int pageIndex = 0;     // 页码
    private boolean loadMoreFinished;
    private int loadStatus = Config.Refresh;

    @Override
    public View setFragmentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_shop_child, container, false);
    }

    @Override
    public void initView() {
        // The fragment must be created with arguments holding "catalogId", since getArguments()
        // returns null otherwise and this call would fail.
        catalogId = getArguments().getString("catalogId");
        shopPresenter = new ShopPresenter(this);
        isPrepared = true;
        // Called here as well as on visibility changes, so a fragment that is already visible when
        // its views are ready still loads.
        lazyLoad();
    }

    @Override
    public void setListener() {
        mRefreshLayout.setRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The query is posted on the refresh layout and runs on the UI thread after
                // Config.Refresh_Delay.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex = 0;
                        loadStatus = Config.Refresh;
                        /*查询分类中的列表详情*/
                        shopPresenter.queryShopTypeList(catalogId, pageIndex);
                    }
                }, Config.Refresh_Delay);

            }
        });
    }

    /*首次可见时自动刷新一次*/
    @Override
    protected void lazyLoad() {
        // All three conditions must hold, so the load starts only once, and only after both
        // preparation and visibility.
        if (!isPrepared || !isVisible || hasLoadedOnce) {
            return;
        }
        // The flag is set before the refresh starts, so a repeated visibility change during
        // loading does not start a second one.
        hasLoadedOnce = true;
        // The first load goes through the refresh layout rather than calling the presenter
        // directly.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void queryShopGoodsSuccess(List<ShopGoods> shopGoodsList) {
        // The refresh state is ended first, so the indicator stops even when the result is null.
        mRefreshLayout.finishRefresh();
        this.shopGoodsList = shopGoodsList;
        // A null result leaves the adapter untouched, so the grid keeps showing its previous rows.
        if (this.shopGoodsList != null) {
            setAdapter();
        }
        //显示无数据
        int visible = shopGoodsList != null && shopGoodsList.size() > 0 ? View.GONE : View.VISIBLE;
        mNoDataLayout.setVisibility(visible);
    }

    @Override
    public void failed(String errorMsg) {
        // A failure leaves the list and the grid as they were and only ends the refresh.
        mRefreshLayout.finishRefresh();
        toastShow(errorMsg);
    }

    private void setAdapter() {
        // The grid, decoration and click handler are set up only on the first load. Later loads
        // replace the decoration for the new count and hand the new list to the adapter.
        if (shopChildAdapter == null) {
            shopChildAdapter = new ShopChildAdapter(getActivity(), shopGoodsList);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            //设置LayoutManager
            mRecyclerView.setLayoutManager(gridLayoutManager);
            //设置分割线
            mRecyclerView.addItemDecoration(new ShopChildDecoration(DensityUtils.dip2px(getActivity(), 8), shopGoodsList.size()));
            //添加到适配器里面
            mRecyclerView.setAdapter(shopChildAdapter);

            shopChildAdapter.setOnItemClickListener(new ShopChildAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    //跳转到详情信息
                    startActivity(new Intent(getActivity(), ShopDetailActivity.class)
                            .putExtra("ShopGoodId", shopGoodsList.get(position).getItemId())
                            .putExtra("image", shopGoodsList.get(position).getItemImg()));
                }
            });
        } else {
            // Index 0 is the only decoration this fragment adds. Replacing it gives the new count:
            // if the list grows from 10 to 13 goods, the bottom space moves to position 12 alone.
            mRecyclerView.removeItemDecorationAt(0);
            mRecyclerView.addItemDecoration(new ShopChildDecoration(DensityUtils.dip2px(getActivity(), 8), shopGoodsList.size()));
            shopChildAdapter.update(shopGoodsList);
        }
    }
}
