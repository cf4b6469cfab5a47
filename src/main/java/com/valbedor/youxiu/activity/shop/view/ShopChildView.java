package com.valbedor.youxiu.activity.shop.view;

import com.valbedor.youxiu.activity.shop.model.ShopGoods;
import com.valbedor.youxiu.base.BaseView;

import java.util.List;

/**
 * 商品子列表View接口
 */
public interface ShopChildView extends BaseView {

    /**
     * 获取商品列表请求成功回调
     */
    void queryShopGoodsSuccess(List<ShopGoods> list);
}
