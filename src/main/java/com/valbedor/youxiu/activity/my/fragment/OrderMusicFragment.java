/*
 * Shows a paged, pull-to-refresh list of the user's music orders. From it the user can delete an
 * order after a confirmation, pay for one, or open its details. The first visible show or a pull
 * requests page 1, and reaching the list end requests the next page. The presenter answers through
 * queryOrderMusicSuccess or failed. loadStatus, set before each request, tells the reply whether
 * to replace or append rows in orderMusicList. The adapter, clicks, delete and pay all read that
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
import com.valbedor.youxiu.activity.my.activity.OrderDetailMusicActivity;
import com.valbedor.youxiu.activity.my.adapter.OrderMusicAdapter;
import com.valbedor.youxiu.activity.my.model.OrderMusic;
import com.valbedor.youxiu.activity.my.presenter.MyPresenter;
import com.valbedor.youxiu.activity.my.view.OrderMusicView;
import com.valbedor.youxiu.activity.shop.activity.PaymentActivity;
import com.valbedor.youxiu.base.BasePageFragment;
import com.valbedor.youxiu.storage.UserSP;
import com.valbedor.youxiu.util.DialogUtils;
import com.valbedor.youxiu.widget.listview.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单音乐
 * <p>
 */
public class OrderMusicFragment extends BasePageFragment implements OrderMusicView {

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
    private List<OrderMusic> orderMusicList;
    private OrderMusicAdapter orderMusicAdapter;
    private MyPresenter myPresenter;


    /**
     * Page numbering starts at 1 here, and a refresh resets it to 1.
     */
    private int pageIndex = 1;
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

    public OrderMusicFragment() {
    }

    @Override
    public View setFragmentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_order_music, container, false);
    }

    @Override
    public void initView() {
        myPresenter = new MyPresenter(this);
        orderMusicList = new ArrayList<>();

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
                // A refresh always restarts from page 1.
                pageIndex = 1;
                loadStatus = Config.Refresh;
                myPresenter.queryOrderMusic(pageIndex, UserSP.loadUserId(getActivity()));
            }
        });

        mLoadMoreListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request; failed() lowers it again if the request fails.
                pageIndex++;
                loadStatus = Config.Load_more;

                myPresenter.queryOrderMusic(pageIndex, UserSP.loadUserId(getActivity()));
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
    public void queryOrderMusicSuccess(List<OrderMusic> orderMusicList) {
        // Both indicators are stopped whichever of them started the request.
        mRefreshLayout.finishRefresh();
        mLoadMoreListView.finishLoadMore();

        // A refresh drops the old rows first, while a load-more appends. For example, 10 shown
        // rows plus a 2-row page give 12.
        if (loadStatus == Config.Refresh) {
            this.orderMusicList.clear();
            loadMoreFinished = false;
        }

        // Fills the same list object the adapter holds, so the later update shows the new rows.
        this.orderMusicList.addAll(orderMusicList);

        if (this.orderMusicList != null) {
            setAdapter();
        }


        // 当返回的数据小于加载的数量认为，该次是最后一页
        loadMoreFinished = orderMusicList == null || orderMusicList.size() < Config.PageSize;
        // A full page leaves load-more open even when nothing follows; the next request then comes
        // back short and closes it.
        mLoadMoreListView.setHasLoadFinished(loadMoreFinished);

        // Visibility depends on the accumulated list, so an empty last page keeps the rows shown.
        mNoDataLayout.setVisibility(this.orderMusicList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void musicDeleteSuccess() {
        loadingDismiss();
        // The deleted order does not disappear locally; it goes away when the reload from page 1
        // returns.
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
     * On the first call, creates the adapter on orderMusicList and wires its delete and pay
     * buttons. Later calls only push the grown list to the adapter.
     */
    private void setAdapter() {
        if (orderMusicAdapter == null) {
            orderMusicAdapter = new OrderMusicAdapter(getActivity(), orderMusicList);
            mLoadMoreListView.setAdapter(orderMusicAdapter);

            orderMusicAdapter.setOnButtonListener(new OrderMusicAdapter.OnButtonListener() {
                @Override
                public void onDelete(final int position) {
                    // The delete request is sent only from the dialog's click handler, after the
                    // user confirms.
                    DialogUtils.showDoubleWithMessageDialog(getActivity(), "确认删除订单?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A failed delete gives back no page; on success its reload replaces the list
                            // anyway.
                            loadStatus = Config.Refresh;
                            // Music orders are deleted by order id together with the stored user
                            // id.
                            myPresenter.orderMusicDelete(orderMusicList.get(position).getOrderId(), UserSP.loadUserId(getActivity()));
                            // The loading dialog is dismissed by musicDeleteSuccess or by failed.
                            loadingShow();
                        }
                    });
                }

                @Override
                public void onPay(int position) {
                    // Music orders pass payType 2 with the pay amount as a string, the order
                    // number and the order id. The goods list passes 1 with the order code
                    // instead.
                    startActivity(new Intent(getActivity(), PaymentActivity.class)
                            .putExtra("totalPrice", String.valueOf(orderMusicList.get(position).getPayAmount()))
                            .putExtra("orderNo", orderMusicList.get(position).getOrderNo())
                            .putExtra("orderId", orderMusicList.get(position).getOrderId())
                            .putExtra("payType", 2)
                            .putExtra("isJustBack", true));

                }
            });
        } else {
            orderMusicAdapter.update(orderMusicList);
        }

    }


    @OnItemClick(R.id.listView)
    void onItemClick(int position) {
      // No header views are added to this list, so position indexes orderMusicList directly.
      startActivity(new Intent(getActivity(), OrderDetailMusicActivity.class)
              .putExtra("orderId",orderMusicList.get(position).getOrderId()));
    }

}
