/*
 * Minimal screen that shows the app name as its title and makes the left header area visible so it
 * can act as a back button. Its views are filled in by BasicActivity_ViewBinding.
 */
package com.valbedor.youxiu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valbedor.youxiu.R;
import com.valbedor.youxiu.base.BaseActivity;

public class BasicActivity extends BaseActivity{

    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.layout_left)
    LinearLayout mLeftLayout;

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_basic);
    }

    @Override
    public void initView() {
        mTextView.setText(getString(R.string.app_name));

        mLeftLayout.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.layout_left})
    void onClick(View view) {
        // Only layout_left is handled; a click from any other id falls through and does nothing.
        switch (view.getId()){
            case R.id.layout_left:
                onBackPressed();
                break;
        }
    }

    @Override
    public void setListener() {

    }
}
