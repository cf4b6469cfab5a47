/*
 * Shows one course item: it plays the item's video, exposes A-B looping, playback speed,
 * favouriting, download and sharing, and hosts three tabs (intro, episode list, questions). On
 * start it reads the item type, id and title from the launching Intent and asks HomePresenter for
 * the detail and, for remembered users, the favourite state. The presenter answers through the
 * SingleView callbacks. The first non-null detail builds the player view and the tab pager; later
 * answers only push the new detail into the existing fragments. The A-B controls move through
 * abStatus values 0, 1 and 2, which showABLoopMode turns into showing or hiding the range panel,
 * while startAB and resetAB start and clear the loop on the player.
 */
package com.valbedor.youxiu.activity.home.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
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
import com.valbedor.youxiu.Config;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.LoginCheckActivity;
import com.valbedor.youxiu.activity.home.adapter.MyFragmentPagerAdapter;
import com.valbedor.youxiu.activity.home.fragment.single.SingleDetailFragment;
import com.valbedor.youxiu.activity.home.fragment.single.SingleIntroFragment;
import com.valbedor.youxiu.activity.home.fragment.single.SingleQuestionFragment;
import com.valbedor.youxiu.activity.home.model.HomeDetail;
import com.valbedor.youxiu.activity.home.model.PlayList;
import com.valbedor.youxiu.activity.home.presenter.HomePresenter;
import com.valbedor.youxiu.activity.home.view.SingleView;
import com.valbedor.youxiu.base.BaseActivity;
import com.valbedor.youxiu.service.DownloadService;
import com.valbedor.youxiu.storage.UserSP;
import com.valbedor.youxiu.util.APPUtils;
import com.valbedor.youxiu.util.ShareUtils;
import com.valbedor.youxiu.util.TimeUtils;
import com.valbedor.youxiu.widget.layout.SpeedAmountView;
import com.valbedor.youxiu.widget.layout.SpeedWhiteAmountView;
import com.valbedor.youxiu.widget.video.MainLandCtrlLayer;
import com.valbedor.youxiu.widget.video.MainPortCtrlLayer;
import com.valbedor.youxiu.widget.window.ShareWindow;

import java.util.ArrayList;

public class SingleActivity extends BaseActivity implements SingleView {

    @BindView(R.id.imageView_collection)
    ImageView mCollectionImageView;
    @BindView(R.id.k_ctrl_layer_port)
    MainPortCtrlLayer mMainPortCtrlLayer;
    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.layout_left)
    LinearLayout mLeftLayout;
    @BindView(R.id.layout_right)
    LinearLayout mRightLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.button_ask)
    Button mAskButton;
    @BindView(R.id.iv_shutter)
    ImageView mShutterImageView;
    @BindView(R.id.playerView)
    PlayerView playerView;

    private SingleIntroFragment singleIntroFragment;
    private SingleDetailFragment singleDetailFragment;
    private SingleQuestionFragment singleAskFragment;
    private MyFragmentPagerAdapter myFragmentPagerAdapter;

    private String parentType;
    private String detailId;
    private boolean isCollection = false;
    private HomePresenter homePresenter;
    private Player player;
    private HomeDetail homeDetail;
    private boolean isLoad = false;
    private ShareUtils shareUtils;
    private String downloadVideoUrl = "";
    private float playSpeed = 1.0f;
    private long videoTotalLength = 0L;
    /* A-B 循环相关变量 */
    private long abStartTime = 0L;
    private long abEndTime = 0;
    /**
     * Which A-B panel step was last requested: 0 opens the panel, 1 closes it, 2 closes it after a
     * loop starts. It starts at 1 so the first back press in landscape turns to portrait instead
     * of closing a panel.
     */
    private int abStatus = 1;
    @BindView(R.id.tv_ab_start)
    TextView mABStartTextView;
    @BindView(R.id.tv_ab_end)
    TextView mABEndTextView;
    @BindView(R.id.tv_ab_status)
    TextView mABStatusTextView;
    @BindView(R.id.rangeSeekBar)
    RangeSeekBar mRangeSeekBar;
    @BindView(R.id.layout_ab_mode)
    RelativeLayout mABModeLayout;
    @BindView(R.id.textView_ab)
    TextView mABTextView;
    @BindView(R.id.layout_head_mode)
    LinearLayout mHeadModeLayout;
    @BindView(R.id.k_ctrl_layer_land)
    MainLandCtrlLayer mMainLandCtrlLayer;

    @BindView(R.id.speedAmountView)
    SpeedAmountView mSpeedAmountView;

    @BindView(R.id.speedWhiteAmountView)
    SpeedWhiteAmountView mSpeedWhiteAmountView;

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_single_detail);
    }

    @Override
    public void initView() {
        // The extras are read without checks, so a missing "parentType" or "id" is passed on to
        // the presenter as null.
        parentType = getIntent().getStringExtra("parentType");
        detailId = getIntent().getStringExtra("id");
        mTextView.setText(getIntent().getStringExtra("name"));
        homePresenter = new HomePresenter(this);
        // 初始化视频播放器
        player = new Player(this).init(new ExoMediaPlayer(this));
        mLeftLayout.setVisibility(View.VISIBLE);
        mRightLayout.setVisibility(View.VISIBLE);
        shareUtils = new ShareUtils(this);
        httpRequest();
    }

    /**
     * Sends the startup requests and shows the loading indicator; queryDetailSuccess or failed
     * dismisses it. The favourite state is asked for only when a user is remembered, so for guests
     * the heart stays unselected.
     */
    private void httpRequest() {
        if (UserSP.isRememberUser(this)) {
            homePresenter.isCollection(detailId, UserSP.loadUserId(this));
        }
        homePresenter.queryDetail(parentType, detailId, UserSP.loadUserId(this));
        loadingShow();
    }

    /**
     * Passed to every login check in onClick; after a login done from this screen it reruns
     * httpRequest, so the favourite state and the detail are reloaded for the new user. Since
     * isLoad is already true by then, the reload only updates the fragments.
     */
    public LoginCheckActivity.LoginCallback loginCallback = new LoginCheckActivity.LoginCallback(){
        @Override
        public void onLoginSuccess() {
            // 加载初始化请求
            httpRequest();
        }
    };

    @Override
    public void setListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 2 is the questions tab built third in setViewPager, so the ask button shows
                // only on that tab.
                if (i == 2) {
                    mAskButton.setVisibility(View.VISIBLE);
                } else {
                    mAskButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The two speed widgets mirror each other: a change in either sets the player speed,
        // stores it in playSpeed and copies the value into the other widget so both show the same
        // number.
        mSpeedAmountView.setOnAmountChangeListener(new SpeedAmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, float amount) {
                playSpeed = amount;
                player.setPlaybackSpeed(playSpeed);
                mSpeedWhiteAmountView.setAmount(amount);
            }
        });

        mSpeedWhiteAmountView.setOnAmountChangeListener(new SpeedWhiteAmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, float amount) {
                playSpeed = amount;
                player.setPlaybackSpeed(playSpeed);
                mSpeedAmountView.setAmount(amount);
            }
        });

        player.addListener(new IPlayer.Listener() {
            @Override
            public void onSeekComplete() {

            }

            @Override
            public int onCompletion() {

                return 0;
            }

            @Override
            public void onBufferingUpdate(int percent) {

            }

            @Override
            public void onPrepared() {

            }

            @Override
            public boolean onError(int what, int extra, Exception e) {
                return false;
            }

            @Override
            public boolean onInfo(int what, int extra) {
                return false;
            }

            @Override
            public void onStateChanged(int state) {

            }

            @Override
            public boolean onAudioFocusChange(int focusChange) {

                return false;
            }

            @Override
            public void onVideoSizeChanged(int width, int height, int sarWidth, float pixelWidthHeightRatio) {

            }

            @Override
            public boolean onPlayProgress(long currentPosition, long duration) {
                // The duration from each progress tick is kept so the A-B range bar can turn
                // percentages into positions. Until the first tick it is 0, and any range then
                // maps to 0..0.
                videoTotalLength = duration;
                return false;
            }

            @Override
            public void onPositionUnitProgress(long currentPosition, int elapsedSeconds, int remainSeconds) {

            }

            @Override
            public void onABProgress(long startTime, long endTime, int loopCount) {

            }

            @Override
            public boolean onIntent(Intent intent) {

                return false;
            }

            @Override
            public void onNotificationRequired(int playerState) {

            }

            @Override
            public void onAdded() {

            }

            @Override
            public void onRemoved() {

            }
        });

        // Every share option uses the launcher icon, the fixed share link, the app name and the
        // shared text. Options 0 and 1 differ only in the boolean passed to shareToWeChat, and any
        // other position does nothing.
        shareUtils.getShareWindow().setOnShareClickListener(new ShareWindow.OnShareClickListener() {
            @Override
            public void OnShareClick(int position) {
                Bitmap bmp = BitmapFactory.decodeResource(SingleActivity.this.getResources(), R.mipmap.ic_launcher);
                String url = Config.Share_Url;
                switch (position) {
                    case 0:
                        shareUtils.shareToWeChat(url, APPUtils.getAppName(SingleActivity.this), getString(R.string.share_content), false, bmp);
                        break;
                    case 1:
                        shareUtils.shareToWeChat(url, APPUtils.getAppName(SingleActivity.this), getString(R.string.share_content), true, bmp);
                        break;


                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The header row is hidden in landscape so the video fills the screen, and shown again in
        // portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横向
            mHeadModeLayout.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖向
            mHeadModeLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.button_ask, R.id.iv_full_screen, R.id.iv_normal_screen, R.id.layout_ab, R.id.layout_download,
            R.id.tv_ab_set, R.id.tv_ab_status, R.id.tv_out_ab, R.id.iv_normal_screen1, R.id.layout_electronic_organ,
            R.id.layout_collection, R.id.layout_left, R.id.layout_right})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_ask:
                    // The question screen gets the same type and id this screen was opened with;
                    // if the user is not logged in, loginCallback reloads this screen after login
                    // instead.
                    if (LoginCheckActivity.checkLogin(SingleActivity.this, loginCallback)) {
                        startActivity(new Intent(this, QuestionAskActivity.class)
                                .putExtra("parentType", parentType)
                                .putExtra("id", detailId));
                    }
                break;
            case R.id.iv_normal_screen:
            case R.id.iv_normal_screen1:
                playerView.getOrientationHelper().goPortrait();
                break;
            case R.id.iv_full_screen:
                playerView.getOrientationHelper().goLandscape();
                break;
            case R.id.tv_ab_set:
                startAB();
                break;
            case R.id.tv_ab_status:
                // The status label is selected only while a loop runs (set in startAB, cleared in
                // resetAB), so a tap stops the loop if it is running and otherwise opens the A-B
                // panel.
                if (mABStatusTextView.isSelected()) {
                    resetAB();
                } else {
                    abStatus = 0;
                    showABLoopMode(abStatus);
                }
                break;
            case R.id.tv_out_ab:
                abStatus = 1;
                showABLoopMode(abStatus);
                break;
            case R.id.layout_ab:
                // Same toggle as the status label. Opening the panel first switches to landscape
                // and waits 1000 ms, so the panel appears after the rotation and not before it.
                if (mABTextView.isSelected()) {
                    resetAB();
                } else {
                    playerView.getOrientationHelper().goLandscape();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            abStatus = 0;
                            showABLoopMode(abStatus);
                        }
                    }, 1000);
                }
                break;
            case R.id.layout_collection:
                if (LoginCheckActivity.checkLogin(SingleActivity.this, loginCallback)) {
                    // Sends "del" when the item is already a favourite and "add" otherwise; the
                    // local flag is flipped only later, in collectionSuccess.
                    homePresenter.userCollection(parentType, detailId, isCollection ? "del" : "add", UserSP.loadUserId(this));
                }
                break;
            case R.id.layout_download:
                if (LoginCheckActivity.checkLogin(SingleActivity.this, loginCallback)) {
                    // The address is the default movie or the last episode picked, and can be null
                    // when an episode had no address, so the null and empty checks keep the
                    // download service from getting a blank URL.
                    if (downloadVideoUrl != null && !downloadVideoUrl.equals("")) {
                        startDownload(downloadVideoUrl);
                    }
                }
                break;
            case R.id.layout_electronic_organ:
                if (LoginCheckActivity.checkLogin(SingleActivity.this, loginCallback)) {
                    toastShow("暂未开放");
                }
                break;
            case R.id.layout_left:
                onBackPressed();
                break;
            case R.id.layout_right:
                shareUtils.getShareWindow().showPopupWindow(getWindow().getDecorView());
                break;
        }
    }

    /**
     * Hands the URL to DownloadService under the "download_url" extra and confirms at once; the
     * toast does not wait for the download to start.
     */
    private void startDownload(String url) {
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra("download_url", url);
        startService(intent);
        toastShow("已加入下载列表");
    }

    /**
     * Runs once, from the first successful detail load. The surface, orientation helper and player
     * have to be attached before play is called; when the detail has no default movie the view is
     * still set up, but nothing plays.
     */
    private void setVideoPlayer() {
        playerView.setSurfaceView(new SurfaceView(this));
        playerView.setOrientationHelper(this, 2);
        playerView.setPlayer(player);
        setPortCtrlLayer();
        setLandCtrlLayer();
        if (homeDetail.getDefaultMovie() == null) {
            toastShow("无效的播放地址");
            return;
        }
        player.play(Uri.parse(homeDetail.getDefaultMovie()));
    }

    private void setPortCtrlLayer() {
    }

    /**
     * Puts the item's name in the full-screen control layer's title.
     */
    private void setLandCtrlLayer() {
        mMainLandCtrlLayer.setFullText(homeDetail.getName());

    }

    /**
     * Each step shows a loading message for 500 ms and then changes the panel. Step 0 shows the
     * panel and resets the range bar, while steps 1 and 2 both hide it. Any other value does
     * nothing.
     */
    private void showABLoopMode(int abStatus) {
        switch (abStatus) {
            case 0: // 进入A-B循环模式
                loadingShow("进入A-B模式");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingDismiss();
                        mABModeLayout.setVisibility(View.VISIBLE);
                        setRangeSeekBar();
                    }
                }, 500);
                break;
            case 1: // 退出A-B循环模式
                loadingShow("退出A-B模式");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingDismiss();
                        mABModeLayout.setVisibility(View.GONE);
                    }
                }, 500);
                break;
            case 2: // 开始A-B循环模式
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

    /**
     * Sets the bar to its full 0–100 range with A and B markers. Moving a thumb turns its
     * percentage into a position within videoTotalLength.
     */
    private void setRangeSeekBar() {
        mRangeSeekBar.setValue(0, 100);
        mRangeSeekBar.getLeftSeekBar().setIndicatorText("A");
        mRangeSeekBar.getRightSeekBar().setIndicatorText("B");
        mRangeSeekBar.getLeftSeekBar().setIndicatorTextSize(24);
        mRangeSeekBar.getRightSeekBar().setIndicatorTextSize(24);
        mRangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Example: with leftValue 25, rightValue 50 and a duration of 200000, A becomes
                // 50000 and B becomes 100000. The cast to long drops any fraction.
                abStartTime = (long) ((leftValue / 100) * videoTotalLength);
                abEndTime = (long) ((rightValue / 100) * videoTotalLength);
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

    private void startAB() {
        // The loop needs A to be non-negative and strictly before B. A range of 0..0, as when no
        // duration is known yet, or with both thumbs together, fails here and only shows a toast.
        if (abStartTime >= 0 && abStartTime != this.abEndTime && abStartTime < this.abEndTime) {
            // Starts the loop on the player and begins playback; both A-B labels are then marked
            // selected so their next tap calls resetAB.
            player.setAB(abStartTime, abEndTime, Integer.MAX_VALUE, 0).play();
            mABStatusTextView.setSelected(true);
            mABTextView.setSelected(true);
            mABStatusTextView.setText("A-B");
            abStatus = 2;
            showABLoopMode(abStatus);
        } else {
            toastShow("A-B循环开启失败");
        }
    }

    /**
     * Clears the loop on the player and unselects both labels. abStatus is left as it was, so the
     * panel's visibility does not change.
     */
    private void resetAB() {
        player.clearAB();
        mABStatusTextView.setSelected(false);
        mABTextView.setSelected(false);
        mABStatusTextView.setText("A-B");
        toastShow("A-B已关闭");
    }

    /**
     * On the first non-null detail this builds the player and tabs; on later calls it only
     * refreshes the intro and episode fragments. isLoad and the download address change only when
     * detail is not null, so a null answer leaves the screen as it was.
     */
    @Override
    public void queryDetailSuccess(HomeDetail detail) {
        homeDetail = detail;
        loadingDismiss();
        if (detail != null) {
            if (!isLoad) {
              //视频播放
                setVideoPlayer();
                //加载Tab
                setViewPager();
            } else {
                if (singleIntroFragment != null) {
                    singleIntroFragment.updateHomeDetail(detail);
                }
                if (singleDetailFragment != null) {
                    singleDetailFragment.updateHomeDetail(detail);
                }

            }
            isLoad = true;
            // Every detail load resets the download target to the default movie, replacing any
            // episode picked earlier.
            downloadVideoUrl = detail.getDefaultMovie();
        } else {
            toastShow("暂无数据");
        }
    }

    /**
     * Any non-zero code counts as a favourite.
     */
    @Override
    public void queryIsCollection(int code) {
        isCollection = code != 0;
        mCollectionImageView.setSelected(isCollection);
    }

    /**
     * Called after an add or delete succeeds; flipping the flag matches the action chosen in
     * onClick, which was based on the old value.
     */
    @Override
    public void collectionSuccess() {
        isCollection = !isCollection;
        mCollectionImageView.setSelected(isCollection);
    }


    @Override
    public void failed(String message) {
        toastShow(message);
        loadingDismiss();
    }

    /**
     * Public so other code holding this activity can switch tabs by index 0, 1 or 2.
     */
    public void selectViewPager(int id){
        mViewPager.setCurrentItem(id);
    }

    /**
     * Each fragment gets its own Bundle holding its tab index. Intro and episode list also get the
     * type and the whole detail, while the questions tab gets only the detail id. The list order
     * fixes the tab order that onPageSelected relies on.
     */
    private void setViewPager() {
        ArrayList<Fragment> list = new ArrayList<>();
        Bundle bundle = new Bundle();
        singleIntroFragment = new SingleIntroFragment();
        bundle.putInt("position", 0);
        bundle.putString("parentType", parentType);
        bundle.putSerializable("HomeDetail", homeDetail);
        singleIntroFragment.setArguments(bundle);

        singleDetailFragment = new SingleDetailFragment();
        bundle = new Bundle();
        bundle.putInt("position", 1);
        bundle.putString("parentType", parentType);
        bundle.putSerializable("HomeDetail", homeDetail);
        singleDetailFragment.setArguments(bundle);

        singleAskFragment = new SingleQuestionFragment();
        bundle = new Bundle();
        bundle.putInt("position", 2);
        bundle.putString("id", homeDetail.getId());
        singleAskFragment.setArguments(bundle);

        list.add(singleIntroFragment);
        list.add(singleDetailFragment);
        list.add(singleAskFragment);

        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), Config.singleType, list);
        mViewPager.setAdapter(myFragmentPagerAdapter);
        // A limit of 3 keeps all three fragments alive, so later detail updates and purchase
        // changes reach fragments that already exist.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(myFragmentPagerAdapter);

        singleDetailFragment.setOnPlayListener(new SingleDetailFragment.OnPlayListener() {
            @Override
            public void onPlay(PlayList playList) {
                // Picking an episode plays its address and resets the speed to 1.0 on the player
                // and both widgets. An episode without an address leaves the current video
                // playing.
                if (playList.getOssUrl() == null) {
                    toastShow("无效的播放地址");
                } else {
                    player.play(Uri.parse(playList.getOssUrl()));
                    playSpeed = 1.0f;
                    player.setPlaybackSpeed(playSpeed);
                    mSpeedAmountView.setAmount(playSpeed);
                    mSpeedWhiteAmountView.setAmount(playSpeed);
                }
                // Stored even when null, so after picking an episode without an address the
                // download button does nothing.
                downloadVideoUrl = playList.getOssUrl();
            }
        });


    }

    /**
     * Requires setViewPager to have run: homeDetail and both fragments are used without null
     * checks. The stored purchase value also decides the result set in onBackPressed.
     */
    public void refreshPurchased(int purchased) {
        homeDetail.setPurchased(purchased);
        singleDetailFragment.setPurchased(purchased);
        singleIntroFragment.setPurchased(purchased);
    }




    /**
     * Releases the player view and player before the screen closes. Returning RESULT_OK when the
     * item is marked purchased (value 1) lets the caller react to a purchase made here.
     */
    @Override
    public void onBackPressed() {
        if (playerView != null) {
            playerView.finish();
        }
        // 释放播放器资源
        if (player != null) {
            player.shutdown();
        }
        if (homeDetail != null && homeDetail.getPurchased() == 1) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    /**
     * Playback pauses whenever the screen leaves the foreground, and does not resume by itself on
     * return.
     */
    @Override
    protected void onPause() {

        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // However the screen ends, the player and its media are released as back does.
        if (playerView != null) {
            playerView.finish();
        }
        if (player != null) {
            player.shutdown();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled here; repeats from a held key go to the default
        // handling. In landscape, back first closes an open A-B panel (abStatus 0), then turns to
        // portrait, and only in portrait does it leave the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (playerView.getOrientationHelper().getCurrentOrientation() != null && playerView.getOrientationHelper().getCurrentOrientation() == OrientationHelper.Orientation.LANDSCAPE) {
                if (abStatus == 0) {
                    abStatus = 1;
                    showABLoopMode(abStatus);
                } else {
                    playerView.getOrientationHelper().goPortrait();
                }
            } else {
                onBackPressed();
            }
            // Returning true consumes the key, so the default back handling is reached only
            // through onBackPressed.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
