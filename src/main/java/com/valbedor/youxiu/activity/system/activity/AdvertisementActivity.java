/*
 * Shows the advertisement image full screen and, once it has loaded, counts down four seconds on
 * screen before opening the main screen. The skip layout cancels the countdown and leaves at once;
 * tapping the image does nothing. The timer built in setListener is started from the image
 * callback, so setListener must have run before the image arrives, and if the load never completes
 * the page keeps waiting.
 */
package com.valbedor.youxiu.activity.system.activity;

import com.valbedor.youxiu.Config;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.main.MainActivity;
import com.valbedor.youxiu.base.BaseActivity;
import com.valbedor.youxiu.util.StatusBarUtils;

/**
 * 广告页
 */
public class AdvertisementActivity extends BaseActivity {
    /*倒计时秒数*/
    private static int COUNT_DOWN_TIME = 4;

    @BindView(R.id.imageView_advertisement)
    ImageView mAdvertisementImageView;
    @BindView(R.id.layout_jump)
    LinearLayout mJumpLayout;
    @BindView(R.id.textView_time)
    TextView mTimeTextView;

    CountDownTimer countDownTimer;

    @Override
    public void initView() {
        StatusBarUtils.setTranslucentStatus(this);
        Glide.with(this)
                .load(Config.Advertisement)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        mAdvertisementImageView.setImageDrawable(resource);
                        // The countdown starts only here, so the seconds shown count time the
                        // image was visible.
                        countDownTimer.start();
                    }
                });
    }

    @Override
    public void setListener() {
        // 4 × 1000 = 4000 ms in total, with a tick every 1000 ms.
        countDownTimer = new CountDownTimer(COUNT_DOWN_TIME * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 3999 ms left shows as 3.
                mTimeTextView.setText(String.valueOf((int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                toMain();
            }
        };
    }

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_advertisement);
    }

    @OnClick({R.id.imageView_advertisement, R.id.layout_jump})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_advertisement:
                break;
            case R.id.layout_jump:
                // The timer is cancelled first so it cannot call toMain a second time after this
                // one.
                countDownTimer.cancel();
                toMain();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the page stops the countdown, so it cannot open the main screen afterwards.
        countDownTimer.cancel();
    }

    private void toMain() {
        // finish() keeps the advertisement out of the back stack.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
