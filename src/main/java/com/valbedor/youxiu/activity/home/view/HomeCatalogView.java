/*
 * Single callback that delivers the loaded list of Catalog entries to the screen that implements
 * it.
 */
package com.valbedor.youxiu.activity.home.view;

import com.valbedor.youxiu.activity.home.model.Catalog;
import com.valbedor.youxiu.base.BaseView;

import java.util.List;

public interface HomeCatalogView extends BaseView {

    void queryCatalogSuccess(List<Catalog> catalogList);

}
