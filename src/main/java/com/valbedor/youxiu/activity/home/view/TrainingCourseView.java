/*
 * Same three callbacks as AlbumView, for a training course screen: its HomeDetail, its collection
 * state as an int, and a signal that collecting succeeded.
 */
package com.valbedor.youxiu.activity.home.view;

import com.valbedor.youxiu.activity.home.model.HomeDetail;
import com.valbedor.youxiu.base.BaseView;

public interface TrainingCourseView extends BaseView {

    void queryDetailSuccess(HomeDetail trainingCourseDetail);

    void queryIsCollection(int isCollection);

    void collectionSuccess();

}
