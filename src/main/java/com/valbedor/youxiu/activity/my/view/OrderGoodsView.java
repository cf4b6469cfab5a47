/*
 * Callbacks a presenter uses to deliver the goods order list and to confirm that an order was
 * deleted.
 */
package com.valbedor.youxiu.activity.my.view;

import com.valbedor.youxiu.activity.my.model.OrderGoods;
import com.valbedor.youxiu.base.BaseView;

import java.util.List;

public interface OrderGoodsView extends BaseView {

    void queryOrderGoodsSuccess(List<OrderGoods> orderGoodsList);

    void goodsDeleteSuccess();
}
