/*
 * Callbacks a presenter uses to deliver a goods order's detail and to confirm that receipt was
 * recorded.
 */
package com.valbedor.youxiu.activity.my.view;

import com.valbedor.youxiu.activity.my.model.OrderGoodsDetail;
import com.valbedor.youxiu.base.BaseView;

public interface OrderDetailCommodityView extends BaseView {

    void queryOrderDetailCommoditySuccess(OrderGoodsDetail orderGoodsDetail);

    void confirmReceiptSuccess();
}
