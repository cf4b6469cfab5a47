/*
 * A ListView whose footer asks a listener for the next page. A fetch starts when scrolling stops
 * with the last item visible, or when the footer is tapped while it shows the see-more text.
 * Either way it sets isLoading, shows the spinner and calls onLoadMore after a delay. The caller
 * must then call finishLoadMore to clear the lock and show see-more, or call
 * setHasLoadFinished(true) to blank the footer and stop further scroll loads.
 */
package com.valbedor.youxiu.widget.listview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.valbedor.youxiu.R;
import com.valbedor.youxiu.widget.view.ProgressWheel;

/**
 * 自动加载更多的ListView
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * 是否已经加载到最后一条数据
	 */
	private boolean hasLoadFinished = false;
	/**
	 * 是否正在加载中,加载中不再加载新的数据
	 */
	private boolean isLoading = false;
	private TextView tipContext;
	private ProgressWheel progressWheel;
	private View footerView;
	/**
	 * Read by the footer tap handler and shown through setFootStatus. It starts at 1, so the
	 * footer first shows the loading text and spinner.
	 */
	private int footStatus = 1;// 0等待加载 1加载中 2加载完毕

	private OnLoadMoreListener onLoadMoreListener;

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footerView = LayoutInflater.from(context).inflate(
				R.layout.layout_listview_footer, null);
		progressWheel = (ProgressWheel) footerView
				.findViewById(R.id.progressWheel_loading);
		tipContext = (TextView) footerView.findViewById(R.id.textView_footer);
		// The footer is not selectable and counts in getCount, so the last position is always the
		// footer itself.
		addFooterView(footerView,null,false);
		setOnScrollListener(this);
		setFooterDividersEnabled(false);
		footerView.setOnClickListener(mFooterViewClick);
	}

	/**
	 * Passing false shows the loading text and spinner, not see-more, and it does not clear
	 * isLoading.
	 */
	public void setHasLoadFinished(boolean hasLoadFinished) {
		this.hasLoadFinished = hasLoadFinished;
		if (hasLoadFinished) {// 没有更多数据
			footStatus = 2;
		} else {
			footStatus = 1;
		}
		setFootStatus(footStatus);
	}

	private void setFootStatus(int footStatus) {
		switch (footStatus) {
		case 0:
			tipContext.setText(getResources()
					.getString(R.string.see_more_data));
			progressWheel.setVisibility(View.GONE);
			break;
		case 1:
			tipContext.setText(getResources().getString(
					R.string.load_more_data));
			progressWheel.setVisibility(View.VISIBLE);
			break;
		case 2:
			tipContext.setText("");
			progressWheel.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 完成一次加载，松开锁，等待下一次调用
	 */
	public void finishLoadMore() {
		isLoading = false;

		footStatus = 0;
		setFootStatus(footStatus);
	}

	/**
	 * 是否在加载中
	 */
	public boolean isLoading() {
		return isLoading;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	/**
	 * Acts only when a scroll comes to rest with the last position visible, which means the footer
	 * is on screen.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动时到了最后一项
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1 ) {
			// 防止重复加载
			if (isLoading) {
				return;
			}
			// 如果存在回调接口,同时数据没有加载完成
			if (onLoadMoreListener != null && !hasLoadFinished) {
				footStatus = 1;
				setFootStatus(footStatus);

				isLoading = true;
				footerView.setPadding(0, 0, 0, 0);
				// Runs onLoadMore 500 ms later on the thread that created this Handler. isLoading
				// stays true until finishLoadMore, so idle scrolls in the meantime return early.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						onLoadMoreListener.onLoadMore();
					}
				}, 500);
			}
		}
	}

	/**
	 * 添加处理加载更多的回调
	 */
	public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
		this.onLoadMoreListener = onLoadMoreListener;
	}

	/**
	 * 加载更多的回调接口
	 */
	public interface OnLoadMoreListener {
		public void onLoadMore();
	}

	OnClickListener mFooterViewClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only the see-more state reacts to a tap. While loading or after the last page, taps
			// do nothing.
			if (footStatus == 0) {
				footStatus = 1;
				setFootStatus(footStatus);
				// Locks scrolling as the scroll path does, so the page is not asked for twice.
				isLoading = true;

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (onLoadMoreListener != null) {
							onLoadMoreListener.onLoadMore();
						} else {
							// With no listener, the footer moves to the finished state rather than
							// staying on the loading text.
							setHasLoadFinished(true);
						}
					}
				}, 1000);
			}

		}
	};

}
