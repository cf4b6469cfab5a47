/*
 * Login screen callback, where a successful login delivers the decoded user.
 */
package com.valbedor.youxiu.activity.system.view;

import com.valbedor.youxiu.activity.system.model.User;
import com.valbedor.youxiu.base.BaseView;

public interface LoginView extends BaseView {

    void loginSuccess(User user);
}
