/*
 * Shows the sign-in screen and sends the entered credentials, with the device id, to
 * SystemPresenter, which answers through loginSuccess or failed. initView must run before any
 * click, because it creates the presenter and registers this screen as a WeChat login listener.
 * The WeChat button instead sends an authorization request through the app-wide WeChat API. A
 * successful login stores the user, returns RESULT_OK, closes the screen and sends the login
 * broadcast.
 */
package com.valbedor.youxiu.activity.system.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.YApplication;
import com.valbedor.youxiu.activity.system.model.User;
import com.valbedor.youxiu.activity.system.presenter.SystemPresenter;
import com.valbedor.youxiu.activity.system.view.LoginView;
import com.valbedor.youxiu.base.BaseActivity;
import com.valbedor.youxiu.broadcast.LoginBroadcast;
import com.valbedor.youxiu.broadcast.WeChatBroadcast;
import com.valbedor.youxiu.storage.UserSP;
import com.valbedor.youxiu.util.DeviceUtils;
import com.valbedor.youxiu.util.StatusBarUtils;
import com.valbedor.youxiu.wxapi.WXEntryActivity;

public class LoginActivity extends BaseActivity implements LoginView, WXEntryActivity.WeChatLoginListener {
    @BindView(R.id.editText_username)
    EditText mUserNameEditText;
    @BindView(R.id.editText_password)
    EditText mPasswordEditText;

    /**
     * Created in initView; the login click and the presenter callbacks need it set before the
     * first click.
     */
    private SystemPresenter systemPresenter;

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initView() {
        StatusBarUtils.setTranslucentStatus(this);
        systemPresenter = new SystemPresenter(this);
        WeChatBroadcast.getInstance().registerListener(this);
    }

    @Override
    public void setListener() {
    }

    @OnClick({R.id.layout_wechat, R.id.layout_douyin, R.id.button_login, R.id.textView_register, R.id.textView_retrieve_password,
            R.id.imageView_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_wechat:
                WXLogin();
                break;
            case R.id.layout_douyin:
                break;
            case R.id.button_login:
                // Text is passed on untrimmed, so input made only of spaces passes checkLogin.
                String userName = mUserNameEditText.getText().toString();
                String password = mPasswordEditText.getText().toString();
                if (checkLogin(userName, password)) {
                    systemPresenter.userLogin(userName, password, DeviceUtils.getDeviceId(this));
                    // The loading indicator closes again only in loginSuccess or failed, so the
                    // presenter must call one of them for every request.
                    loadingShow("登录中...");
                }
                break;
            case R.id.textView_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.textView_retrieve_password:
                // passwordType 1 makes PasswordForgotActivity run its forgot-password flow rather
                // than the change-password one.
                startActivity(new Intent(this, PasswordForgotActivity.class)
                        .putExtra("passwordType", 1));
                break;
            case R.id.imageView_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void getWXLoginCode(String code) {
        Log.e("WXCode", "WXCode received");
    }

    private void WXLogin() {
        // Without the client installed, a toast is shown and no request is sent.
        if (!YApplication.getWxApi().isWXAppInstalled()) {
            toastShow("未安装微信客户端");
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "youxiu_wx_login";
        YApplication.getWxApi().sendReq(req);
    }


    /**
     * 输入框判空
     */
    private boolean checkLogin(String userName, String password) {
        // The username is checked first, so with both fields empty only the account hint appears.
        if (userName.equals("")) {
            toastShow(getString(R.string.login_account_hint));
            return false;
        } else if (password.equals("")) {
            toastShow(getString(R.string.login_password_hint));
            return false;
        }
        return true;
    }

    @Override
    public void loginSuccess(User user) {
        loadingDismiss();
        // The user is stored as Gson JSON, and its que value is saved separately.
        UserSP.saveUser(this, new Gson().toJson(user));
        UserSP.saveQUE(this,user.getQue());
        // The result is set before onBackPressed finishes the screen, because a result set after
        // finishing does not reach the caller.
        setResult(Activity.RESULT_OK);
        onBackPressed();
        LoginBroadcast.getInstance().sendBroadCast();
    }

    @Override
    public void failed(String msg) {
        loadingDismiss();
        toastShow(msg);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only a screen opened with isLogout true broadcasts when it is left by back, so its
        // caller hears of the exit even without a login.
        if (getIntent().getBooleanExtra("isLogout", false)) {
            LoginBroadcast.getInstance().sendBroadCast();
        }
    }
}
