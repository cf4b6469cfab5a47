package com.valbedor.youxiu.activity.shop.view;

import com.valbedor.youxiu.activity.my.model.Address;
import com.valbedor.youxiu.base.BaseView;

/**
 * 确认订单View接口
 */
public interface OrderConfirmView extends BaseView {

    /**
     * 获取默认收货地址请求成功回调
     */
    void queryAddressDefaultSuccess(Address baseData);

    /**
     * 生成订单请求成功回调
     */
    void generateOrderSuccess(String orderCode, String orderId);
}
