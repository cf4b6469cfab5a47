/*
 * Search screen callback that receives the decoded result page, which is empty when the server
 * returns no data.
 */
package com.valbedor.youxiu.activity.system.view;

import com.valbedor.youxiu.activity.system.model.SearchModel;
import com.valbedor.youxiu.base.BaseView;

import java.util.List;

/**
 * 搜索
 */
public interface SearchView extends BaseView {

    void querySearchSuccess(List<SearchModel> searchModelList);

}
