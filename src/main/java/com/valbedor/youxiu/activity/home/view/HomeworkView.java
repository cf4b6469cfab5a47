/*
 * Single callback that delivers the loaded list of Homework records to the screen that implements
 * it.
 */
package com.valbedor.youxiu.activity.home.view;

import com.valbedor.youxiu.activity.home.model.Homework;
import com.valbedor.youxiu.base.BaseView;

import java.util.List;

public interface HomeworkView extends BaseView {

    void queryHomeworkSuccess(List<Homework> homeworkList);

}
