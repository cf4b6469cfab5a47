/*
 * Base for paged fragments that load on demand: like the plain fragment base, it inflates, binds
 * and initialises its root view once and then reuses it. Visibility hints are turned into
 * onVisible and onInvisible calls, and onVisible triggers the subclass's lazyLoad. The toast,
 * snackbar and loading-dialog helpers match those of the other fragment base.
 */
package com.valbedor.youxiu.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.valbedor.youxiu.util.SnackBarUtils;
import com.valbedor.youxiu.widget.dialog.KLoadingDialog;

/**
 * 带缓存的Fragment基类
 *
 */

public abstract class BasePageFragment extends Fragment {

	/**
	 * 是否可见状态
	 */
	protected boolean isVisible;
	/**
	 * 缓存的根布局
	 */
	private View rootView;
	private KLoadingDialog kLoadingDialog;

	/**
	 * 系统会在创建fragment的时候调用，用于加载view布局
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Only the first call inflates and binds; later calls return the same view with its bound
		// fields intact.
		if (rootView == null) {
			rootView = setFragmentView(inflater, container);
			ButterKnife.bind(this,rootView);
			initView();
			setListener();
		}
		return rootView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The hint is read back after super stores it, and isVisible is updated before the
		// callback, so subclasses see the new state inside onVisible or onInvisible.
		if (getUserVisibleHint()) {
			isVisible = true;
			onVisible();
		} else {
			isVisible = false;
			onInvisible();
		}
	}

	/**
	 * 可见
	 */
	protected void onVisible() {
		// Runs on every true hint, not only the first, so a subclass that should load once must
		// track that itself; nothing here checks whether onCreateView has run.
		lazyLoad();
	}

	/**
	 * 延迟加载
	 * 子类必须重写此方法
	 */
	protected abstract void lazyLoad();

	/**
	 * 不可见
	 */
	protected void onInvisible() {
	}

	/**
	 * 显示toast
	 *
	 * @param msg 提示信息
	 */
	public void toastShow(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * 显示SnackBar
	 *
	 * @param msg 提示信息
	 */
	public void toastNewShow(String msg) {
		SnackBarUtils.showTopSnack(getActivity().getWindow().getDecorView(), msg);
	}

	/**
	 * 显示加载对话框
	 */
	public void loadingShow() {
		if (kLoadingDialog == null) {
			kLoadingDialog = new KLoadingDialog(getActivity()).builder();
		}
		kLoadingDialog.showDialog();
	}

	/**
	 * 显示加载对话框
	 *
	 * @param text 显示文字
	 */
	public void loadingShow(String text) {
		if (kLoadingDialog == null) {
			kLoadingDialog = new KLoadingDialog(getActivity()).builder();
		}
		kLoadingDialog.setTitle(text);
		kLoadingDialog.showDialog();
	}

	/**
	 * 更改dialog文字
	 *
	 * @param text 显示文字
	 */
	public void loadingUpdate(String text) {
		if (kLoadingDialog != null) {
			kLoadingDialog.updateText(text);
		}
	}

	/**
	 * 隐藏加载对话框
	 */
	public void loadingDismiss() {
		if (kLoadingDialog != null){
			kLoadingDialog.dismiss();
			kLoadingDialog=null;
		}
	}

	/**
	 * 初始化View
	 */
	public abstract void initView();

	/**
	 * 设置监听
	 */
	public abstract void setListener();

	/**
	 * 加载布局
	 * @param inflater 布局加载器
	 * @param container 父容器
	 */
	public abstract View setFragmentView(LayoutInflater inflater, ViewGroup container);

}
