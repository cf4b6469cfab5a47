/*
 * Shows one of two web pages in an XWebView, with a back action. The int type extra selects
 * Config.About_Us or Config.Service_Agreement, together with the matching title string.
 */
package com.valbedor.youxiu.activity.system.activity;

import com.valbedor.youxiu.Config;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valbedor.youxiu.R;
import com.valbedor.youxiu.base.BaseActivity;
import com.valbedor.youxiu.widget.XWebView;

/**
 * 类名称： SharedWebActivity
 * 功能描述：  关于我们、服务协议
 */

public class SharedWebActivity extends BaseActivity {

  @BindView(R.id.xWebView)
  XWebView mXWebView;
  @BindView(R.id.layout_left)
  LinearLayout mLeftLayout;
  @BindView(R.id.textView)
  TextView mTextView;

  private int code = 1;

  @Override
  public void setContentView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_shared_web);
  }

  @Override
  public void initView() {

    mLeftLayout.setVisibility(View.VISIBLE);

    // 1. 关于我们  2. 服务协议
    switch (getIntent().getIntExtra("type", Config.About_Us_Code)) {
      case Config.About_Us_Code:
        mTextView.setText(getString(R.string.my_about_us));
        mXWebView.loadUrl(Config.About_Us);
        break;
      case Config.Service_Agreement_Code:
        mTextView.setText(getString(R.string.my_service_agreement));
        mXWebView.loadUrl(Config.Service_Agreement);
        break;
      default:
        break;
    }

  }

  @Override
  public void setListener() {

  }

  @OnClick({R.id.layout_left})
  void onClick(View view) {
    // Only the back layout is bound to this handler, so the switch has a single case.
    switch (view.getId()) {
      case R.id.layout_left:  // 返回
        onBackPressed();
        break;
    }
  }

}
