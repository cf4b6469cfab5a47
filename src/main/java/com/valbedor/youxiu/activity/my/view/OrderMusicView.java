/*
 * Callbacks a presenter uses to deliver the music order list and to confirm that an order was
 * deleted.
 */
package com.valbedor.youxiu.activity.my.view;

import com.valbedor.youxiu.activity.my.model.OrderMusic;
import com.valbedor.youxiu.base.BaseView;

import java.util.List;

public interface OrderMusicView extends BaseView {

    void queryOrderMusicSuccess(List<OrderMusic> orderMusicList);

    void musicDeleteSuccess();
}
