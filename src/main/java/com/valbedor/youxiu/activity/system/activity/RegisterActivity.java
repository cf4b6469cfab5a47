/*
 * Registers a new account in two steps through SystemPresenter. The code button validates the
 * phone and asks for a code of type Config.Register_Code, and the register button validates all
 * four fields and calls userRegister. The presenter answers through the RegisterView methods:
 * sendCodeSuccess starts a 60-second TimeCount that locks the code button, registerSuccess returns
 * to the previous screen and failed shows the message. The presenter is created in initView, which
 * must run before any click.
 */
package com.valbedor.youxiu.activity.system.activity;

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
import com.valbedor.youxiu.activity.system.presenter.SystemPresenter;
import com.valbedor.youxiu.activity.system.view.RegisterView;
import com.valbedor.youxiu.base.BaseActivity;
import com.valbedor.youxiu.util.StatusBarUtils;

public class RegisterActivity extends BaseActivity implements RegisterView {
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
    /**
     * Stays null until the first code is sent, and onDestroy checks for that before cancelling.
     */
    private TimeCount timeCount;

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
    }

    @Override
    public void initView() {
        StatusBarUtils.setTranslucentStatus(this);
        mTextView.setText(getString(R.string.register));
        systemPresenter = new SystemPresenter(this);
    }

    @Override
    public void setListener() {
    }

    @OnClick({R.id.imageView_left, R.id.button_code, R.id.button_register})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_left:
                onBackPressed();
                break;
            case R.id.button_code:
                // The text is taken as it is, so a phone made of spaces passes checkPhone.
                String phone = mPhoneEditText.getText().toString();
                if (checkPhone(phone)) {
                    systemPresenter.sendCode(phone, Config.Register_Code);
                    loadingShow();
                }
                break;
            case R.id.button_register:
                // Reuses phone, declared in the previous case of the same switch.
                phone = mPhoneEditText.getText().toString();
                String code = mCodeEditText.getText().toString();
                String password = mPasswordEditText.getText().toString();
                String confirmPassword = mConfirmPasswordEditText.getText().toString();
                if (checkRegister(phone, code, password, confirmPassword)) {
                    // Both the password and the confirmation are sent, although checkRegister has
                    // already required them to match.
                    systemPresenter.userRegister(phone, code, password, confirmPassword);
                    loadingShow();
                }
                break;
        }
    }

    /**
     * 手机号判空
     */
    private boolean checkPhone(String phone) {
        if (phone.equals("")) {
            toastShow(getString(R.string.login_account_hint));
            return false;
        }
        return true;
    }

    /**
     * 输入框判空
     */
    private boolean checkRegister(String phone, String code, String password, String confirmPassword) {
        // Checks stop at the first failure, in the order phone, code, password, match; an empty
        // confirmation beside a filled password fails at the match step.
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
        // 60 * 1000 ms in 1000 ms steps, so the button counts down about once a second for a
        // minute.
        timeCount = new TimeCount(60 * 1000, 1000);
        timeCount.start();
    }

    /**
     * 注册成功
     */
    @Override
    public void registerSuccess(String msg) {
        loadingDismiss();
        // The server's msg is not shown; a fixed success toast appears, then the screen closes.
        toastShow("注册成功");
        onBackPressed();
    }

    @Override
    public void failed(String msg) {
        loadingDismiss();
        toastShow(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown stops with the screen instead of ticking on after it has closed.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {// 计时过程显示
            // This repeats on every tick, so the code button cannot be pressed again while the
            // countdown runs.
            mCodeButton.setClickable(false);
            // Rounds the remaining time up to whole seconds: l = 30,250 gives 30 + 1 = 31, shown
            // as 31s, and any l under 1000 shows 1s.
            mCodeButton.setText(l / 1000 + 1 + "s");
            mCodeButton.setBackground(ContextCompat.getDrawable(RegisterActivity.this, R.drawable.shape_gray_dark_round));
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Undoes the tick state: the button becomes clickable again, with the get-code label
            // and the normal background.
            mCodeButton.setClickable(true);
            mCodeButton.setText(getString(R.string.register_get_code));
            mCodeButton.setBackground(ContextCompat.getDrawable(RegisterActivity.this, R.drawable.shape_login_button));
        }
    }
}
