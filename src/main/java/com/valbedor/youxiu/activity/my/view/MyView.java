/*
 * Callback a presenter uses to hand the loaded user to the personal screen.
 */
package com.valbedor.youxiu.activity.my.view;

import com.valbedor.youxiu.activity.system.model.User;
import com.valbedor.youxiu.base.BaseView;

public interface MyView extends BaseView {

    void queryUserInfo(User user);
}
