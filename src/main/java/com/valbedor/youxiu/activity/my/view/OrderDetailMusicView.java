/*
 * Callback a presenter uses to deliver one music order's detail to its screen.
 */
package com.valbedor.youxiu.activity.my.view;

import com.valbedor.youxiu.activity.my.model.OrderMusicDetail;
import com.valbedor.youxiu.base.BaseView;

public interface OrderDetailMusicView extends BaseView {

    void queryOrderDetailMusicSuccess(OrderMusicDetail orderMusicDetail);
}
