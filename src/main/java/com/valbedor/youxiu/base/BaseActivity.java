/*
 * Base for the app's screens: onCreate registers the activity with the app-wide ActivityManager,
 * locks it to portrait and styles the status bar. It then drives subclasses through
 * setContentView(Bundle), view binding, initView and setListener, in that order. It also offers a
 * toast, a top snackbar and a lazily built loading dialog that is reused until dismissed. Taps
 * that no view handles hide the soft keyboard, and on destroy the activity dismisses the dialog
 * and removes itself from the manager.
 */
package com.valbedor.youxiu.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.valbedor.youxiu.R;
import com.valbedor.youxiu.manage.ActivityManager;
import com.valbedor.youxiu.util.ExitUtils;
import com.valbedor.youxiu.util.InputUtils;
import com.valbedor.youxiu.util.SnackBarUtils;
import com.valbedor.youxiu.util.StatusBarUtils;
import com.valbedor.youxiu.widget.dialog.KLoadingDialog;

/**
 * Activity基类
 *
 */

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 上下文
     */
    protected Context context;
    /**
     * Created on the first loadingShow and reset to null by loadingDismiss, so a show after a
     * dismiss builds a fresh dialog.
     */
    private KLoadingDialog kLoadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getAppManager().addActivity(this);
        //强制设置为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = this;
        //设置状态栏
        StatusBarUtils.setStatusBarMode(this, false, R.color.colorPrimary);
        // This is the abstract overload that takes the Bundle, not the framework setContentView;
        // the layout must be set here because ButterKnife.bind on the next line looks up views in
        // it.
        setContentView(savedInstanceState);
        ButterKnife.bind(this);
        // initView runs before setListener, so listeners can rely on views already prepared.
        initView();
        setListener();
    }

    /**
     * 显示toast
     *
     * @param msg 提示信息
     */
    public void toastShow(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 显示SnackBar
     *
     * @param msg 提示信息
     */
    public void toastNewShow(String msg) {
        SnackBarUtils.showTopSnack(getWindow().getDecorView(), msg);
    }

    /**
     * 显示加载对话框
     */
    public void loadingShow() {
        if (kLoadingDialog == null) {
            kLoadingDialog = new KLoadingDialog(this).builder();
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
            kLoadingDialog = new KLoadingDialog(this).builder();
        }
        // The title is set on every call, so a reused dialog shows the latest text.
        kLoadingDialog.setTitle(text);
        kLoadingDialog.showDialog();
    }

    /**
     * 更改dialog文字
     *
     * @param text 显示文字
     */
    public void loadingUpdate(String text) {
        // Has no effect when no dialog exists, for example after loadingDismiss has cleared it.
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
     * 退出应用程序
     */
    public void exitApp() {
        ExitUtils.exitApplication(this, null);
    }

    /**
     * 点击空白处隐藏键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An Activity only receives touches that no view consumed, so this reacts to taps outside
        // the views; the event still goes to super either way.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
                InputUtils.hideSoftInputFromWindow(this, this.getCurrentFocus());
            }
        }
        return super.onTouchEvent(event);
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
     *
     * @param savedInstanceState bundle
     */
    public abstract void setContentView(Bundle savedInstanceState);


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A loading dialog still showing goes with the screen instead of leaking its window.
		loadingDismiss();
		// Pairs with the addActivity call in onCreate.
		ActivityManager.getAppManager().finishActivity(this);
	}
}
