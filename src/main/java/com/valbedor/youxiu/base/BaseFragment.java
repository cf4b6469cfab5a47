/*
 * Base for plain fragments: onCreateView builds the root view once through setFragmentView, binds
 * it and calls initView and then setListener. Later calls return the same cached view. It also
 * offers a toast, a top snackbar and a loading dialog that is built on demand with the host
 * activity and dropped on dismiss.
 */
package com.valbedor.youxiu.base;

import android.content.Context;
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
 * Fragment 基类
 *
 */
public abstract class BaseFragment extends Fragment {
	/**
	 * RootView保存在fragment实例里面
	 */
	private View rootView;

	private Context context;
	private KLoadingDialog kLoadingDialog;

	/**
	 * 系统会在创建fragment的时候调用，用于加载view布局
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
			// When the view is requested again for the same fragment instance, the cached view is
			// returned without inflating, binding or running initView and setListener again.
			if (rootView == null) {
				rootView = setFragmentView(inflater, container);
				ButterKnife.bind(this,rootView);
				context = getActivity();
				initView();
				setListener();
				}
				return rootView;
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
		// Needs the fragment to be attached, since the snackbar is placed on the activity window's
		// decor view.
		SnackBarUtils.showTopSnack(getActivity().getWindow().getDecorView(), msg);
	}

	/**
	 * 显示加载对话框
	 */
	public void loadingShow() {
		if (kLoadingDialog == null) {
			// The dialog is tied to the activity current at the first show and kept until
			// loadingDismiss nulls it.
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
