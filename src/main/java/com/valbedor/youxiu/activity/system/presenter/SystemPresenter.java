/*
 * Sends account and search requests to the server and turns each reply into a call on the screen
 * callback this presenter was built with. Each public request method builds a call from the shared
 * apiService and hands it to httpRequest with a request code, and the reply comes back to
 * onRequestSuccess, which switches on that code, checks the result field and decodes the data.
 * Each constructor sets exactly one of the four view fields, and the other three stay null.
 * Transport failures and any exception while handling a reply end in failed, which sends the
 * shared network error text to the set view.
 */
package com.valbedor.youxiu.activity.system.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.retrofit.model.ResponseData;
import com.valbedor.youxiu.Config;
import com.valbedor.youxiu.Constants;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.YApplication;
import com.valbedor.youxiu.activity.system.model.SearchModel;
import com.valbedor.youxiu.activity.system.model.User;
import com.valbedor.youxiu.activity.system.view.LoginView;
import com.valbedor.youxiu.activity.system.view.PasswordForgotView;
import com.valbedor.youxiu.activity.system.view.RegisterView;
import com.valbedor.youxiu.activity.system.view.SearchView;
import com.valbedor.youxiu.base.BasePresenter;
import com.valbedor.youxiu.http.RetrofitRequestCallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SystemPresenter extends BasePresenter implements RetrofitRequestCallBack {

    private LoginView loginView;

    private RegisterView registerView;

    private SearchView searchView;

    private PasswordForgotView passwordForgotView;

    public SystemPresenter(LoginView loginView) {
        this.loginView = loginView;
    }

    public SystemPresenter(RegisterView registerView) {
        this.registerView = registerView;
    }

    public SystemPresenter(SearchView searchView) {
        this.searchView = searchView;
    }

    public SystemPresenter(PasswordForgotView passwordForgotView) {
        this.passwordForgotView = passwordForgotView;
    }

    /**
     * 用户登录
     */
    public void userLogin(String phone, String password, String imei) {
        Call<ResponseData> call = apiService.userLogin(phone, password, imei);
        // This presenter is its own callback, and the request code is what lets onRequestSuccess
        // tell which reply it is handling.
        httpRequest(call, SystemPresenter.this, Constants.Interfaces.http_login);
    }

    /**
     * 用户注册
     */
    public void userRegister(String phone, String verifyCode, String password, String checkPassword) {
        Call<ResponseData> call = apiService.userRegister(phone, verifyCode, password, checkPassword);
        httpRequest(call, SystemPresenter.this, Constants.Interfaces.http_register);
    }

    /**
     * 发送验证码
     */
    public void sendCode(String phone, String type) {
        // The register and forgot-password screens both use this request, so the reply goes to
        // whichever of those two views is set.
        Call<ResponseData> call = apiService.sendVerifyCode(phone, type);
        httpRequest(call, SystemPresenter.this, Constants.Interfaces.http_send_code);
    }

    /**
     * 全局搜索
     */
    public void querySearch(String name, int pageNow, String userId) {
        // The page size comes from the shared Config value, and the caller picks only the page
        // number.
        Call<ResponseData> call = apiService.querySearch(name, Config.PageSize, pageNow, userId);
        httpRequest(call, SystemPresenter.this, Constants.Interfaces.http_search);
    }

    /**
     * 重置密码
     *
     * @param userId
     * @param phone
     * @param verifyCode
     * @param password
     */
    public void resetPassword(String userId, String phone, String verifyCode, String password) {
        Call<ResponseData> call = apiService.resetPassword(userId, phone, verifyCode, password);
        httpRequest(call, SystemPresenter.this, Constants.Interfaces.http_password_change);
    }

    /**
     * 找回密码
     *
     * @param phone
     * @param verifyCode
     * @param password
     * @param checkPassword
     */
    public void retrievePassword(String phone, String verifyCode, String password, String checkPassword) {
        Call<ResponseData> call = apiService.retrievePassword(phone, verifyCode, password, checkPassword);
        httpRequest(call, SystemPresenter.this, Constants.Interfaces.http_password_return);
    }

    @Override
    public void onRequestSuccess(int requestCode, Response<ResponseData> response) {
        try {
            // A reply with no body throws here and is reported through failed as a network error.
            String result = response.body().getResult();
            String msg = response.body().getMsg();
            Object object = response.body().getData();
            switch (requestCode) {
                case Constants.Interfaces.http_login:
                    // 0000 is the only result code taken as success, and any other code passes the
                    // server's msg on to the view.
                    if (result.equals("0000")) {
                        User user = null;
                        // A null data field yields an empty User, so the view never receives null.
                        if (object == null) {
                            user = new User();
                        } else {
                            // The data arrives as a generic parsed object, so it is written back
                            // to JSON and read again to get a typed User.
                            user = new Gson().fromJson(new Gson().toJson(object).toString(), User.class);
                        }
                        loginView.loginSuccess(user);
                    } else {
                        loginView.failed(msg);
                    }
                    break;
                case Constants.Interfaces.http_register:
                    if (result.equals("0000")) {
                        registerView.registerSuccess(msg);
                    } else {
                        registerView.failed(msg);
                    }
                    break;
                case Constants.Interfaces.http_send_code:
                    if (result.equals("0000")) {
                        // Both checks run, but only the view this presenter was built with is
                        // non-null and gets the call.
                        if (registerView != null) {
                            registerView.sendCodeSuccess(msg);
                        }
                        if (passwordForgotView != null) {
                            passwordForgotView.sendCodeSuccess(msg);
                        }
                    } else {
                        if (registerView != null) {
                            registerView.failed(msg);
                        }
                        if (passwordForgotView != null) {
                            passwordForgotView.failed(msg);
                        }
                    }
                    break;
                case Constants.Interfaces.http_search:
                    if (result.equals("0000")) {
                        List<SearchModel> searchModelList = null;
                        // Null data becomes an empty list, so the view can always iterate the
                        // result.
                        if (object == null) {
                            searchModelList = new ArrayList<>();
                        } else {
                            Gson gson = new Gson();
                            // The anonymous TypeToken keeps the List element type at runtime, so
                            // Gson builds SearchModel items rather than generic maps.
                            Type type = new TypeToken<List<SearchModel>>() {
                            }.getType();
                            searchModelList = gson.fromJson(gson.toJson(object).toString(), type);
                        }
                        searchView.querySearchSuccess(searchModelList);
                    } else {
                        searchView.failed(msg);
                    }
                    break;
                case Constants.Interfaces.http_password_change:
                    if (result.equals("0000")) {
                        // This assumes the presenter was built with a PasswordForgotView.
                        // Otherwise the NullPointerException is caught below and reported as a
                        // network error.
                        passwordForgotView.setPasswordSuccess();
                    } else {
                        passwordForgotView.failed(msg);
                    }
                    break;
                case Constants.Interfaces.http_password_return:
                    if (result.equals("0000")) {
                        passwordForgotView.returnPasswordSuccess();
                    } else {
                        passwordForgotView.failed(msg);
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception, including a JSON mapping error, becomes the generic network error
            // rather than the server message.
            e.printStackTrace();
            failed();
        }
    }

    @Override
    public void onRequestFailure(int requestCode, String message) {
        // The failure message passed in is not shown, and the view gets the shared network error
        // text instead.
        failed();
    }

    /**
     * All four views are checked because the presenter does not record which constructor was used,
     * and only the non-null one is notified.
     */
    private void failed() {
        if (loginView != null) {
            loginView.failed(YApplication.getInstance().getResources().getString(R.string.app_net_error));
        }
        if (registerView != null) {
            registerView.failed(YApplication.getInstance().getResources().getString(R.string.app_net_error));
        }
        if (searchView != null) {
            searchView.failed(YApplication.getInstance().getResources().getString(R.string.app_net_error));
        }

        if (passwordForgotView != null) {
            passwordForgotView.failed(YApplication.getInstance().getResources().getString(R.string.app_net_error));
        }
    }
}
