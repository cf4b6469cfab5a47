/*
 * Forgot-password screen callback for sending the code and for resetting and retrieving the
 * password.
 */
package com.valbedor.youxiu.activity.system.view;

import com.valbedor.youxiu.base.BaseView;

/**
 * 忘记密码
 */
public interface PasswordForgotView extends BaseView {

    void sendCodeSuccess(String msg);

    void setPasswordSuccess();

    void returnPasswordSuccess();
}
