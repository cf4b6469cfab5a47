/*
 * Shows the current user's payment records in a list with pull-to-refresh and paging. A refresh or
 * a load-more sets pageIndex and loadStatus and then asks MyPresenter for that page. The presenter
 * answers through queryPaymentRecordSuccess or failed, and both read loadStatus to decide whether
 * the reply replaces the rows or extends them. The presenter and the row list are created in
 * initView, and the listeners and callbacks depend on them. The rows, the adapter and the
 * end-of-data flag are state shared by all these callbacks.
 */
package com.valbedor.youxiu.activity.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.refreshlayout.RefreshLayout;
import com.valbedor.youxiu.Config;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.my.adapter.PaymentRecordAdapter;
import com.valbedor.youxiu.activity.my.model.PaymentRecord;
import com.valbedor.youxiu.activity.my.presenter.MyPresenter;
import com.valbedor.youxiu.activity.my.view.PaymentRecordView;
import com.valbedor.youxiu.base.BaseActivity;
import com.valbedor.youxiu.storage.UserSP;
import com.valbedor.youxiu.widget.listview.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class PaymentRecordActivity extends BaseActivity implements PaymentRecordView {

  @BindView(R.id.textView)
  TextView mTextView;
  @BindView(R.id.layout_left)
  LinearLayout mLeftLayout;
  @BindView(R.id.refreshLayout)
  RefreshLayout mRefreshLayout;
  @BindView(R.id.listView)
  LoadMoreListView mLoadMoreListView;
  @BindView(R.id.layout_no_data)
  LinearLayout mNoDataLayout;

  /**
   * Built with this activity as its view, so query results come back through the PaymentRecordView
   * methods below.
   */
  private MyPresenter myPresenter;
  /**
   * Rows collected across pages. The same instance is handed to the adapter and is cleared on
   * refresh, never replaced.
   */
  private List<PaymentRecord> paymentRecordList;
  private PaymentRecordAdapter paymentRecordAdapter;
  /**
   * Zero-based page number. A refresh resets it to 0 and each load-more adds 1, so after two
   * load-mores the request is for page 2.
   */
  private int pageIndex = 0;
  // 10000 = refresh, 10001 = load more
  private int loadStatus = Config.Refresh;
  /**
   * Becomes true once a page comes back shorter than Config.PageSize, and is passed to the list
   * view to stop further load-more requests.
   */
  private boolean loadMoreFinished;

  @Override
  public void setContentView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_payment_record);
  }

  @Override
  public void initView() {
    myPresenter = new MyPresenter(this);
    paymentRecordList = new ArrayList<>();
    mTextView.setText(getString(R.string.my_pay));
    mLeftLayout.setVisibility(View.VISIBLE);
    mRefreshLayout.autoRefresh();
  }

  @Override
  public void setListener() {
    mRefreshLayout.setRefreshListener(new RefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Starting again at page 0 with Refresh status makes the success callback empty the
        // collected rows before adding this page.
        pageIndex = 0;
        loadStatus = Config.Refresh;
        myPresenter.queryPaymentRecord(pageIndex, UserSP.loadUserId(PaymentRecordActivity.this));
      }
    });
    mLoadMoreListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        // The page is advanced before the request is sent, so failed has to step it back.
        pageIndex ++;
        loadStatus = Config.Load_more;
        myPresenter.queryPaymentRecord(pageIndex, UserSP.loadUserId(PaymentRecordActivity.this));
      }
    });
  }

  @OnClick(R.id.layout_left)
  void onClick(View view) {
    switch (view.getId()) {
      case R.id.layout_left:
        PaymentRecordActivity.this.onBackPressed();
        break;
      default:
        break;
    }
  }

  @Override
  public void failed(String message) {
    // Both indicators are stopped without checking which kind of load was running.
    mRefreshLayout.finishRefresh();
    mLoadMoreListView.finishLoadMore();
    // A failed load-more gives its page back, so the next one asks for the same page.
    if (loadStatus == Config.Load_more) {
      pageIndex--;
    }
    toastShow(message);
  }

  @Override
  public void queryPaymentRecordSuccess(List<PaymentRecord> paymentRecordList) {
    mRefreshLayout.finishRefresh();
    mLoadMoreListView.finishLoadMore();
    // A refresh drops the old rows and resets the end flag, so a full first page can allow loading
    // more again.
    if (loadStatus == Config.Refresh) {
      this.paymentRecordList.clear();
      loadMoreFinished = false;
    }
    this.paymentRecordList.addAll(paymentRecordList);
    if (this.paymentRecordList != null) {
      setAdapter();
    }
    // The flag is judged from this reply, not from the collected rows. If PageSize were 10, a
    // reply of 7 rows sets it, while a reply of exactly 10 leaves it false; one more load-more is
    // then made, and it may return nothing.
    loadMoreFinished = paymentRecordList == null || paymentRecordList.size() < Config.PageSize;
    mLoadMoreListView.setHasLoadFinished(loadMoreFinished);
    // Visibility depends on the accumulated list, so an empty last page keeps the rows shown.
    mNoDataLayout.setVisibility(this.paymentRecordList.size() > 0 ? View.GONE : View.VISIBLE);
  }

  /**
   * The adapter is created once, on the first reply, and set on the list view. Later replies pass
   * the list to update instead of setting a new adapter.
   */
  private void setAdapter() {
    if (paymentRecordAdapter == null) {
      paymentRecordAdapter = new PaymentRecordAdapter(PaymentRecordActivity.this, paymentRecordList);
      mLoadMoreListView.setAdapter(paymentRecordAdapter);
    } else {
      paymentRecordAdapter.update(paymentRecordList);
    }
  }
}
