/*
 * Opens the questionnaire page in an XWebView, passing the stored user id as the userId query
 * parameter, with a visible back control that closes the screen.
 */
package com.valbedor.youxiu.activity.system.activity;

import com.valbedor.youxiu.Constants;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valbedor.youxiu.R;
import com.valbedor.youxiu.base.BaseActivity;
import com.valbedor.youxiu.storage.UserSP;
import com.valbedor.youxiu.widget.XWebView;

/**
 * 调查问卷
 */
public class QuestionnaireActivity extends BaseActivity {
    @BindView(R.id.layout_left)
    LinearLayout mLeftLayout;
    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.xWebView)
    XWebView mXWebView;

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_questionnaire);
    }

    @Override
    public void initView() {
        mTextView.setText(getString(R.string.questionnaire_detail));

        // The left layout is the back control bound to onClick, and it is made visible here.
        mLeftLayout.setVisibility(View.VISIBLE);

        // The URL is built by string concatenation, so if loadUserId returns null the query reads
        // userId=null.
        String url = Constants.Urls.url_host + "static/questionnaire/index.html?userId="+ UserSP.loadUserId(this);
        mXWebView.loadUrl(url);
    }

    @Override
    public void setListener() {

    }

    @OnClick({R.id.layout_left})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_left:
                onBackPressed();
                break;
        }
    }
}
