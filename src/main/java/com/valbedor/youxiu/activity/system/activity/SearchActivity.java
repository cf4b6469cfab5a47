/*
 * Search screen: the query typed into mNameEditText goes through SystemPresenter.querySearch,
 * which answers through querySearchSuccess or failed. Results fill a paged LoadMoreListView.
 * pageIndex and loadStatus are shared by httpRequest, the load-more listener and both callbacks,
 * and they decide whether a reply replaces or extends searchModelList. Each successful reply saves
 * the query with SearchSP and rebuilds the history chips, and tapping a chip runs that search
 * again. Tapping a result opens a screen chosen by the item's type.
 */
package com.valbedor.youxiu.activity.system.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.valbedor.youxiu.Config;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.home.activity.AlbumActivity;
import com.valbedor.youxiu.activity.home.activity.InternetClassActivity;
import com.valbedor.youxiu.activity.home.activity.SingleActivity;
import com.valbedor.youxiu.activity.system.adapter.SearchAdapter;
import com.valbedor.youxiu.activity.system.model.SearchModel;
import com.valbedor.youxiu.activity.system.presenter.SystemPresenter;
import com.valbedor.youxiu.activity.system.view.SearchView;
import com.valbedor.youxiu.base.BaseActivity;
import com.valbedor.youxiu.storage.SearchSP;
import com.valbedor.youxiu.util.DialogUtils;
import com.valbedor.youxiu.widget.layout.AutoFlowLayout;
import com.valbedor.youxiu.widget.listview.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名称： SearchActivity
 * 功能描述： 搜索页面
 */
public class SearchActivity extends BaseActivity implements SearchView {

  @BindView(R.id.editText_name)
  EditText mNameEditText;
  @BindView(R.id.layout_left)
  LinearLayout mLeftLayout;
  @BindView(R.id.textView)
  TextView mTextView;
  @BindView(R.id.listView)
  LoadMoreListView mLoadMoreListView;
  @BindView(R.id.autoFlowLayout)
  AutoFlowLayout mAutoFlowLayout;
  @BindView(R.id.layout_history)
  LinearLayout mHistoryLayout;
  @BindView(R.id.layout_result)
  LinearLayout mResultLayout;

  private List<SearchModel> searchModelList;
  private SearchAdapter searchAdapter;

  /**
   * pageIndex starts at 1 and every new search resets it to 1. Load-more raises it before asking,
   * and failed lowers it again.
   */
  private int pageIndex = 1;
  /**
   * Config.Refresh makes the next success replace the list, and Config.Load_more makes it append.
   */
  private int loadStatus = Config.Refresh;  // 10000 刷新，10001 加载更多
  /**
   * True once a reply brings fewer than Config.PageSize items, which tells the list to stop
   * offering load-more.
   */
  private boolean loadMoreFinished;

  /**
   * Holds the query of the last search started by httpRequest. Load-more reuses it, so later edits
   * to the box don't change what the next page asks for.
   */
  private String inputText;

  private SystemPresenter systemPresenter;

  @Override
  public void setContentView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_search);
  }

  @Override
  public void initView() {
    systemPresenter = new SystemPresenter(this);
    searchModelList = new ArrayList<>();

    mLeftLayout.setVisibility(View.VISIBLE);
    mTextView.setText(getString(R.string.search));

    initAutoFlowLayout();
  }

  @Override
  public void setListener() {
    // 上拉加载
    mLoadMoreListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        // Raising the page and setting Load_more before the request makes querySearchSuccess
        // append the reply and lets failed undo the raise.
        pageIndex++;
        loadStatus = Config.Load_more;
        systemPresenter.querySearch(inputText, pageIndex, "");
      }
    });

    // 搜索文本改变
    mNameEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Any edit hides the earlier results. History is shown only if SearchSP.isRememberHistory
        // allows it; otherwise its visibility is left as it was.
        mResultLayout.setVisibility(View.GONE);

        if (SearchSP.isRememberHistory(SearchActivity.this))
          mHistoryLayout.setVisibility(View.VISIBLE);
      }
    });
  }

  @OnClick({R.id.layout_left, R.id.button_search, R.id.textView_clear_history})
  void onClick(View view) {
    switch (view.getId()) {
      case R.id.layout_left:              // 返回
        onBackPressed();
        break;
      case R.id.button_search:            // 搜索
        httpRequest();
        break;
      case R.id.textView_clear_history:   // 清除历史
        DialogUtils.showDoubleWithMessageDialog(this, "确认删除历史记录?", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // After storage is cleared, the chips are rebuilt from SearchSP so the display matches
            // it, and the history block is hidden.
            SearchSP.clearHistory(SearchActivity.this);
            updateAutoFlowLayout();
            mHistoryLayout.setVisibility(View.GONE);
          }
        });
        break;
    }
  }

  private void httpRequest() {
    inputText = mNameEditText.getText().toString();

    // An empty box shows a hint toast and sends nothing. Text made only of spaces is not trimmed,
    // so it still goes out as a query.
    if (inputText.equals("")) {
      toastShow(getString(R.string.search_hint));
      return;
    }

    // A new search always restarts at page 1 in refresh mode, so its reply replaces whatever list
    // was shown.
    pageIndex = 1;
    loadStatus = Config.Refresh;

    systemPresenter.querySearch(inputText, pageIndex, "");
    loadingShow();
  }

  @Override
  public void querySearchSuccess(List<SearchModel> searchModels) {
    loadingDismiss();
    mLoadMoreListView.finishLoadMore();

    // On refresh the list is cleared before adding. For example, a new query after three loaded
    // pages shows only its own first page.
    if (loadStatus == Config.Refresh) {
      searchModelList.clear();
      loadMoreFinished = false;
    }

    searchModelList.addAll(searchModels);

    if (searchModelList != null)
      setAdapter();

    // A reply shorter than Config.PageSize is treated as the last page. For example, if PageSize
    // were 10, a reply of 7 items sets loadMoreFinished and the list stops asking.
    loadMoreFinished = searchModels == null || searchModels.size() < Config.PageSize;
    mLoadMoreListView.setHasLoadFinished(loadMoreFinished);

    // The query is saved after every success, load-more replies included, and the chips are
    // rebuilt afterwards so the saved entry shows.
    SearchSP.saveHistory(SearchActivity.this, inputText);

    mResultLayout.setVisibility(View.VISIBLE);
    mHistoryLayout.setVisibility(View.GONE);

    updateAutoFlowLayout();
  }

  /**
   * 请求失败
   *
   * @param content 提示内容
   */
  @Override
  public void failed(String content) {
    loadingDismiss();
    // A failed load-more gives its page back and frees the list, so the next try asks again.
    if (loadStatus == Config.Load_more) {
      pageIndex--;
      mLoadMoreListView.finishLoadMore();
    }
    toastShow(content);
  }

  /**
   * 设置适配器
   */
  private void setAdapter() {
    // The adapter is created on the first reply with searchModelList; later replies pass that same
    // list to update.
    if (searchAdapter == null) {
      searchAdapter = new SearchAdapter(this, searchModelList);
      mLoadMoreListView.setAdapter(searchAdapter);
    } else
      searchAdapter.update(searchModelList);
  }

  @OnItemClick({R.id.listView})
  void onItemClick(int i) {
    // i is the position reported by the list's item click, and it indexes searchModelList
    // directly.
    SearchModel searchModel = searchModelList.get(i);
    Intent intent = new Intent();

    // music opens SingleActivity, album opens AlbumActivity, and both netless and majles open
    // InternetClassActivity. The type, id and name are added as extras after the choice.
    if (searchModel.getType().equals("music")) intent.setClass(this, SingleActivity.class);
    else if (searchModel.getType().equals("album"))
      intent.setClass(this, AlbumActivity.class);
    else if (searchModel.getType().equals("netless")) intent.setClass(this, InternetClassActivity.class);
    else if (searchModel.getType().equals("majles")) intent.setClass(this, InternetClassActivity.class);

    intent.putExtra("parentType", searchModel.getType());
    intent.putExtra("id", searchModel.getId());
    intent.putExtra("name", searchModel.getName());
    startActivity(intent);
  }

  /**
   * 初始化流式布局
   */
  private void initAutoFlowLayout() {
    List<String> historyList = SearchSP.loadHistory(this);
    // At start the history block is shown only when the stored history is non-empty.
    mHistoryLayout.setVisibility(historyList.size() > 0 ? View.VISIBLE : View.GONE);

    setAutoFlowLayout(historyList);
  }

  /**
   * 更新流式布局
   */
  private void updateAutoFlowLayout() {
    setAutoFlowLayout(SearchSP.loadHistory(this));
  }

  /**
   * 设置流式布局适配器
   *
   * @param historyList 数据源
   */
  private void setAutoFlowLayout(final List<String> historyList) {
    // Old chips are removed first so repeated calls don't stack copies, and each chip's position
    // then matches its index in historyList.
    mAutoFlowLayout.removeAllViews();

    for (int i = 0; i < historyList.size(); i++) {
      View view = LayoutInflater.from(this).inflate(R.layout.layout_search_hot_item, null);
      TextView textView = ((TextView) view.findViewById(R.id.textView));
      textView.setText(historyList.get(i));

      mAutoFlowLayout.addView(view);
    }

    // The listener captures this historyList. Setting the text first fires the text watcher, which
    // hides the results, and then httpRequest starts the search for the tapped entry.
    mAutoFlowLayout.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
      @Override
      public void onItemClick(int position, View view) {
        mNameEditText.setText(historyList.get(position));
        httpRequest();
      }
    });
  }
}
