/*
 * Shows a paged, pull-to-refresh list of the user's goods orders. From it the user can delete an
 * order after a confirmation, pay for one, or open its details. The first visible show or a pull
 * requests page 0, and reaching the list end requests the next page. The presenter answers through
 * queryOrderGoodsSuccess or failed. loadStatus, set before each request, tells the reply whether
 * to replace or append rows in orderGoodsList. The adapter, clicks, delete and pay all read that
 * list by position.
 */
package com.valbedor.youxiu.activity.my.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.refreshlayout.RefreshLayout;
import com.valbedor.youxiu.Config;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.my.activity.OrderDetailCommodityActivity;
import com.valbedor.youxiu.activity.my.adapter.OrderGoodsAdapter;
import com.valbedor.youxiu.activity.my.model.OrderGoods;
import com.valbedor.youxiu.activity.my.presenter.MyPresenter;
import com.valbedor.youxiu.activity.my.view.OrderGoodsView;
import com.valbedor.youxiu.activity.shop.activity.PaymentActivity;
import com.valbedor.youxiu.base.BasePageFragment;
import com.valbedor.youxiu.storage.UserSP;
import com.valbedor.youxiu.util.DialogUtils;
import com.valbedor.youxiu.widget.listview.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单商品
 * <p>
 */
public class OrderGoodsFragment extends BasePageFragment implements OrderGoodsView {

    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.listView)
    LoadMoreListView mLoadMoreListView;
    @BindView(R.id.layout_no_data)
    LinearLayout mNoDataLayout;//没有数据显示

    /**
     * Rows from every page loaded so far. The adapter is built on this same list object, and every
     * button and click indexes into it.
     */
    private List<OrderGoods> orderGoodsList;//商品列表
    private OrderGoodsAdapter orderGoodsAdapter;
    private MyPresenter myPresenter;


    /**
     * Page numbering starts at 0 here, and a refresh resets it to 0.
     */
    private int pageIndex = 0;
    /**
     * Read by the reply callbacks to choose between replacing the rows (Refresh) and appending to
     * them (Load_more).
     */
    private int loadStatus = Config.Refresh;//默认首次加载
    private boolean loadMoreFinished;
    /**
     * Becomes true only after initView has built the presenter and the list, so lazyLoad can't
     * start a load before then.
     */
    private boolean isPrepared;
    /**
     * Keeps the automatic first load to one per fragment instance.
     */
    private boolean hasLoadedOnce;

    public OrderGoodsFragment() {
    }

    @Override
    public View setFragmentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_order_goods, container, false);
    }

    @Override
    public void initView() {
        myPresenter = new MyPresenter(this);
        orderGoodsList = new ArrayList<>();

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
                // A refresh always restarts from page 0.
                pageIndex = 0;
                loadStatus = Config.Refresh;
                myPresenter.queryOrderGoods(pageIndex, UserSP.loadUserId(getActivity()));
            }
        });

        mLoadMoreListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request; failed() lowers it again if the request fails.
                pageIndex++;
                loadStatus = Config.Load_more;

                myPresenter.queryOrderGoods(pageIndex, UserSP.loadUserId(getActivity()));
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
        hasLoadedOnce = true;
        mRefreshLayout.autoRefresh();//自动刷新
    }

    @Override
    public void queryOrderGoodsSuccess(List<OrderGoods> orderGoodsList) {
        // Both indicators are stopped whichever of them started the request.
        mRefreshLayout.finishRefresh();
        mLoadMoreListView.finishLoadMore();

        // A refresh drops the old rows first, while a load-more appends. For example, 10 shown
        // rows plus a 3-row page give 13.
        if (loadStatus == Config.Refresh) {
            this.orderGoodsList.clear();
            loadMoreFinished = false;
        }

        // Fills the same list object the adapter holds, so the later update shows the new rows.
        this.orderGoodsList.addAll(orderGoodsList);

        if (this.orderGoodsList != null) {
            setAdapter();
        }


        // 当返回的数据小于加载的数量认为，该次是最后一页
        loadMoreFinished = orderGoodsList == null || orderGoodsList.size() < Config.PageSize;
        // A full page leaves load-more open even when nothing follows; the next request then comes
        // back short and closes it.
        mLoadMoreListView.setHasLoadFinished(loadMoreFinished);

        // Visibility depends on the accumulated list, so an empty last page keeps the rows shown.
        mNoDataLayout.setVisibility(this.orderGoodsList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void goodsDeleteSuccess() {
        loadingDismiss();
        // The deleted order does not disappear locally; it goes away when the reload returns.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void failed(String msg) {
        mRefreshLayout.finishRefresh();
        mLoadMoreListView.finishLoadMore();
        loadingDismiss();
        // A failed load-more gives its page back, so the next one asks for the same page.
        if (loadStatus == Config.Load_more) {
            pageIndex--;
        }

        toastShow(msg);
    }

    /**
     * On the first call, creates the adapter on orderGoodsList and wires its delete and pay
     * buttons. Later calls only push the grown list to the adapter.
     */
    private void setAdapter() {
            if (orderGoodsAdapter == null) {
                orderGoodsAdapter = new OrderGoodsAdapter(getActivity(), orderGoodsList);
                mLoadMoreListView.setAdapter(orderGoodsAdapter);

                orderGoodsAdapter.setOnButtonListener(new OrderGoodsAdapter.OnButtonListener() {
                    @Override
                    public void onDelete(final int position) {
                        // The delete request is sent only from the dialog's click handler, after
                        // the user confirms.
                        DialogUtils.showDoubleWithMessageDialog(getActivity(), "确认删除订单?", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A failed delete gives back no page; on success its reload replaces the list
                                // anyway.
                                loadStatus = Config.Refresh;
                                // Delete sends getOrderDetailsId, while pay and the item click use
                                // getOrderId.
                                myPresenter.orderDelete(orderGoodsList.get(position).getOrderDetailsId());
                                // The loading dialog is dismissed by goodsDeleteSuccess or by
                                // failed.
                                loadingShow();
                            }
                        });
                    }

                    @Override
                    public void onPay(int position) {
                        // Goods orders pass payType 1 with the total price as a string, the order
                        // code and the order id. The music list passes 2 with different extras.
                        startActivity(new Intent(getActivity(), PaymentActivity.class)
                                .putExtra("totalPrice", String.valueOf(orderGoodsList.get(position).getTotalPrice()))
                                .putExtra("orderCode", orderGoodsList.get(position).getOrderCode())
                                .putExtra("orderId", orderGoodsList.get(position).getOrderId())
                                .putExtra("payType", 1)
                                .putExtra("isJustBack", true));
                    }
                });
            } else {
                orderGoodsAdapter.update(orderGoodsList);
            }

    }


    @OnItemClick(R.id.listView)
    void onItemClick(int position) {
      // No header views are added to this list, so position indexes orderGoodsList directly.
      startActivity(new Intent(getActivity(), OrderDetailCommodityActivity.class)
              .putExtra("orderId",orderGoodsList.get(position).getOrderId()));
    }

}
