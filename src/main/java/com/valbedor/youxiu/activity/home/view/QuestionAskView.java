/*
 * Single callback telling the screen that a question was submitted; it carries no data.
 */
package com.valbedor.youxiu.activity.home.view;

import com.valbedor.youxiu.base.BaseView;

public interface QuestionAskView extends BaseView {

    void submitQuestionSuccess();

}
