/*
 * Shows one online course: it reads the parentType, id and name extras, colours the status bar and
 * headers by parentType, and asks HomePresenter for the course detail and, for a remembered user,
 * its collection state. The first non-null detail builds the video player and a four-page tab
 * pager, and later details only refresh two of the pages. The detail page's play callback feeds
 * stream URLs to the shared Player and records them for download. The player's reported duration
 * drives an A-B loop panel whose range bar maps percentages to play times. The back key and the
 * configuration callbacks switch between landscape and portrait handling.
 */
package com.valbedor.youxiu.activity.home.activity;

import com.valbedor.youxiu.Constants;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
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

import com.bumptech.glide.Glide;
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
import com.valbedor.youxiu.activity.home.fragment.internet.InternetDetailFragment;
import com.valbedor.youxiu.activity.home.fragment.internet.InternetHomeworkFragment;
import com.valbedor.youxiu.activity.home.fragment.internet.InternetIntroFragment;
import com.valbedor.youxiu.activity.home.fragment.internet.InternetQuestionFragment;
import com.valbedor.youxiu.activity.home.model.HomeDetail;
import com.valbedor.youxiu.activity.home.model.PlayList;
import com.valbedor.youxiu.activity.home.presenter.HomePresenter;
import com.valbedor.youxiu.activity.home.view.InternetClassView;
import com.valbedor.youxiu.base.BaseActivity;
import com.valbedor.youxiu.service.DownloadService;
import com.valbedor.youxiu.storage.UserSP;
import com.valbedor.youxiu.util.APPUtils;
import com.valbedor.youxiu.util.ShareUtils;
import com.valbedor.youxiu.util.StatusBarUtils;
import com.valbedor.youxiu.util.TimeUtils;
import com.valbedor.youxiu.widget.layout.SpeedAmountView;
import com.valbedor.youxiu.widget.layout.SpeedWhiteAmountView;
import com.valbedor.youxiu.widget.video.MainLandCtrlLayer;
import com.valbedor.youxiu.widget.video.MainPortCtrlLayer;
import com.valbedor.youxiu.widget.window.ShareWindow;

import java.util.ArrayList;

/**
 * 网络课程详情
 */

public class InternetClassActivity extends BaseActivity implements InternetClassView {

    @BindView(R.id.layout_head)
    RelativeLayout mHeadLayout;
    @BindView(R.id.layout_head_mode)
    LinearLayout mHeadModeLayout;
    @BindView(R.id.layout_left)
    LinearLayout mLeftLayout;
    @BindView(R.id.layout_right)
    LinearLayout mRightLayout;
    /**
     * A-B panel holding the range bar and its start/end labels; only showABLoopMode changes its
     * visibility.
     */
    @BindView(R.id.layout_ab_mode)
    RelativeLayout mABModeLayout;
    @BindView(R.id.textView_ab)
    TextView mABTextView;
    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.playerView)
    PlayerView playerView;
    @BindView(R.id.iv_shutter)
    ImageView mShutterImageView;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.button_ask)
    Button mAskButton;
    @BindView(R.id.imageView_collection)
    ImageView mCollectionImageView;
    @BindView(R.id.tv_ab_status)
    TextView mABStatusTextView;
    @BindView(R.id.tv_ab_start)
    TextView mABStartTextView;
    @BindView(R.id.tv_ab_end)
    TextView mABEndTextView;
    /**
     * Works in percent from 0 to 100; setRangeSeekBar scales each value by videoTotalLength to get
     * A and B times.
     */
    @BindView(R.id.rangeSeekBar)
    RangeSeekBar mRangeSeekBar;
    @BindView(R.id.k_ctrl_layer_port)
    MainPortCtrlLayer mMainPortCtrlLayer;
    @BindView(R.id.k_ctrl_layer_land)
    MainLandCtrlLayer mMainLandCtrlLayer;
    /**
     * This view and speedWhiteAmountView each push their value into the other, so both always show
     * the same playback speed.
     */
    @BindView(R.id.speedAmountView)
    SpeedAmountView mSpeedAmountView;
    @BindView(R.id.speedWhiteAmountView)
    SpeedWhiteAmountView mSpeedWhiteAmountView;

    /**
     * parentType picks the colour scheme ("netless" gets the yellow colours) and is passed on to
     * every presenter call and to most pages.
     */
    private String parentType, name, detailId;
    private ShareUtils shareUtils;
    private Player player;
    private HomeDetail homeDetail;
    private HomePresenter homePresenter;
    private MyFragmentPagerAdapter myFragmentPagerAdapter;
    private InternetDetailFragment internetDetailFragment;
    private InternetIntroFragment internetIntroFragment;
    private InternetHomeworkFragment internetHomeworkFragment;
    private InternetQuestionFragment internetAskFragment;
    /**
     * Mirrors the server's collection state; queryIsCollection sets it and collectionSuccess flips
     * it.
     */
    private boolean isCollection = false;
    /**
     * Ensures the player and pager are built once; later detail results only update the existing
     * fragments.
     */
    private boolean isLoad = false;
    /**
     * URL of the last item the detail page asked to play; it can become null when that item had no
     * URL, so the download click checks both null and empty.
     */
    private String downloadVideoUrl = "";
    /**
     * Reset to 1.0 each time a new item starts playing.
     */
    private float playSpeed = 1.0f;
    /**
     * Filled from the player's progress callback, so it stays 0 until playback reports progress,
     * and every A-B time computed before then is 0.
     */
    private long videoTotalLength = 0;
    private long abStartTime = 0, abEndTime = 0;
    /**
     * 0 means the A-B panel is open, 1 closed, 2 loop started; it starts at 1, and onKeyDown only
     * treats 0 specially.
     */
    private int abStatus = 1;

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_album_detail);
    }

    @Override
    public void initView() {
        // The caller must supply a parentType extra, because it is dereferenced right away by
        // equals.
        parentType = getIntent().getStringExtra("parentType");
        StatusBarUtils.setStatusBarMode(this, false, parentType.equals("netless") ? R.color.colorYellowPrimary : R.color.colorLightPrimary);
        mTabLayout.setBackgroundColor(ContextCompat.getColor(this, parentType.equals("netless") ? R.color.colorYellowMenu : R.color.colorLightMenu));
        mHeadLayout.setBackgroundColor(ContextCompat.getColor(this, parentType.equals("netless") ? R.color.colorYellowPrimary : R.color.colorLightPrimary));
        detailId = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        mTextView.setText(name);
        shareUtils = new ShareUtils(this);
        homePresenter = new HomePresenter(this);
        // The single Player for the screen; setListener adds its listener, so it depends on
        // initView having run first.
        player = new Player(this).init(new ExoMediaPlayer(this));
        mLeftLayout.setVisibility(View.VISIBLE);
        mRightLayout.setVisibility(View.VISIBLE);
        // The first request runs here, and loginCallback runs it again after a login.
        httpRequest();
    }

    private void httpRequest() {
        // Collection state is only asked for a remembered user, but the detail query always runs
        // with whatever user id is stored.
        if (UserSP.isRememberUser(this)) {
            homePresenter.isCollection(detailId, UserSP.loadUserId(this));
        }
        homePresenter.queryDetail(parentType, detailId, UserSP.loadUserId(this));
        // The loading dialog stays up until queryDetailSuccess or failed dismisses it.
        loadingShow();
    }

    @Override
    public void setListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the last page, index 3 (the question fragment), shows the ask button; the
                // first three hide it.
                switch (position) {
                    case 0:
                        mAskButton.setVisibility(View.GONE);
                        break;

                    case 1:
                        mAskButton.setVisibility(View.GONE);
                        break;

                    case 2:
                        mAskButton.setVisibility(View.GONE);
                        break;

                    case 3:
                        mAskButton.setText(getString(R.string.app_ask));
                        mAskButton.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mSpeedAmountView.setOnAmountChangeListener(new SpeedAmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, float amount) {
                // Setting the other view keeps both speed controls in step after a change on
                // either one.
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
            public boolean onIntent(Intent intent) {
                return false;
            }

            @Override
            public boolean onPlayProgress(long position, long duration) {
                // Only the duration is kept, for the A-B range mapping; the other callbacks do
                // nothing beyond their return values.
                videoTotalLength = duration;
                return false;
            }

            @Override
            public boolean onInfo(int what, int extra) {
                return false;
            }

            @Override
            public boolean onAudioFocusChange(int focusChange) {
                return false;
            }

            @Override
            public boolean onError(int what, int extra, Exception e) {
                return false;
            }

            @Override
            public void onBufferingUpdate(int percent) {

            }

            @Override
            public void onVideoSizeChanged(int width, int height, int unAppliedRotationDegrees, float pixelWidthHeightRatio) {

            }

            @Override
            public void onStateChanged(int state) {

            }

            @Override
            public void onPositionUnitProgress(long start, int unitCount, int position) {

            }

            @Override
            public int onCompletion() {
                return 0;
            }

            @Override
            public void onSeekComplete() {

            }

            @Override
            public void onNotificationRequired(int reason) {

            }

            @Override
            public void onPrepared() {

            }

            @Override
            public void onABProgress(long position, long duration, int abState) {

            }

            @Override
            public void onAdded() {

            }

            @Override
            public void onRemoved() {

            }
        });
        shareUtils.getShareWindow().setOnShareClickListener(new ShareWindow.OnShareClickListener() {
            @Override
            public void OnShareClick(int position) {
                // The launcher icon is decoded afresh on every share click and used as the
                // thumbnail.
                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                // Positions 0 and 1 call the same share method and differ only in the boolean
                // argument, false and true; any other position shares nothing.
                switch (position) {
                    case 0:
                        shareUtils.shareToWeChat(Config.Share_Url, APPUtils.getAppName(InternetClassActivity.this), getString(R.string.share_content), false, thumb);
                        break;

                    case 1:
                        shareUtils.shareToWeChat(Config.Share_Url, APPUtils.getAppName(InternetClassActivity.this), getString(R.string.share_content), true, thumb);
                        break;
                }
            }
        });

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the header block and portrait shows it; any other orientation value
        // leaves it as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mHeadModeLayout.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mHeadModeLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.layout_left, R.id.layout_right, R.id.layout_ab, R.id.iv_full_screen, R.id.iv_normal_screen, R.id.layout_download, R.id.iv_normal_screen1, R.id.button_ask, R.id.layout_collection, R.id.layout_electronic_organ, R.id.tv_ab_status, R.id.tv_out_ab, R.id.tv_ab_set})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_left:
                onBackPressed();
                break;
            case R.id.layout_right:
                shareUtils.getShareWindow().showPopupWindow(getWindow().getDecorView());
                break;
            case R.id.layout_ab:
                // A selected A-B label means a loop is on, so the click clears it; otherwise the
                // screen is turned to landscape and the panel opens one second later, after the
                // rotation.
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
                    }, 1000L);

                }
                break;
            case R.id.tv_ab_status:
                // Same toggle as the header A-B button, but without rotating the screen.
                if (mABStatusTextView.isSelected()) {
                    resetAB();
                } else {
                    abStatus = 0;
                    showABLoopMode(abStatus);
                }
                break;
            case R.id.tv_out_ab: {
                // Closes the panel only; a running loop is left in place.
                abStatus = 1;
                showABLoopMode(abStatus);
            }
            break;
            case R.id.tv_ab_set: {
                startAB();
                break;
            }
            case R.id.iv_full_screen:
                playerView.getOrientationHelper().goLandscape();
                break;

            case R.id.iv_normal_screen1:
            case R.id.iv_normal_screen:
                playerView.getOrientationHelper().goPortrait();
                break;

            case R.id.layout_download:
                // Each action behind login runs only when checkLogin returns true; loginCallback
                // repeats the detail and collection queries once a login succeeds.
                if (LoginCheckActivity.checkLogin(this, loginCallback)) {
                    // Nothing is downloaded until the detail page has played an item with a URL.
                    if (downloadVideoUrl != null && !downloadVideoUrl.equals("")) {
                        startDownload(downloadVideoUrl);
                    }
                }
                break;
            case R.id.layout_collection:
                if (LoginCheckActivity.checkLogin(this, loginCallback)) {
                    // Sends "del" when already collected and "add" otherwise; the local flag
                    // changes only when collectionSuccess arrives.
                    homePresenter.userCollection(parentType, detailId, isCollection ? "del" : "add", UserSP.loadUserId(this));
                }
                break;
            case R.id.button_ask:
                if (LoginCheckActivity.checkLogin(this, loginCallback)) {
                    startActivity(new Intent(this, QuestionAskActivity.class).putExtra("parentType", parentType).putExtra("id", detailId));
                }
                break;

            case R.id.layout_electronic_organ:
                if (LoginCheckActivity.checkLogin(this, loginCallback)) {
                    toastShow("暂未开放");
                }
                break;
        }
    }

    private void startDownload(String url) {
        // DownloadService receives the URL under the "download_url" extra.
        startService(new Intent(this, DownloadService.class).putExtra("download_url", url));
        toastShow("已加入下载列表");
    }

    private void setLandCtrlLayer() {
        // Needs homeDetail, so it runs only from setVideoPlayer, after a non-null detail.
        mMainLandCtrlLayer.setFullText(homeDetail.getName());
    }

    private void setPortCtrlLayer() {

    }

    /**
     * Each state shows a loading message, then after 500 ms dismisses it and sets the panel's
     * visibility: state 0 shows the panel and resets the range bar, and states 1 and 2 hide it.
     * Any other value does nothing.
     */
    private void showABLoopMode(int type) {
        switch (type) {
            case 0:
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

            case 1:
                loadingShow("退出A-B模式");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingDismiss();
                        mABModeLayout.setVisibility(View.GONE);
                    }
                }, 500);
                break;

            case 2:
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

    private void setRangeSeekBar() {
        // Each time the panel opens, the range goes back to the full 0–100 span with thumbs
        // labelled A and B.
        mRangeSeekBar.setValue(0, 100);
        mRangeSeekBar.getLeftSeekBar().setIndicatorText("A");
        mRangeSeekBar.getRightSeekBar().setIndicatorText("B");
        mRangeSeekBar.getLeftSeekBar().setIndicatorTextSize(24);
        mRangeSeekBar.getRightSeekBar().setIndicatorTextSize(24);
        mRangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // Percent to time, for example a 200000 duration with min 25 and max 75 gives A =
                // 50000 and B = 150000; the labels show both through TimeUtils.generateTime.
                abStartTime = (long) ((min / 100.0f) * videoTotalLength);
                abEndTime = (long) ((max / 100.0f) * videoTotalLength);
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
        // Rejects a negative start and any start not below the end, the equality test included.
        // Before any progress is reported, videoTotalLength is 0, so both times are 0 and the loop
        // is refused.
        if (abStartTime < 0 || abStartTime == abEndTime || abStartTime >= abEndTime) {
            toastShow("A-B循环开启失败");
        } else {
            // Hands the two times to the player and starts playback from the loop.
            player.setAB(abStartTime, abEndTime, Integer.MAX_VALUE, 0).play();
            mABStatusTextView.setSelected(true);
            mABTextView.setSelected(true);
            mABStatusTextView.setText("A-B已开启");
            // State 2 hides the panel while the loop keeps running.
            abStatus = 2;
            showABLoopMode(abStatus);
        }
    }

    private void resetAB() {
        // Clears the loop in the player and deselects both A-B indicators; abStatus is not
        // changed, so the panel's state stays as it was.
        player.clearAB();
        mABStatusTextView.setSelected(false);
        mABTextView.setSelected(false);
        mABStatusTextView.setText("A-B已关闭");
        toastShow("A-B已关闭");
    }

    @Override
    public void queryDetailSuccess(HomeDetail homeDetail) {
        this.homeDetail = homeDetail;
        loadingDismiss();
        // A null detail only dismisses the loading dialog, and isLoad stays false.
        if (homeDetail != null) {
            if (!isLoad) {
                setVideoPlayer();
                setViewPager();
            } else {
                // The homework and question pages are not refreshed here; they keep the id they
                // got when the pager was built.
                if (internetIntroFragment != null) {
                    internetIntroFragment.updateHomeDetail(homeDetail);
                }
                if (internetDetailFragment != null) {
                    internetDetailFragment.updateHomeDetail(homeDetail);
                }
            }
            // Set only after a non-null detail, so an empty result leaves the next one to build
            // the player and the pages.
            isLoad = true;
        }
    }

    @Override
    public void queryIsCollection(int result) {
        // Any non-zero result counts as collected.
        isCollection = result != 0;
        mCollectionImageView.setSelected(isCollection);
    }

    @Override
    public void collectionSuccess() {
        // The request asked for the opposite state, so a success flips the local flag.
        isCollection = !isCollection;
        mCollectionImageView.setSelected(isCollection);
    }

    @Override
    public void failed(String message) {
        // Shared by every presenter request, so a failed collection call also dismisses the
        // loading dialog.
        loadingDismiss();
        toastShow(message);
    }

    /**
     * Passed to every checkLogin call; after a login it repeats the queries so that user-specific
     * state is loaded.
     */
    public LoginCheckActivity.LoginCallback loginCallback = new LoginCheckActivity.LoginCallback() {
        @Override
        public void onLoginSuccess() {
            httpRequest();
        }
    };

    private void setVideoPlayer() {
        // The cover image, loaded from the image host plus the detail picture path, stays visible
        // until a valid URL plays.
        Glide.with(this).load(Constants.Urls.imageUrl_host + homeDetail.getDetailPic()).into(mShutterImageView);
        playerView.setSurfaceView(new SurfaceView(this));
        playerView.setOrientationHelper(this, 2);
        // The player is attached only after its surface and orientation helper are set.
        playerView.setPlayer(player);
        setPortCtrlLayer();
        setLandCtrlLayer();
    }

    private void setViewPager() {
        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
        // Each page gets its own Bundle carrying its position; the intro and detail pages get the
        // whole HomeDetail, and the homework and question pages get only its id.
        Bundle bundle = new Bundle();
        // Every fragment is given a Bundle of its own with its position and ids.
        internetIntroFragment = new InternetIntroFragment();
        bundle.putInt("position", 0);
        bundle.putString("parentType", parentType);
        bundle.putSerializable("HomeDetail", homeDetail);
        internetIntroFragment.setArguments(bundle);
        internetDetailFragment = new InternetDetailFragment();
        bundle = new Bundle();
        bundle.putInt("position", 1);
        bundle.putString("parentType", parentType);
        bundle.putSerializable("HomeDetail", homeDetail);
        internetDetailFragment.setArguments(bundle);
        internetHomeworkFragment = new InternetHomeworkFragment();
        bundle = new Bundle();
        bundle.putInt("position", 2);
        bundle.putString("parentType", parentType);
        // Stored with putSerializable here but with putString for the question page, under the
        // same "id" key.
        bundle.putSerializable("id", homeDetail.getId());
        internetHomeworkFragment.setArguments(bundle);
        internetAskFragment = new InternetQuestionFragment();
        bundle = new Bundle();
        bundle.putInt("position", 3);
        bundle.putString("id", homeDetail.getId());
        internetAskFragment.setArguments(bundle);

        fragmentArrayList.add(internetIntroFragment);
        fragmentArrayList.add(internetDetailFragment);
        fragmentArrayList.add(internetHomeworkFragment);
        fragmentArrayList.add(internetAskFragment);
        // The tab titles come from Config.internetType and must line up with the four fragments in
        // this order.
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), Config.internetType, fragmentArrayList);
        mViewPager.setAdapter(myFragmentPagerAdapter);
        // A limit of 4 keeps all four pages alive, so the fragment fields stay usable for
        // updateHomeDetail and refreshPurchased.
        mViewPager.setOffscreenPageLimit(4);
        mTabLayout.setupWithViewPager(mViewPager);
        // Tab titles are taken again from the adapter right after setupWithViewPager has linked
        // the pager.
        mTabLayout.setTabsFromPagerAdapter(myFragmentPagerAdapter);
        internetDetailFragment.setOnPlayListener(new InternetDetailFragment.OnPlayListener() {
            @Override
            public void onPlay(PlayList playList) {
                // A null URL shows a toast and the cover image, and playback is not changed.
                if (playList.getOssUrl() == null) {
                    toastShow("无效的播放地址");
                    mShutterImageView.setVisibility(View.VISIBLE);
                } else {
                    player.play(Uri.parse(playList.getOssUrl()));
                    mShutterImageView.setVisibility(View.GONE);
                    // Every new item starts at normal speed, and both speed controls are set to
                    // show it.
                    playSpeed = 1.0f;
                    player.setPlaybackSpeed(playSpeed);
                    mSpeedAmountView.setAmount(playSpeed);
                    mSpeedWhiteAmountView.setAmount(playSpeed);
                }
                // Recorded even when null, which disables the download button until a valid item
                // plays.
                downloadVideoUrl = playList.getOssUrl();
            }
        });
    }

    /**
     * Needs homeDetail and the pager's fragments to exist, so it must only be called after the
     * first successful detail query.
     */
    public void refreshPurchased(int purchase) {
        homeDetail.setPurchased(purchase);
        internetDetailFragment.setPurchased(purchase);
        internetIntroFragment.setPurchased(purchase);
    }

    @Override
    public void onBackPressed() {
        // The activity is finished first, and then the player view and the player are released.
        super.onBackPressed();
        if (playerView != null) {
            playerView.finish();
        }
        if (player != null) {
            player.shutdown();
        }
    }

    @Override
    protected void onPause() {
        // Playback is paused whenever the screen loses the foreground; nothing here resumes it.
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
        // Only the first press of back is handled here, a repeated key event is not.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (playerView.getOrientationHelper().getCurrentOrientation() != null && playerView.getOrientationHelper().
                    getCurrentOrientation() == OrientationHelper.Orientation.LANDSCAPE) {
                // In landscape, back first closes an open A-B panel and otherwise returns to
                // portrait; in portrait it leaves the screen. The key event is consumed in every
                // case.
                if (abStatus == 0) {
                    abStatus = 1;
                    showABLoopMode(abStatus);
                } else {
                    playerView.getOrientationHelper().goPortrait();
                }
            } else {
                onBackPressed();
            }
            return true;
        }
        // All other keys get the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
