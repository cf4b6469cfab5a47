/*
 * Displays the privacy page: it inflates its layout, shows the left back layout and a title,
 * enables zoom on the web view and loads privacy.html from the app's host URL. initView uses the
 * bound views, so the binding must have filled them first.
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
import com.valbedor.youxiu.widget.XWebView;

//隐示协议
public class PrivacyProtocolActivity extends BaseActivity {

    @BindView(R.id.layout_left)
    LinearLayout mLeftLayout;
    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.xWebView)
    XWebView mXWebView;

    @Override
    public void setListener() {

    }

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_privacy_protocol);
    }

    @Override
    public void initView() {
        mTextView.setText(getString(R.string.register_protocol));
        mLeftLayout.setVisibility(View.VISIBLE);
        mXWebView.getSettings().setSupportZoom(true);
        mXWebView.getSettings().setBuiltInZoomControls(true);

        // The URL is built by plain concatenation, with no separator added between the host prefix
        // and the file name.
        mXWebView.loadUrl(Constants.Urls.url_host + "privacy.html");
    }

    @OnClick({R.id.layout_left})
    void onClick(View v) {
        if (v.getId() == R.id.layout_left) {
            onBackPressed();
        }
    }

}
