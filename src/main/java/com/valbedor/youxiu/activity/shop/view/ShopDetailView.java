package com.valbedor.youxiu.activity.shop.view;

import com.valbedor.youxiu.activity.shop.model.GoodsDetail;
import com.valbedor.youxiu.base.BaseView;

/**
 * 商品详情View接口
 */
public interface ShopDetailView extends BaseView {

    /**
     * 获取商品详情请求成功回调
     */
    void queryShopDetailSuccess(GoodsDetail goodsDetail);
}
