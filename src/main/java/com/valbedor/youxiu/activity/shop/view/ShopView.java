package com.valbedor.youxiu.activity.shop.view;

import com.valbedor.youxiu.activity.shop.model.ShopType;
import com.valbedor.youxiu.base.BaseView;

import java.util.List;

/**
 * 商品类View接口
 */
public interface ShopView extends BaseView {

    /**
     * 获取商品类请求成功回调
     */
    void queryShopTypeSuccess(List<ShopType> list);
}
