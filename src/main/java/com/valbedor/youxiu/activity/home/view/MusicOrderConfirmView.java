/*
 * Single callback reporting a generated order, with scoreId and number both passed as strings.
 */
package com.valbedor.youxiu.activity.home.view;

import com.valbedor.youxiu.base.BaseView;

public interface MusicOrderConfirmView extends BaseView {

    void generateOrderSuccess(String scoreId, String number);

}
