package com.valbedor.youxiu.activity.shop.view;

import com.valbedor.youxiu.activity.shop.model.WechatPay;
import com.valbedor.youxiu.base.BaseView;

/**
 * 选择支付方式View接口
 */
public interface PaymentView extends BaseView {

    /**
     * 微信支付请求成功回调
     */
    void queryWechatPaySuccess(WechatPay wechatPay);

    /**
     * 支付宝支付请求成功回调
     */
    void queryAlipaySuccess(String alipay);
}
