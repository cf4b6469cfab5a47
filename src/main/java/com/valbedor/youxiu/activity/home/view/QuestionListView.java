/*
 * Callbacks for a question list screen: one method delivers the loaded QuestionAsk entries, the
 * other signals a successful upload with no data.
 */
package com.valbedor.youxiu.activity.home.view;

import com.valbedor.youxiu.activity.home.model.QuestionAsk;
import com.valbedor.youxiu.base.BaseView;

import java.util.List;

public interface QuestionListView extends BaseView {

    void queryQuestionAskSuccess(List<QuestionAsk> questionAskList);

    void uploadQuestionSuccess();

}
