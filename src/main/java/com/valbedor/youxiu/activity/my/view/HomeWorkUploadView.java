/*
 * Callback a presenter uses to tell the upload screen that a homework upload succeeded.
 */
package com.valbedor.youxiu.activity.my.view;

import com.valbedor.youxiu.base.BaseView;

public interface HomeWorkUploadView extends BaseView {

    void uploadHomeWorkSuccess();
}
