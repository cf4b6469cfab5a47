/*
 * Callback a presenter uses to deliver the fetched homework list to the management screen.
 */
package com.valbedor.youxiu.activity.my.view;

import com.valbedor.youxiu.activity.home.model.Homework;
import com.valbedor.youxiu.base.BaseView;

import java.util.List;

public interface HomeWorkManageView extends BaseView {

    void queryHomeWorkSuccess(List<Homework> homeWorkList);
}
