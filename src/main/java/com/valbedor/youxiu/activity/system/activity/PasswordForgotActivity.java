/*
 * Runs one screen for two flows, chosen by the passwordType extra: 1, the default, recovers a
 * forgotten password, and any other value changes the password of the stored user. The user first
 * asks SystemPresenter for a verification code, and its sendCodeSuccess starts a 60-second
 * countdown that locks the code button. The complete button then validates the form and calls
 * retrievePassword or resetPassword. The presenter answers through the PasswordForgotView methods,
 * and a successful change clears the saved user and hands off to the login check.
 */
package com.valbedor.youxiu.activity.system.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valbedor.youxiu.Config;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.LoginCheckActivity;
import com.valbedor.youxiu.activity.main.MainActivity;
import com.valbedor.youxiu.activity.system.presenter.SystemPresenter;
import com.valbedor.youxiu.activity.system.view.PasswordForgotView;
import com.valbedor.youxiu.base.BaseActivity;
import com.valbedor.youxiu.manage.ActivityManager;
import com.valbedor.youxiu.storage.UserSP;
import com.valbedor.youxiu.util.StatusBarUtils;

public class PasswordForgotActivity extends BaseActivity implements PasswordForgotView {
    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.editText_phone)
    EditText mPhoneEditText;
    @BindView(R.id.editText_code)
    EditText mCodeEditText;
    @BindView(R.id.button_code)
    Button mCodeButton;
    @BindView(R.id.editText_password)
    EditText mPasswordEditText;
    @BindView(R.id.editText_confirm_password)
    EditText mConfirmPasswordEditText;


    private SystemPresenter systemPresenter;
    private TimeCount timeCount;
    /**
     * Read in initView; it also picks the code type sent and which presenter call the complete
     * button makes.
     */
    private int passwordType = 1;// 1 忘记密码 2 修改密码

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_password_forgot);
    }

    @Override
    public void initView() {
        // A missing extra falls back to 1, the forgot-password flow.
        passwordType = getIntent().getIntExtra("passwordType", 1);
        StatusBarUtils.setTranslucentStatus(this);
        mTextView.setText(getString(passwordType == 1 ? R.string.password_forgot : R.string.password_change));
        systemPresenter = new SystemPresenter(this);
    }

    @Override
    public void setListener() {
    }

    @OnClick({R.id.imageView_left, R.id.button_code, R.id.button_complete})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_left:
                onBackPressed();
                break;
            case R.id.button_code:
                String phone = mPhoneEditText.getText().toString();
                if (checkPhone(phone)) {
                    // The code type is chosen by the same passwordType test as the title:
                    // Password_Forgot_Code for 1 and Password_Change_Code otherwise.
                    systemPresenter.sendCode(phone, passwordType == 1 ? Config.Password_Forgot_Code : Config.Password_Change_Code);
                    loadingShow();
                }
                break;
            case R.id.button_complete:
                // Reuses phone, declared in the button_code case, since the variable is in scope
                // across the whole switch.
                phone = mPhoneEditText.getText().toString();
                String code = mCodeEditText.getText().toString();
                String password = mPasswordEditText.getText().toString();
                String confirmPassword = mConfirmPasswordEditText.getText().toString();
                if (checkPassword(phone, code, password, confirmPassword)) {
                    if (passwordType == 1) {
                        // Recovery sends the confirmation too; the change call below sends the
                        // stored user id instead and leaves confirmPassword out, because
                        // checkPassword has already matched it.
                        systemPresenter.retrievePassword(phone, code, password, confirmPassword);
                    } else {
                        String userId = UserSP.loadUserId(this);
                        systemPresenter.resetPassword(userId, phone, code, password);
                    }
                    loadingShow();
                }
                break;
        }
    }

    private boolean checkPhone(String phone) {
        if (phone.equals("")) {
            toastShow(getString(R.string.login_account_hint));
            return false;
        }
        return true;
    }

    private boolean checkPassword(String phone, String code, String password, String confirmPassword) {
        // Checks run in the order phone, code, password, match, and only the first failure is
        // shown; an empty confirmation beside a filled password fails at the match step.
        if (phone.equals("")) {
            toastShow(getString(R.string.login_account_hint));
            return false;
        } else if (code.equals("")) {
            toastShow(getString(R.string.register_code));
            return false;
        } else if (password.equals("")) {
            toastShow(getString(R.string.login_password_hint));
            return false;
        } else if (!confirmPassword.equals(password)) {
            toastShow(getString(R.string.register_confirm_password_not_same));
            return false;
        }
        return true;
    }

    @Override
    public void sendCodeSuccess(String msg) {
        loadingDismiss();
        toastShow(msg);
        // 60 * 1000 ms counted in 1000 ms steps gives about one tick per second for a minute.
        timeCount = new TimeCount(60 * 1000, 1000);
        timeCount.start();
    }

    @Override
    public void setPasswordSuccess() {
        loadingDismiss();
        toastShow("修改成功");
        // The saved user is cleared before LoginCheckActivity.checkLogin runs, and then all
        // activities tracked by ActivityManager are finished; loginCallback opens MainActivity
        // once the login succeeds.
        UserSP.clearUser(this);
        LoginCheckActivity.checkLogin(this, loginCallback);
        ActivityManager.getAppManager().finishAllActivity();
    }

    @Override
    public void returnPasswordSuccess() {
        loadingDismiss();
        toastShow("找回成功");
        // Recovery leaves the saved user as it is and only returns to the previous screen.
        onBackPressed();
    }

    @Override
    public void failed(String msg) {
        loadingDismiss();
        toastShow(msg);
    }

    /**
     * Created as a field initializer, so it exists before setPasswordSuccess uses it; the activity
     * serves as the context for the MainActivity intent.
     */
    LoginCheckActivity.LoginCallback loginCallback = new LoginCheckActivity.LoginCallback() {
        @Override
        public void onLoginSuccess() {
            startActivity(new Intent(PasswordForgotActivity.this, MainActivity.class));
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown stops with the screen instead of ticking on after it has closed.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    /**
     * An inner class, so its callbacks can reach mCodeButton and the activity's resources.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {// 计时过程显示
            // This runs again on every tick, so the code button stays unclickable until onFinish.
            mCodeButton.setClickable(false);
            // Rounds the remaining time up to whole seconds. With l = 59,400, 59400 / 1000 + 1 =
            // 60 and the button shows 60s; with l = 400 it shows 1s. The arithmetic runs before
            // the string concatenation.
            mCodeButton.setText(l / 1000 + 1 + "s");
            mCodeButton.setBackground(ContextCompat.getDrawable(PasswordForgotActivity.this, R.drawable.shape_gray_dark_round));
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the clickability, label and background the button had before the countdown.
            mCodeButton.setClickable(true);
            mCodeButton.setText(getString(R.string.register_get_code));
            mCodeButton.setBackground(ContextCompat.getDrawable(PasswordForgotActivity.this, R.drawable.shape_login_button));
        }
    }
}
