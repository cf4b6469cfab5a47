/*
 * Single callback that delivers a list of PlayList entries to the single detail screen.
 */
package com.valbedor.youxiu.activity.home.view;

import com.valbedor.youxiu.activity.home.model.PlayList;
import com.valbedor.youxiu.base.BaseView;

import java.util.List;

public interface SingleDetailView extends BaseView {

    void queryDetailList(List<PlayList> playLists);

}
