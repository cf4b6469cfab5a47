/*
 * Callbacks for an album screen: its loaded HomeDetail, a collection state passed as an int, and a
 * signal that collecting succeeded.
 */
package com.valbedor.youxiu.activity.home.view;

import com.valbedor.youxiu.activity.home.model.HomeDetail;
import com.valbedor.youxiu.base.BaseView;

public interface AlbumView extends BaseView {

    void queryDetailSuccess(HomeDetail homeDetail);

    void queryIsCollection(int isCollection);

    void collectionSuccess();

}
