/*
 * Settings screen: initView shows the cache size reported by CacheUtils. One onClick dispatches by
 * view id to going back, address management, password change, cache clearing, the about and
 * agreement pages, and logout. The about and agreement rows both open SharedWebActivity, which
 * picks its page from the type extra. Logout removes the stored user through UserSP, starts
 * LoginActivity with isLogout set and finishes this screen.
 */
package com.valbedor.youxiu.activity.system.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valbedor.youxiu.Config;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.my.activity.AddressManageActivity;
import com.valbedor.youxiu.base.BaseActivity;
import com.valbedor.youxiu.storage.UserSP;
import com.valbedor.youxiu.util.CacheUtils;

/**
 * 类名称： SettingActivity
 * 功能描述： 设置
 */

public class SettingActivity extends BaseActivity {

  @BindView(R.id.layout_left)
  LinearLayout mLeftLayout;
  @BindView(R.id.textView)
  TextView mTextView;
  @BindView(R.id.textView_cache)
  TextView mCacheTextView;

  @Override
  public void setContentView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_setting);
  }

  @Override
  public void initView() {
    mTextView.setText(getString(R.string.my_setting));
    mLeftLayout.setVisibility(View.VISIBLE);

    // 设置缓存信息
    mCacheTextView.setText(CacheUtils.getTotalCacheSize(this));
  }

  @Override
  public void setListener() {

  }

  @OnClick({R.id.layout_left, R.id.layout_address, R.id.layout_password_change, R.id.layout_clear_cache, R.id.layout_about_us, R.id.layout_service_agreement, R.id.textView_logout})
  void onClick(View view) {
    switch (view.getId()) {
      case R.id.layout_left:                  // 返回
        onBackPressed();
        break;
      case R.id.layout_address:               // 收货地址
        startActivity(new Intent(this, AddressManageActivity.class));
        break;
      case R.id.layout_password_change:       // 修改密码
        startActivity(new Intent(this, PasswordForgotActivity.class)
                .putExtra("passwordType", 2));
        break;
      case R.id.layout_clear_cache:           // 清除缓存
        // The loading dialog is shown before the clear, and both branches below dismiss it.
        loadingShow("清除缓存...");
        // On success a delayed task dismisses loading and refreshes the size 1000 ms later; a
        // failed clear dismisses loading at once.
        if (CacheUtils.clearAllCache(this)) new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            loadingDismiss();
            toastShow(getString(R.string.my_system_clear_cache));
            // The size is read again after clearing, so the label shows whatever CacheUtils
            // reports at that moment.
            mCacheTextView.setText(CacheUtils.getTotalCacheSize(SettingActivity.this));
          }
        }, 1000);
        else loadingDismiss();
        break;
      case R.id.layout_about_us:              // 关于我们
        // Config.About_Us_Code and Config.Service_Agreement_Code are the values SharedWebActivity
        // switches on to choose its title and page.
        startActivity(new Intent(this, SharedWebActivity.class)
                .putExtra("type", Config.About_Us_Code));
        break;
      case R.id.layout_service_agreement:     // 服务协议
        startActivity(new Intent(this, SharedWebActivity.class)
                .putExtra("type", Config.Service_Agreement_Code));
        break;
      case R.id.textView_logout:              // 退出登录
        logout();
        break;
    }
  }

  /**
   * 注销
   */
  private void logout() {
    // The user is cleared before LoginActivity starts, and finish removes this screen so pressing
    // back from login does not return here.
    UserSP.clearUser(this);
    startActivity(new Intent(this, LoginActivity.class).putExtra("isLogout", true));
    finish();
  }
}
