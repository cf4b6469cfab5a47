/*
 * Callbacks a presenter uses to deliver collected items and to confirm that a collection was
 * removed.
 */
package com.valbedor.youxiu.activity.my.view;

import com.valbedor.youxiu.activity.home.model.HomeDetail;
import com.valbedor.youxiu.base.BaseView;

import java.util.List;

public interface MyCollectionView extends BaseView {

    void queryMyCollectionSuccess(List<HomeDetail> homeDetailList);

    void cancelCollectionSuccess();
}
