/*
 * Plays a local video file passed in the launching intent under the "File" extra, with playback
 * speed control, portrait/landscape switching and an A-B loop. initView reads the file, creates
 * the Player on an ExoMediaPlayer and, only when a file is present, attaches the surface,
 * orientation helper and control layers and starts playback. setListener dereferences player, so
 * it must run after initView has created it. The progress callback keeps videoTotalLength current,
 * and the range slider uses it to turn 0–100 percentages into A and B positions. abStatus records
 * the A-B panel state and is shared by the click handler, the back-key handler and showABLoopMode.
 */
package com.valbedor.youxiu.activity.my.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.jcodeing.kmedia.IPlayer;
import com.jcodeing.kmedia.Player;
import com.jcodeing.kmedia.assist.OrientationHelper;
import com.jcodeing.kmedia.exo.ExoMediaPlayer;
import com.jcodeing.kmedia.video.PlayerView;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.base.BaseActivity;
import com.valbedor.youxiu.util.StatusBarUtils;
import com.valbedor.youxiu.util.TimeUtils;
import com.valbedor.youxiu.widget.layout.SpeedWhiteAmountView;
import com.valbedor.youxiu.widget.video.MainLandCtrlLayer;
import com.valbedor.youxiu.widget.video.MainPortCtrlLayer;

import java.io.File;

public class OfflinePlayActivity extends BaseActivity {

    @BindView(R.id.layout_left)
    LinearLayout mLeftLayout;
    @BindView(R.id.layout_head_mode)
    LinearLayout mHeadModeLayout;
    @BindView(R.id.layout_ab_mode)
    RelativeLayout mABModeLayout;
    @BindView(R.id.layout_head)
    RelativeLayout mHeadLayout;
    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.playerView)
    PlayerView playerView;
    //UI
    @BindView(R.id.k_ctrl_layer_port)
    MainPortCtrlLayer mMainPortCtrlLayer;
    @BindView(R.id.k_ctrl_layer_land)
    MainLandCtrlLayer mMainLandCtrlLayer;
    @BindView(R.id.rangeSeekBar)
    RangeSeekBar mRangeSeekBar;
    @BindView(R.id.tv_ab_start)
    TextView mABStartTextView;
    @BindView(R.id.tv_ab_end)
    TextView mABEndTextView;
    @BindView(R.id.tv_ab_status)
    TextView mABStatusTextView;
    @BindView(R.id.iv_shutter)
    ImageView mShutterImageView;
    @BindView(R.id.speedWhiteAmountView)
    SpeedWhiteAmountView mSpeedWhiteAmountView;
    //属性
    private Player player;
    //视频文件
    private File videoFile;
    //播放速率
    private float playSpeed = 1.0f;
    //视频总时长
    private long videoTotalLength = 0;
    //滑动条起点
    private long abStartTime = 0;
    //滑动条终点
    private long abEndTime = 0;
    //AB循环状态 0:进入A-B模式 1:退出A-B模式 2:开始A-B循环
    private int abStatus = 1;


    //---------------------------------------->基类方法
    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_offline_play);
    }

    /**
     * The player is created even when the extra is missing, so setListener and the lifecycle
     * methods still have a player; without a file, though, no surface is attached, the title stays
     * unset and nothing is played.
     */
    @Override
    public void initView() {
        //初始化状态栏
        StatusBarUtils.setStatusBarMode(this, false, R.color.colorBlack);
        //设置标题背景
        mHeadLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBlack));
        //获取文件
        videoFile = (File) getIntent().getSerializableExtra("File");
        if (videoFile != null) mTextView.setText(videoFile.getName());
        //显示返回按钮
        mLeftLayout.setVisibility(View.VISIBLE);
        //播放器
        player = new Player(this).init(new ExoMediaPlayer(this));
        //对控制组件设置
        if (videoFile != null) setVideoPlayer();
    }

    /**
     * playSpeed only mirrors the last amount reported by the speed widget; the value is sent
     * straight to the player on each change.
     */
    @Override
    public void setListener() {

        //播放速率
        mSpeedWhiteAmountView.setOnAmountChangeListener(new SpeedWhiteAmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, float amount) {
                playSpeed = amount;
                player.setPlaybackSpeed(playSpeed);
            }
        });

        //播放监听
        player.addListener(new IPlayer.Listener() {
            // This is the only callback that does any work; every other boolean callback returns
            // false and onCompletion returns 0.
            @Override
            public boolean onPlayProgress(long cPosition, long pDuration) {
                // videoTotalLength stays 0 until the first progress report, so a slider moved
                // before then yields A and B both 0, and startAB rejects that range.
                videoTotalLength = pDuration;
                return false;
            }

            @Override
            public boolean onInfo(int infoType, int value) {
                return false;
            }

            @Override
            public boolean onError(int error, int extra, Exception exception) {
                return false;
            }

            @Override
            public void onBufferingUpdate(int percent) {

            }

            @Override
            public void onPrepared() {

            }

            @Override
            public int onCompletion() {
                return 0;
            }

            @Override
            public void onSeekComplete() {

            }

            @Override
            public void onVideoSizeChanged(int width, int height, int sarNum, float sarDen) {

            }

            @Override
            public boolean onAudioFocusChange(int focusChange) {
                return false;
            }

            @Override
            public void onStateChanged(int state) {

            }

            @Override
            public boolean onIntent(Intent intent) {
                return false;
            }

            @Override
            public void onNotificationRequired(int alertFlags) {

            }

            @Override
            public void onPositionUnitProgress(long cPosition, int unit, int times) {

            }

            @Override
            public void onABProgress(long cPosition, long volume, int index) {

            }

            @Override
            public void onAdded() {

            }

            @Override
            public void onRemoved() {

            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the two named orientations are handled; any other reported orientation leaves the
        // header mode row as it was.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            mHeadModeLayout.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            mHeadModeLayout.setVisibility(View.VISIBLE);
        }
    }


    //---------------------------------------->点击事件
    @OnClick({R.id.layout_left, R.id.tv_ab_status, R.id.tv_out_ab, R.id.tv_ab_set, R.id.iv_normal_screen, R.id.iv_normal_screen1, R.id.iv_full_screen})
    void onClick(View view) {
        // Every id listed in @OnClick is dispatched here by the binding class, so a new clickable
        // id needs both an entry there and a case here.
        switch (view.getId()) {
            case R.id.layout_left: //左上角返回
                onBackPressed();
                break;
            case R.id.tv_ab_status: //A-B状态
                // The selected state of the status label marks an active loop: tapping it then
                // clears the loop, otherwise it opens the A-B panel. resetAB leaves abStatus
                // unchanged, so it stays 2 after a loop has been started.
                if (mABStatusTextView.isSelected()) resetAB();
                else {
                    //显示A-B模式
                    abStatus = 0;
                    showABLoopMode(abStatus);
                }
                break;
            case R.id.tv_out_ab: //退出A-B模式
                //隐藏A-B模式
                abStatus = 1;
                showABLoopMode(abStatus);
                break;
            case R.id.tv_ab_set: //开始A-B模式
                startAB();
                break;
            case R.id.iv_normal_screen: //竖屏
            // Both portrait buttons share one action, since each layout needs its own button.
            case R.id.iv_normal_screen1://竖屏
                playerView.getOrientationHelper().goPortrait();
                break;
            case R.id.iv_full_screen: //横屏
                playerView.getOrientationHelper().goLandscape();
                break;
        }
    }


    //---------------------------------------->播放器
    private void setVideoPlayer() {
        //布局
        playerView.setSurfaceView(new SurfaceView(this));
        //控制器
        playerView.setOrientationHelper(this, 2);
        //绑定
        playerView.setPlayer(player);
        //竖屏状态
        setPortCtrlLayer();
        //横屏状态
        setLandCtrlLayer();
        //播放地址
        if (videoFile == null) toastShow("无效的播放地址");
        else player.play(Uri.fromFile(videoFile));
    }

    private void setPortCtrlLayer() {

    }

    //---------------------------------------->横屏
    private void setLandCtrlLayer() {
        //标题
        mMainLandCtrlLayer.setFullText(videoFile.getName());
    }


    //---------------------------------------->A-B循环
    //显示A-B模式
    private void showABLoopMode(final int status) {
        // Each case shows a loading message, then after 500 ms, on a Handler tied to the calling
        // thread's looper, dismisses it and sets the panel visibility. Case 2 hides the panel just
        // as case 1 does, but with a different message. Any other status does nothing.
        switch (status) {
            case 0: //进入A-B模式
                loadingShow("进入A-B模式");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingDismiss();
                        mABModeLayout.setVisibility(View.VISIBLE);
                        // The slider is reset and its listener replaced every time the panel
                        // opens, so earlier thumb positions are not carried over.
                        setRangeSeekBar(); //滑动条设置
                    }
                }, 500);
                break;
            case 1: //退出A-B模式
                loadingShow("退出A-B模式");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingDismiss();
                        mABModeLayout.setVisibility(View.GONE);
                    }
                }, 500);
                break;
            case 2: //A-B循环
                loadingShow("开始A-B模式");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingDismiss();
                        mABModeLayout.setVisibility(View.GONE);
                    }
                }, 500);
                break;
        }
    }

    //滑动条设置
    private void setRangeSeekBar() {
        //重置数据
        mRangeSeekBar.setValue(0, 100);
        mRangeSeekBar.getLeftSeekBar().setIndicatorText("A");
        mRangeSeekBar.getRightSeekBar().setIndicatorText("B");
        mRangeSeekBar.getLeftSeekBar().setIndicatorTextSize(24);
        mRangeSeekBar.getRightSeekBar().setIndicatorTextSize(24);
        // The listener turns thumb percentages into positions in the same unit as the reported
        // duration. For example, with videoTotalLength 120000, left 25 and right 50 give
        // abStartTime 30000 and abEndTime 60000.
        mRangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // The division happens in float before the cast, so the result is truncated toward
                // zero.
                abStartTime = (long)(leftValue / 100 * videoTotalLength);
                abEndTime = (long)(rightValue / 100 * videoTotalLength);
                mABStartTextView.setText(TimeUtils.generateTime(abStartTime));
                mABEndTextView.setText(TimeUtils.generateTime(abEndTime));
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
    }

    //开始A-B循环
    private void startAB() {
        // The range is refused when A is negative or not strictly before B. For example, an
        // untouched slider, or an unknown duration, leaves both at 0.
        if (abStartTime < 0 || abStartTime == abEndTime || abStartTime >= abEndTime) {
            toastShow("A-B循环开启失败");
        } else {
            // play() is called on the object that setAB returns, so the loop is set and playback
            // is requested in one chain.
            player.setAB(abStartTime, abEndTime, Integer.MAX_VALUE, 0).play();
            //状态
            mABStatusTextView.setSelected(true);
            // The label text is the same in both states; only the selected flag tells an active
            // loop apart, and onClick reads that flag.
            mABStatusTextView.setText("A-B");
            //模式
            abStatus = 2;
            showABLoopMode(abStatus);
        }
    }

    //重置A-B循环
    private void resetAB() {
        // This only clears the loop and the label state; it neither hides the panel nor changes
        // abStatus.
        player.clearAB();
        //状态
        mABStatusTextView.setSelected(false);
        mABStatusTextView.setText("A-B");
        toastShow("A-B已关闭");
    }


    //---------------------------------------->生命周期
    @Override
    public void onBackPressed() {
        // The view is finished and the player shut down before the activity closes. The null
        // checks keep this from throwing once the bound fields or the player are null.
        if (playerView != null) playerView.finish();
        if (player != null) player.shutdown();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen only pauses playback; the player is released only by onBackPressed.
        if (player != null) player.pause();
    }

    //返回键处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press is handled here; key repeats go to super. In
        // landscape, back first closes an open A-B panel (state 0), otherwise it returns to
        // portrait. In portrait, or when the orientation is unknown, it leaves through
        // onBackPressed. Returning true stops the default back handling from also running.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (playerView.getOrientationHelper().getCurrentOrientation() != null && playerView.getOrientationHelper().getCurrentOrientation() == OrientationHelper.Orientation.LANDSCAPE) {
                if (abStatus == 0) {
                    abStatus = 1;
                    showABLoopMode(abStatus);
                } else playerView.getOrientationHelper().goPortrait();
            } else onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
