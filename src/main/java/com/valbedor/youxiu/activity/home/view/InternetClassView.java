/*
 * Same three callbacks as AlbumView, for an internet class screen: its HomeDetail, its collection
 * state as an int, and collect success.
 */
package com.valbedor.youxiu.activity.home.view;

import com.valbedor.youxiu.activity.home.model.HomeDetail;
import com.valbedor.youxiu.base.BaseView;

public interface InternetClassView extends BaseView {

    void queryDetailSuccess(HomeDetail internetClassDetail);

    void queryIsCollection(int isCollection);

    void collectionSuccess();

}
