/*
 * Callback contract through which a buy-list presenter delivers a loaded HomeDetail list, with
 * failures reported through BaseView.
 */
package com.valbedor.youxiu.activity.buy.view;

import com.valbedor.youxiu.activity.home.model.HomeDetail;
import com.valbedor.youxiu.base.BaseView;

import java.util.List;

public interface BuyChildView extends BaseView{
    void queryBuyListSuccess(List<HomeDetail> list);
}
