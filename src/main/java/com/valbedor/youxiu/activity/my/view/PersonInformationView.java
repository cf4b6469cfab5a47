/*
 * Callback a presenter uses after a profile update; it passes back a URL string.
 */
package com.valbedor.youxiu.activity.my.view;

import com.valbedor.youxiu.base.BaseView;

public interface PersonInformationView extends BaseView {

    void updatePersonSuccess(String url);
}
