/*
 * Lets the user type a question about an item and send it through the presenter. initView reads
 * the item's type and id from the intent. The send button rejects empty text, then submits the
 * type, the id, "0", the text and the stored user id. The presenter answers with
 * submitQuestionSuccess or failed, and both dismiss the loading dialog.
 */
package com.valbedor.youxiu.activity.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.home.presenter.HomePresenter;
import com.valbedor.youxiu.activity.home.view.QuestionAskView;
import com.valbedor.youxiu.base.BaseActivity;
import com.valbedor.youxiu.storage.UserSP;

public class QuestionAskActivity extends BaseActivity implements QuestionAskView {

    @BindView(R.id.layout_left)
    LinearLayout mLeftLayout;
    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.editText_content)
    EditText mContentEditText;

    private HomePresenter homePresenter;

    private String parentType;
    private String detailId;

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_question_ask);
    }

    @Override
    public void initView() {
        parentType = getIntent().getStringExtra("parentType");
        // This screen reads the key "id" in lower case.
        detailId = getIntent().getStringExtra("id");

        mTextView.setText(getString(R.string.app_ask));
        mLeftLayout.setVisibility(View.VISIBLE);

        homePresenter = new HomePresenter(this);
    }

    @Override
    public void setListener() {

    }

    @OnClick({R.id.layout_left, R.id.button_send})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_left://返回
                onBackPressed();
                break;
            case R.id.button_send://发送问题
                String content = mContentEditText.getText().toString();
                // Empty text shows the hint and sends nothing; text made only of spaces is not
                // empty and is sent.
                if (content.equals("")) {
                    toastShow(getString(R.string.ask_input_hint));
                    break;
                }
                homePresenter.submitQuestion(parentType, detailId, String.valueOf(0), content, UserSP.loadUserId(this));
                // The loading dialog stays up until one of the two presenter callbacks runs.
                loadingShow();
                break;
        }
    }

    @Override
    public void submitQuestionSuccess() {
        toastShow("问题已经提交，请耐心等待答复。答复的内容请到“我的/问答管理”查看");
        loadingDismiss();
        // After a success the toast is shown and the screen closes.
        onBackPressed();
    }

    @Override
    public void failed(String error) {
        // On failure the screen stays open, so the typed question is kept and can be sent again.
        loadingDismiss();

        toastShow(error);
    }
}
