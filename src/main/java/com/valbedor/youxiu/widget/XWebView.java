/*
 * A WebView subclass that configures itself on construction and forwards page-load events to one
 * optional OnPageLoadListener. Its inner WebViewClient reports page start, finish and errors,
 * while the inner WebChromeClient turns progress updates into onPageLoad calls below 100 and an
 * onPageFinished call at 100. Both inner classes read the outer listener field at each callback,
 * so a listener set later still receives events for a page already loading.
 */
package com.valbedor.youxiu.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class XWebView extends WebView {

	private OnPageLoadListener onPageLoadListener;

	/**
	 * Returning true marks each long press as handled, so the view's default long-press behaviour
	 * does not run.
	 */
	OnLongClickListener onLongClickListener = new OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			return true;
		}
	};

	public XWebView(Context context) {
		super(context);
		// Settings are skipped in the layout editor preview, where isInEditMode is true.
		if (!isInEditMode())
			initWebView();
	}

	public XWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode())
			initWebView();
	}

	public XWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		if (!isInEditMode())
			initWebView();
	}

	@SuppressLint("SetJavaScriptEnabled") private void initWebView() {
		super.getSettings().setDomStorageEnabled(true);
		super.getSettings().setJavaScriptEnabled(true);// 可用JS
		super.getSettings().setUseWideViewPort(true);
		super.getSettings().setLoadWithOverviewMode(true);
		super.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		super.getSettings().setSupportZoom(false);// 不支持缩放
		super.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// The later setAllowFileAccess(false) call overrides this, so file access ends up off.
		super.getSettings().setAllowFileAccess(true);// 设置可以访问文件
		super.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口
		super.getSettings().setDefaultTextEncodingName("utf-8");

		super.setWebViewClient(new WebViewClient());
		super.setWebChromeClient(new WebChromeClient());
		super.setOnLongClickListener(onLongClickListener);// 禁止长按事件

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			super.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		// Before KitKat, images start off disabled; onPageFinished turns them back on once the
		// page has loaded.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			super.getSettings().setLoadsImagesAutomatically(true); // 加载图片
		} else {
			super.getSettings().setLoadsImagesAutomatically(false);
		}
		super.getSettings().setAllowFileAccess(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			super.getSettings().setAllowFileAccessFromFileURLs(false);
			super.getSettings().setAllowUniversalAccessFromFileURLs(false);
		}
	}


	public void setOnPageLoadListener(OnPageLoadListener onPageLoadListener) {
		this.onPageLoadListener = onPageLoadListener;
	}

	class WebViewClient extends android.webkit.WebViewClient {

		/**
		 * Loads every clicked link in this same view instead of handing it to another app.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@SuppressLint("NewApi") @Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Cancelling the handler refuses any page with a certificate error, so such loads fail
			// instead of proceeding.
			handler.cancel();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (!view.getSettings().getLoadsImagesAutomatically()) {
				view.getSettings().setLoadsImagesAutomatically(true);
			}
			// This can fire alongside the chrome client's 100% progress call, so a listener may
			// receive onPageFinished more than once per page.
			if (onPageLoadListener != null)
				onPageLoadListener.onPageFinished(view);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			if (onPageLoadListener != null)
				onPageLoadListener.onPageStarted(view, url);
		}

		@SuppressLint("NewApi") @Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			super.onReceivedError(view, request, error);
			if (onPageLoadListener != null)
				onPageLoadListener.onReceivedError(view);
		}
	}

	class WebChromeClient extends android.webkit.WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			if (onPageLoadListener != null) {
				Log.e("progress", newProgress + "%");
				if (newProgress < 100) {
					onPageLoadListener.onPageLoad(view, newProgress);
				} else {
					onPageLoadListener.onPageFinished(view);
				}
			}
		}
	}

	public interface OnPageLoadListener {
		void onPageLoad(WebView view, int progress);
		void onPageStarted(WebView view, String url);
		void onPageFinished(WebView view);
		void onReceivedError(WebView view);
	}

	@Override
	public void destroy() {
		super.removeAllViews();
		super.destroy();
	}
}
