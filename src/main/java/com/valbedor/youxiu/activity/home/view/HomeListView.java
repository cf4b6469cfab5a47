/*
 * Single callback that delivers a loaded list of HomeDetail records to the home list screen.
 */
package com.valbedor.youxiu.activity.home.view;

import com.valbedor.youxiu.activity.home.model.HomeDetail;
import com.valbedor.youxiu.base.BaseView;

import java.util.List;

public interface HomeListView extends BaseView {

    void queryHomeListSuccess(List<HomeDetail> homeDetailList);
}
