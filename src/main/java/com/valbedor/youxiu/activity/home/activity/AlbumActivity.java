/*
 * Shows one album: the video player, a tabbed intro, catalogue and Q&A section, and the collect,
 * share, download and A-B loop actions. initView reads the intent, builds the presenter and the
 * kmedia Player, and requests data. The presenter answers through the AlbumView callbacks. The
 * first successful detail builds the player view and the pager; later successes, such as the one
 * after a login, only push the new detail into the existing fragments. Playback begins when the
 * catalogue fragment reports a PlayList. abStatus, the two speed views and the range slider share
 * the one Player, and the lifecycle hooks pause it and release it.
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
import com.valbedor.youxiu.activity.home.fragment.album.AlbumDetailFragment;
import com.valbedor.youxiu.activity.home.fragment.album.AlbumIntroFragment;
import com.valbedor.youxiu.activity.home.fragment.album.AlbumQuestionFragment;
import com.valbedor.youxiu.activity.home.model.HomeDetail;
import com.valbedor.youxiu.activity.home.model.PlayList;
import com.valbedor.youxiu.activity.home.presenter.HomePresenter;
import com.valbedor.youxiu.activity.home.view.AlbumView;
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
 * 专辑Activity
 */
public class AlbumActivity extends BaseActivity implements AlbumView {

    /**
     * String parentType：专辑分类id
     * String detailId：专辑详情id
     * HomePresenter homePresenter：专辑presenter层
     * boolean isCollection = false：是否收藏，默认false
     * boolean isLoad = false：是否加载过，默认false
     * HomeDetail homeDetail：专辑详情
     * MyFragmentPagerAdapter myFragmentPagerAdapter：ViewPage的适配器
     * AlbumIntroFragment albumIntroFragment：介绍fragment
     * AlbumDetailFragment albumDetailFragment：目录fragment
     * AlbumQuestionFragment albumAskFragment：答疑fragment
     * ShareUtils shareUtils：分享实用程序
     * String downloadVideoUrl = ""：下载视频url，默认为空
     * float playSpeed = 1.0f：视频播放速度，默认1.0f
     * long videoTotalLength：视频总长度
     */

    private String parentType, detailId;
    /**
     * Created in initView. Every request it sends is answered through queryDetailSuccess,
     * queryIsCollection, collectionSuccess or failed.
     */
    private HomePresenter homePresenter;
    /**
     * isCollection mirrors the server's collect state and picks "add" or "del" on the next toggle.
     * isLoad becomes true after the first non-null detail, which switches queryDetailSuccess from
     * building views to updating fragments.
     */
    private boolean isCollection = false, isLoad = false;
    private HomeDetail homeDetail;
    private MyFragmentPagerAdapter myFragmentPagerAdapter;
    private AlbumIntroFragment albumIntroFragment;
    private AlbumDetailFragment albumDetailFragment;
    private AlbumQuestionFragment albumAskFragment;
    private ShareUtils shareUtils;
    /**
     * Set on every play callback, even to null. The download click ignores null or empty values,
     * so downloading only works after a successful play.
     */
    private String downloadVideoUrl = "";
    private float playSpeed = 1.0f;
    /**
     * videoTotalLength comes from onPlayProgress. abStartTime and abEndTime are derived from the
     * range slider's percentages of that length.
     */
    private long videoTotalLength = 0, abStartTime = 0, abEndTime = 0;
    /**
     * 0 means the A-B panel was opened, 1 means it was closed, and 2 means a loop was started and
     * the panel hidden. The back key only leaves A-B mode when this is 0.
     */
    private int abStatus = 1;
    /**
     * The single player shared by the PlayerView, both speed views, the A-B loop and the lifecycle
     * hooks.
     */
    private Player player;

    // 登录成功后重新请求数据
    public LoginCheckActivity.LoginCallback loginCallback = new LoginCheckActivity.LoginCallback() {
        @Override
        public void onLoginSuccess() {
            // Because isLoad is already true after the first load, the reply updates the existing
            // fragments instead of rebuilding them.
            httpRequest();
        }
    };

    @BindView(R.id.layout_left)
    LinearLayout mLeftLayout;
    @BindView(R.id.layout_right)
    LinearLayout mRightLayout;
    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.layout_head)
    RelativeLayout mHeadLayout;
    @BindView(R.id.layout_head_mode)
    LinearLayout mHeadModeLayout;
    @BindView(R.id.layout_ab_mode)
    RelativeLayout mABModeLayout;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.button_ask)
    Button mAskButton;
    @BindView(R.id.imageView_collection)
    ImageView mCollectionImageView;
    @BindView(R.id.iv_shutter)
    ImageView mShutterImageView;
    @BindView(R.id.k_ctrl_layer_port)
    MainPortCtrlLayer mMainPortCtrlLayer;
    @BindView(R.id.k_ctrl_layer_land)
    MainLandCtrlLayer mMainLandCtrlLayer;
    @BindView(R.id.playerView)
    PlayerView playerView;
    @BindView(R.id.tv_ab_start)
    TextView mABStartTextView;
    @BindView(R.id.tv_ab_end)
    TextView mABEndTextView;
    @BindView(R.id.tv_ab_status)
    TextView mABStatusTextView;
    @BindView(R.id.textView_ab)
    TextView mABTextView;
    @BindView(R.id.speedAmountView)
    SpeedAmountView mSpeedAmountView;
    @BindView(R.id.speedWhiteAmountView)
    SpeedWhiteAmountView mSpeedWhiteAmountView;
    @BindView(R.id.rangeSeekBar)
    RangeSeekBar mRangeSeekBar;

    /**
     * setContentView(Bundle bundle)
     * 设置资源文件Id
     */
    @Override
    public void setContentView(Bundle bundle) {
        setContentView(R.layout.activity_album_detail);
    }


    /**
     * initView()
     * 初始化View
     */
    @Override

    public void initView() {
        /*
          setStatusBarMode(Activity activity, boolean isDark, @ColorRes int colorId)
          设置状态栏模式
          参数1：当前context
          参数2：是否深色
          参数3：假如不深色，使用的颜色
         */
        StatusBarUtils.setStatusBarMode(this, false, R.color.colorBluePrimary);
        mTabLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBlueMenu));
        mHeadLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBluePrimary));

        // parentType and detailId key every presenter call and are forwarded to the question
        // screen and the fragments. name only fills the title.
        parentType = getIntent().getStringExtra("parentType");
        detailId = getIntent().getStringExtra("id");
        mTextView.setText(getIntent().getStringExtra("name"));

        shareUtils = new ShareUtils(this);
        homePresenter = new HomePresenter(this);

        /*
          Player(Context context)
          构造函数
          参数1：当前context
         */
        player = new Player(this);

        /*
          init(IMediaPlayer mediaPlayer)
          初始化
          参数1：IMediaPlayer类型的媒体播放器
         */
        player.init(new ExoMediaPlayer(this));

        // These hold the back and share click targets.
        mLeftLayout.setVisibility(View.VISIBLE);
        mRightLayout.setVisibility(View.VISIBLE);

        httpRequest();
    }

    /**
     * The collect state is only queried for a remembered user. The detail is always queried, with
     * whatever user id UserSP returns.
     */
    private void httpRequest() {
        if (UserSP.isRememberUser(this))
            /*
              isCollection(String id, int userId)
              查询专辑收藏状态
              参数1：专辑Id
              参数2：用户Id
             */
            homePresenter.isCollection(detailId, UserSP.loadUserId(this));

        /*
          queryDetail(String parentType, String detailId, int userId)
          查询详情
          参数1：专辑父类型
          参数2：专辑id
          参数3：用户id
         */
        homePresenter.queryDetail(parentType, detailId, UserSP.loadUserId(this));
        // The spinner started here is dismissed by queryDetailSuccess or failed. queryIsCollection
        // does not dismiss it.
        loadingShow();
    }

    /**
     * setListener()
     * 设置监听
     */
    @Override
    public void setListener() {
        /*
          viewPager的页面改变监听
         */
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Index 2 is the Q&A fragment added in setViewPager, so the ask button shows only
                // on that tab.
                mAskButton.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The two speed views mirror each other. A change in either one stores playSpeed, applies
        // it to the player and copies the amount to the other view, so both always show the same
        // speed.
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

        // Only onPlayProgress does any work. Every other callback just returns the neutral value.
        player.addListener(new IPlayer.Listener() {
            @Override
            public boolean onAudioFocusChange(int focusChange) {
                return false;
            }

            @Override
            public int onCompletion() {
                return 0;
            }

            @Override
            public void onBufferingUpdate(int percent) {
            }

            @Override
            public boolean onPlayProgress(long currentPos, long duration) {
                // videoTotalLength takes the latest duration reported during playback. The A-B
                // range slider scales its percentages against this value, so it stays 0 until
                // progress has been reported.
                videoTotalLength = duration;
                return false;
            }

            @Override
            public void onPositionUnitProgress(long currentPos, int currentBlock, int totalBlock) {
            }

            @Override
            public void onSeekComplete() {
            }

            @Override
            public void onVideoSizeChanged(int width, int height, int unAppliedRotationDegrees, float pixelWidthHeightRatio) {
            }

            @Override
            public void onNotificationRequired(int status) {
            }

            @Override
            public boolean onInfo(int what, int extra) {
                return false;
            }

            @Override
            public boolean onError(int what, int extra, Exception e) {
                return false;
            }

            @Override
            public void onPrepared() {
            }

            @Override
            public void onStateChanged(int state) {
            }

            @Override
            public boolean onIntent(Intent intent) {
                return false;
            }

            @Override
            public void onAdded() {
            }

            @Override
            public void onRemoved() {
            }

            @Override
            public void onABProgress(long startTime, long time, int loop) {
            }
        });

        // Ids 0 and 1 both share the same link, app name, text and launcher icon to WeChat and
        // differ only in the boolean flag. Any other id does nothing.
        shareUtils.getShareWindow().setOnShareClickListener(new ShareWindow.OnShareClickListener() {
            @Override
            public void OnShareClick(int id) {
                // Decoded again on every share click, including for ids that share nothing.
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                switch (id) {
                    case 0:
                        shareUtils.shareToWeChat(Config.Share_Url, APPUtils.getAppName(AlbumActivity.this), AlbumActivity.this.getString(R.string.share_content), false, bmp);
                        break;
                    case 1:
                        shareUtils.shareToWeChat(Config.Share_Url, APPUtils.getAppName(AlbumActivity.this), AlbumActivity.this.getString(R.string.share_content), true, bmp);
                        break;
                }
            }
        });
    }

    /**
     * onConfigurationChanged(Configuration configuration)
     * 当配置已经改变的方法被调用时,
     * 因为它是从当前配置更改值配置
     * 参数1：Configuration新的设备配置
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // In landscape the head-mode bar is hidden and in portrait it is shown. Any other
        // orientation value leaves it unchanged.
        super.onConfigurationChanged(configuration);
        //横屏，纵屏赋值
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mHeadModeLayout.setVisibility(View.GONE);
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mHeadModeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * onClick(View view)
     * View根据Id执行相应的点击事件
     */
    @OnClick({R.id.button_ask, R.id.tv_ab_set,
            R.id.layout_right, R.id.layout_left, R.id.layout_collection, R.id.layout_download, R.id.layout_ab, R.id.layout_electronic_organ,
            R.id.tv_ab_status, R.id.tv_out_ab, R.id.iv_full_screen, R.id.iv_normal_screen, R.id.iv_normal_screen1})
    void onClick(View view) {
        // Dispatches each bound view id. The login-gated cases do nothing more when checkLogin
        // returns false, apart from keeping loginCallback for the later refetch.
        switch (view.getId()) {
            /*
              播放器屏幕全屏
             */
            case R.id.iv_full_screen:
                // Both full-screen and A-B entry drive rotation through the PlayerView's
                // OrientationHelper rather than the activity.
                playerView.getOrientationHelper().goLandscape();
                break;
            /*
              退出播放器全屏状态
             */
            case R.id.iv_normal_screen:
            case R.id.iv_normal_screen1:
                playerView.getOrientationHelper().goPortrait();
                break;
            /*
              提问
             */
            case R.id.button_ask:
                if (LoginCheckActivity.checkLogin(this, loginCallback))
                    startActivity(new Intent(this, QuestionAskActivity.class).putExtra("parentType", parentType).putExtra("id", detailId));
                break;
            /*
              退出
             */
            case R.id.layout_left:
                onBackPressed();
                break;
            /*
              分享
             */
            case R.id.layout_right:
                shareUtils.getShareWindow().showPopupWindow(getWindow().getDecorView());
                break;
            /*
              收藏
             */
            case R.id.layout_collection:
                // The action is chosen from the current isCollection: true sends "del", false
                // sends "add". The local flag flips only in collectionSuccess.
                if (LoginCheckActivity.checkLogin(this, loginCallback))
                    homePresenter.userCollection(parentType, detailId, isCollection ? "del" : "add", UserSP.loadUserId(this));
                break;
            /*
              下载
             */
            case R.id.layout_download:
                if (LoginCheckActivity.checkLogin(this, loginCallback)) {
                    // Guards against no clip having been played yet, or the last clip having had a
                    // null URL.
                    if (downloadVideoUrl != null && !downloadVideoUrl.equals(""))
                        startDownload(downloadVideoUrl);
                }
                break;
            /*
              电子琴谱
             */
            case R.id.layout_electronic_organ:
                if (LoginCheckActivity.checkLogin(this, loginCallback))
                    toastShow("暂未开放");
                break;
            /*
              AB
             */
            case R.id.layout_ab:
                // If a loop is running (the A-B entry is selected), the click turns it off.
                // Otherwise it requests landscape and, 1000 ms later, sets abStatus to 0 and opens
                // the panel.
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
            /*
              出A-B模式
             */
            case R.id.tv_out_ab:
                // Only hides the panel. A loop that is already running keeps playing.
                abStatus = 1;
                showABLoopMode(abStatus);
                break;
            /*
              设置点
             */
            case R.id.tv_ab_set:
                startAB();
                break;
            /*
              A-B模式状态
             */
            case R.id.tv_ab_status:
                // Works as a toggle: selected means a loop is active, so the click resets it;
                // otherwise the click reopens the panel to pick new points.
                if (mABStatusTextView.isSelected()) {
                    resetAB();
                } else {
                    abStatus = 0;
                    showABLoopMode(abStatus);
                }
                break;
        }
    }

    private void startDownload(String videoUrl) {
        // DownloadService receives the URL under the "download_url" key. The toast appears as soon
        // as the service is started.
        startService(new Intent(this, DownloadService.class).putExtra("download_url", videoUrl));
        toastShow("已加入下载列表");
    }

    private void setPortCtrlLayer() {
    }

    private void setLandCtrlLayer() {
        // Only reached from setVideoPlayer after a non-null detail, so homeDetail is set here.
        mMainLandCtrlLayer.setFullText(homeDetail.getName());
    }

    /**
     * Each case shows a loading message and, 500 ms later, dismisses it and sets the panel's
     * visibility. Only case 0 also resets the range slider. Values other than 0, 1 and 2 do
     * nothing.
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
                        // The slider is reinitialised on every panel opening, so it always starts
                        // from the full 0 to 100 range.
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

    /**
     * Sets up the slider as a percentage range, labels its thumbs A and B, and converts every
     * change into times against videoTotalLength.
     */
    private void setRangeSeekBar() {
        //初始范围
        mRangeSeekBar.setValue(0, 100);
        //文本样式
        mRangeSeekBar.getLeftSeekBar().setIndicatorText("A");
        mRangeSeekBar.getRightSeekBar().setIndicatorText("B");
        mRangeSeekBar.getLeftSeekBar().setIndicatorTextSize(24);
        mRangeSeekBar.getRightSeekBar().setIndicatorTextSize(24);
        //数值改变监听
        mRangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Example: with leftValue 25, rightValue 50 and videoTotalLength 200000,
                // abStartTime is 50000 and abEndTime is 100000. If no progress has arrived yet,
                // the length is 0, both times are 0 and startAB refuses.
                abStartTime = (long) (leftValue / 100 * videoTotalLength);
                abEndTime = (long) (rightValue / 100 * videoTotalLength);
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
        // In effect this requires 0 <= start < end. Equal points, for example both 0 before any
        // progress, fall through to the failure toast.
        if (abStartTime >= 0 && (abStartTime != abEndTime) && (abStartTime < abEndTime)) {
            // Sets the A and B points on the player and starts playing.
            player.setAB(abStartTime, abEndTime, Integer.MAX_VALUE, 0).play();
            // Selecting both A-B views makes the next click on either one call resetAB instead of
            // opening the panel.
            mABStatusTextView.setSelected(true);
            mABTextView.setSelected(true);
            mABStatusTextView.setText("A-B");
            // Status 2 hides the panel but leaves the loop running. The back key then rotates to
            // portrait instead of leaving A-B mode.
            abStatus = 2;
            showABLoopMode(abStatus);
        } else {
            toastShow("A-B循环开启失败");
        }
    }

    /**
     * Clears the loop and the selection of both A-B buttons. abStatus and the panel visibility are
     * left unchanged.
     */
    private void resetAB() {
        player.clearAB();
        mABStatusTextView.setSelected(false);
        mABTextView.setSelected(false);
        mABStatusTextView.setText("A-B");
        toastShow("A-B已关闭");
    }

    @Override
    public void queryDetailSuccess(HomeDetail homeDetail) {
        // Stored before the null check, so a null reply also clears the previous detail.
        this.homeDetail = homeDetail;
        loadingDismiss();
        if (homeDetail != null) {
            // The first non-null detail builds the player and the pager. Later ones update only
            // the intro and catalogue fragments; the Q&A fragment keeps the id it was created
            // with.
            if (!isLoad) {
                setVideoPlayer();
                setViewPager();
            } else {
                if (albumIntroFragment != null)
                    albumIntroFragment.updateHomeDetail(homeDetail);
                if (albumDetailFragment != null)
                    albumDetailFragment.updateHomeDetail(homeDetail);
            }
            isLoad = true;
        } else toastShow("暂无数据");
    }

    @Override
    public void queryIsCollection(int result) {
        // Any non-zero result counts as collected.
        isCollection = result != 0;
        mCollectionImageView.setSelected(isCollection);
    }

    @Override
    public void collectionSuccess() {
        // A success means the "add" or "del" chosen from the old value took effect, so the flag is
        // inverted rather than re-queried.
        isCollection = !isCollection;
        mCollectionImageView.setSelected(isCollection);
    }

    @Override
    public void failed(String error) {
        // Shared by every presenter request, so any failure also ends a spinner started by
        // httpRequest.
        loadingDismiss();
        toastShow(error);
    }

    private void setVideoPlayer() {
        /*
          加载glide图片到mShutterImageView
         */
        Glide.with(this).load(Constants.Urls.imageUrl_host + homeDetail.getDetailPic()).into(mShutterImageView);
        // A new SurfaceView is created here, so this must run only once; the isLoad check in
        // queryDetailSuccess ensures that.
        playerView.setSurfaceView(new SurfaceView(this));
        playerView.setOrientationHelper(this, 2);
        // Binds the shared player to the view. Playback still waits for the catalogue fragment's
        // onPlay.
        playerView.setPlayer(player);

        setPortCtrlLayer();
        setLandCtrlLayer();
    }

    private void setViewPager() {
        // Each fragment gets its own Bundle. The "position" values 0, 1 and 2 match the tab index
        // tested in onPageSelected.
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        Bundle bundle = new Bundle();

        albumIntroFragment = new AlbumIntroFragment();
        bundle.putInt("position", 0);
        bundle.putString("parentType", parentType);
        bundle.putSerializable("HomeDetail", homeDetail);
        albumIntroFragment.setArguments(bundle);

        albumDetailFragment = new AlbumDetailFragment();
        bundle = new Bundle();
        bundle.putInt("position", 1);
        bundle.putString("parentType", parentType);
        bundle.putSerializable("HomeDetail", homeDetail);
        albumDetailFragment.setArguments(bundle);

        albumAskFragment = new AlbumQuestionFragment();
        bundle = new Bundle();
        bundle.putInt("position", 2);
        // The Q&A page uses the id from the loaded detail, not the detailId from the intent.
        bundle.putString("id", homeDetail.getId());
        albumAskFragment.setArguments(bundle);


        fragments.add(albumIntroFragment);
        fragments.add(albumDetailFragment);
        fragments.add(albumAskFragment);
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), Config.albumType, fragments);
        mViewPager.setAdapter(myFragmentPagerAdapter);

        // A limit of 3 keeps all three pages alive, so the stored fragment references stay
        // attached for updateHomeDetail and refreshPurchased.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(myFragmentPagerAdapter);

        // On a null URL the shutter image stays and a toast is shown. Otherwise the clip plays,
        // the shutter hides and the speed resets to 1.0 on the player and both speed views. The
        // download URL is recorded in both cases.
        albumDetailFragment.setOnPlayListener(new AlbumDetailFragment.OnPlayListener() {
            @Override
            public void onPlay(PlayList playList) {
                if (playList.getOssUrl() == null) {
                    toastShow("无效的播放地址");
                    mShutterImageView.setVisibility(View.VISIBLE);
                } else {
                    player.play(Uri.parse(playList.getOssUrl()));
                    mShutterImageView.setVisibility(View.GONE);
                    playSpeed = 1.0f;
                    player.setPlaybackSpeed(playSpeed);
                    mSpeedAmountView.setAmount(playSpeed);
                    mSpeedWhiteAmountView.setAmount(playSpeed);
                }
                downloadVideoUrl = playList.getOssUrl();
            }
        });
    }

    /**
     * Requires a loaded detail, because it writes into homeDetail and both stored fragments, which
     * only exist after the first successful queryDetailSuccess.
     */
    public void refreshPurchased(int purchased) {
        homeDetail.setPurchased(purchased);
        albumDetailFragment.setPurchased(purchased);
        albumIntroFragment.setPurchased(purchased);
    }

    /**
     * onBackPressed()
     * 返回按钮的方法
     */
    @Override
    public void onBackPressed() {
        // Closes the screen and releases the player view and the player. onDestroy repeats the
        // same release for exits that don't pass through here.
        super.onBackPressed();
        if (playerView != null)
            playerView.finish();
        if (player != null)
            player.shutdown();
    }

    /**
     * onPause()
     * 页面暂停时暂停播放
     */
    @Override
    protected void onPause() {
        // Only pauses, so the player and its current position survive until onDestroy.
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    /**
     * onDestroy()
     * 页面销毁时释放播放器，无论以何种方式退出
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playerView != null)
            playerView.finish();
        if (player != null)
            player.shutdown();
    }

    /**
     * onKeyDown(int keyCode, KeyEvent event)
     * 当一个键被按下时做出的反应的最初的回调
     * 参数1：int代表一个键的编码
     * 参数2：KeyEvent
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first, non-repeated back press is handled. In landscape it either leaves the
        // open A-B panel (abStatus 0) or returns to portrait. In portrait it closes the screen.
        // The event is consumed in every case.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            //判断是否为横屏
            if (playerView.getOrientationHelper().getCurrentOrientation() != null && playerView.getOrientationHelper().getCurrentOrientation() == OrientationHelper.Orientation.LANDSCAPE) {
                //退出A-B模式或横屏模式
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

        return super.onKeyDown(keyCode, event);
    }

}
