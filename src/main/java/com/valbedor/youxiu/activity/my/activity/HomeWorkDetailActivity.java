/*
 * Shows one homework item passed in the intent extra 'HomeWork': its name, kind, uploader and
 * time, review status, description and remarks, and plays its video. initView fills the screen
 * only when the extra is present. setHomeWorkDetail then sets the text views, the status badge and
 * the player, in that order. The player made in setVideoPlayer is paused when the screen pauses,
 * and it is shut down along with the player view when the screen leaves.
 */
package com.valbedor.youxiu.activity.my.activity;

import com.valbedor.youxiu.Constants;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodeing.kmedia.Player;
import com.jcodeing.kmedia.exo.ExoMediaPlayer;
import com.jcodeing.kmedia.video.PlayerView;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.home.model.Homework;
import com.valbedor.youxiu.base.BaseActivity;
import com.valbedor.youxiu.util.DateUtils;

/**
 * 作业详情
 */

public class HomeWorkDetailActivity extends BaseActivity {

    /**
     * Null when the intent had no 'HomeWork' extra. In that case neither the details nor the
     * player are set up, and player stays null.
     */
    private Homework homework;

    @BindView(R.id.layout_left)
    LinearLayout mLeftLayout;
    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.playerView)
    PlayerView playerView;
    @BindView(R.id.textView_name)
    TextView mNameTextView;
    @BindView(R.id.textView_type)
    TextView mTypeTextView;
    @BindView(R.id.textView_datetime)
    TextView mDatetimeTextView;
    @BindView(R.id.textView_status)
    TextView mStatusTextView;
    @BindView(R.id.textView_description)
    TextView mDescriptionTextView;
    @BindView(R.id.textView_explain)
    TextView mExplainTextView;

    /**
     * Stays null until setVideoPlayer runs, which is why each lifecycle method checks it before
     * use.
     */
    private Player player;

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_work_detail);
    }

    @Override
    public void initView() {
        homework = (Homework) getIntent().getSerializableExtra("HomeWork");

        mTextView.setText(getString(R.string.my_homework_detail));
        mLeftLayout.setVisibility(View.VISIBLE);
        if (homework != null) {
            setHomeWorkDetail();
        }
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

    private void setHomeWorkDetail() {
        mNameTextView.setText(homework.getProduct_name());
        // A null usages value would throw here. The value 'netless' shows the network course
        // label, and any other value shows the training class label.
        mTypeTextView.setText(homework.getUsages().equals("netless") ? "网络课" : "培训班");
        // Shows the uploader, a fixed 'uploaded at' label, and the creation time formatted to the
        // minute by DateUtils.
        mDatetimeTextView.setText(homework.getUserName() + " 上传于：" + DateUtils.formatDateWithMinuteByDateTime(homework.getCreateDate()));
        mDescriptionTextView.setText(homework.getDescription());
        mExplainTextView.setText(homework.getRemarks());

        // getActiveFlag must hold a decimal integer; otherwise Integer.parseInt throws
        // NumberFormatException before the player is set up.
        setStatus(Integer.parseInt(homework.getActiveFlag()));
        setVideoPlayer();
    }

    /**
     * 视频播放
     */
    private void setVideoPlayer() {
        // The player is paused in onPause and shut down in onBackPressed, or in onDestroy when the
        // activity ends another way.
        player = new Player(this).init(new ExoMediaPlayer(this));
        // The player view gets a fresh SurfaceView for the video before the player is attached to
        // it.
        playerView.setSurfaceView(new SurfaceView(this));
        playerView.setOrientationHelper(this, 2);
        playerView.setPlayer(player);
        // The stored path is relative and is appended to Constants.Urls.url_host, so a path
        // 'a.mp4' becomes url_host followed by 'a.mp4'. With no path, a toast is shown and nothing
        // is prepared.
        if (homework.getLocalUrl() != null) {
            Uri uri = Uri.parse(Constants.Urls.url_host + homework.getLocalUrl());
            player.prepare(uri);
        } else {
            toastShow("播放地址无效");
        }
    }


    /**
     * 设置审核状态
     *
     * @param good 审核状态
     */
    private void setStatus(int good) {
        String status;
        int color, backgroundId;
        // 0 shows not reviewed in blue and 1 shows approved in green. Every other value, including
        // negatives, shows not uploaded in the primary color.
        switch (good) {
            case 0:
                status = "未审核";
                color = R.color.colorBlue;
                backgroundId = R.drawable.shape_blue_border_30;
                break;
            case 1:
                status = "审核通过";
                color = R.color.colorGreen;
                backgroundId = R.drawable.shape_green_border_30;
                break;
            default:
                status = "未上传";
                color = R.color.colorPrimary;
                backgroundId = R.drawable.shape_primary_border_30;
        }
        mStatusTextView.setText(status);
        // The text color and the bordered background are chosen as a pair in the switch, so each
        // status keeps a matching badge.
        mStatusTextView.setTextColor(ContextCompat.getColor(this, color));
        mStatusTextView.setBackground(ContextCompat.getDrawable(this, backgroundId));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes the view and shuts down the player before the default back handling ends the
        // activity.
        if (playerView != null) {
            playerView.finish();
        }
        if (player != null) {
            player.shutdown();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Also ends the player when the activity is destroyed without the back button.
        if (playerView != null) {
            playerView.finish();
        }
        if (player != null) {
            player.shutdown();
        }
        super.onDestroy();
    }
}
