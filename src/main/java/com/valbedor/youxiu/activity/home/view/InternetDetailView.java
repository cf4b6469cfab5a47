/*
 * Callbacks for an internet detail screen: one method receives a list of PlayList entries for the
 * resource, the other a list of HomeInternet records.
 */
package com.valbedor.youxiu.activity.home.view;

import com.valbedor.youxiu.activity.home.model.HomeInternet;
import com.valbedor.youxiu.activity.home.model.PlayList;
import com.valbedor.youxiu.base.BaseView;

import java.util.List;

public interface InternetDetailView extends BaseView {

    void queryResourceDetailSuccess(List<PlayList> resourceDetailList);

    void queryInternetDetailList(List<HomeInternet> homeInternetList);

}
