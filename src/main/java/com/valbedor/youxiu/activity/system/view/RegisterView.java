/*
 * Registration screen callback for sending the verification code and creating the account.
 */
package com.valbedor.youxiu.activity.system.view;

import com.valbedor.youxiu.base.BaseView;

/**
 * 注册
 */
public interface RegisterView extends BaseView {


    void sendCodeSuccess(String msg);

    void registerSuccess(String msg);
}
