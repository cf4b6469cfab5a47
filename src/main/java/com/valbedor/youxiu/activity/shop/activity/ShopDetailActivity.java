/*
 * Shows one shop item's detail screen. It reads the item id from the launching intent, asks
 * ShopPresenter for the details, and fills the name, prices, sales count, picture pager and web
 * description when queryShopDetailSuccess calls back. The goodsDetail field stays null until that
 * callback, and the buy, video and page-change handlers all read it. A single Player plays the
 * item's video inside the video layout, and its progress callbacks drive the time labels and seek
 * bar. setListener uses the player and share helper that initView creates, so initView must run
 * first.
 */
package com.valbedor.youxiu.activity.shop.activity;

import com.valbedor.youxiu.Config;
import com.valbedor.youxiu.Constants;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodeing.kmedia.IPlayer;
import com.jcodeing.kmedia.Player;
import com.jcodeing.kmedia.exo.ExoMediaPlayer;
import com.jcodeing.kmedia.video.PlayerView;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.LoginCheckActivity;
import com.valbedor.youxiu.activity.shop.adapter.PicturesViewPagerAdapter;
import com.valbedor.youxiu.activity.shop.model.GoodsDetail;
import com.valbedor.youxiu.activity.shop.presenter.ShopPresenter;
import com.valbedor.youxiu.activity.shop.view.ShopDetailView;
import com.valbedor.youxiu.base.BaseActivity;
import com.valbedor.youxiu.util.APPUtils;
import com.valbedor.youxiu.util.ShareUtils;
import com.valbedor.youxiu.util.StatusBarUtils;
import com.valbedor.youxiu.util.TimeUtils;
import com.valbedor.youxiu.widget.XWebView;
import com.valbedor.youxiu.widget.layout.CountAmountView;
import com.valbedor.youxiu.widget.scrollview.TranslucentScrollView;
import com.valbedor.youxiu.widget.window.ShareWindow;

/**
 * Acts as the presenter's view. Both queryShopDetailSuccess and failed dismiss the loading
 * indicator that initView shows after starting the query.
 */
public class ShopDetailActivity extends BaseActivity implements ShopDetailView {
    @BindView(R.id.translucentScrollView)
    TranslucentScrollView mTranslucentScrollView;
    @BindView(R.id.layout_head)
    LinearLayout mHeadLayout;
    @BindView(R.id.imageView_close)
    ImageView mCloseImageView;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.textView_title)
    TextView mTitleTextView;
    @BindView(R.id.textView_count)
    TextView mCountTextView;
    @BindView(R.id.countAmountView)
    CountAmountView mCountAmountView;
    @BindView(R.id.textView_goods_name)
    TextView mGoodsNameTextView;
    @BindView(R.id.textView_goods_price)
    TextView mGoodsPriceTextView;
    @BindView(R.id.textView_original_price)
    TextView mGoodsOriginalPriceTextView;
    @BindView(R.id.textView_goods_count)
    TextView mGoodsCountTextView;
    @BindView(R.id.textView_goods_description)
    TextView mGoodsDescriptionTextView;
    @BindView(R.id.xWebView)
    XWebView mXWebView;
    @BindView(R.id.layout_video)
    RelativeLayout mVideoLayout;
    @BindView(R.id.playerView)
    PlayerView playerView;
    @BindView(R.id.tv_start_time)
    TextView mStartTimeTextView;
    @BindView(R.id.seekbar)
    SeekBar mSeekBar;
    @BindView(R.id.tv_end_time)
    TextView mEndTimeTextView;
    /**
     * Replaced by a new adapter each time setPictureAdapter runs.
     */
    private PicturesViewPagerAdapter picturesViewPagerAdapter;

    @Override
    public void setContentView(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_shop_detail);
    }

    private Player player;

    private ShareUtils shareUtils;

    private ShopPresenter shopPresenter;
    /**
     * Comes from the "ShopGoodId" extra, is used for the detail query and is forwarded to the
     * order confirmation screen. A missing extra leaves it null, and it is passed on as null.
     */
    private String shopGoodId;
    /**
     * Null until the presenter succeeds, and set to null again if the presenter hands back null.
     */
    private GoodsDetail goodsDetail;
    /**
     * The last duration reported by onPlayProgress, kept so that onCompletion can show the full
     * length without a duration argument.
     */
    private long totalTime;

    @Override
    public void initView() {
        shopGoodId = getIntent().getStringExtra("ShopGoodId");
        // Draws the old price with a strike-through line, keeping the paint's other flags.
        mGoodsOriginalPriceTextView.getPaint().setFlags(mGoodsOriginalPriceTextView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // One player serves the whole activity. The close button, back key and onDestroy shut it
        // down, and pausing only pauses it.
        player = new Player(this).init(new ExoMediaPlayer(this));
        StatusBarUtils.setTranslucentStatus(this);
        shareUtils = new ShareUtils(ShopDetailActivity.this);
        mCountAmountView.setGoodsStorage(10);
        setHeadLayout();
        shopPresenter = new ShopPresenter(this);
        // The request starts before the loading indicator appears, and either callback closes that
        // indicator.
        shopPresenter.queryShopGoodsDetail(shopGoodId);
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
                // Positions count from zero, so the third of five pictures (position 2) shows
                // "3/5". Pages exist only after setPictureAdapter, which runs once goodsDetail is
                // set.
                mCountTextView.setText((position + 1) + "/" + goodsDetail.getRollImgs().size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mCountAmountView.setOnAmountChangeListener(new CountAmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                // The chosen amount is stored on goodsDetail, which is the object passed to
                // OrderConfirmActivity as the "GoodsDetail" extra. Before the goods have loaded
                // the picker keeps it, and queryShopDetailSuccess takes it from there.
                if (goodsDetail != null)
                    goodsDetail.setAmount(amount);
            }
        });
        shareUtils.getShareWindow().setOnShareClickListener(new ShareWindow.OnShareClickListener() {
            @Override
            public void OnShareClick(int position) {
                // The launcher icon is decoded again on every share tap and used as the share
                // thumbnail.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                // Positions 0 and 1 differ only in the boolean passed to shareToWeChat, and any
                // other position does nothing.
                switch (position) {
                    case 0:
                        shareUtils.shareToWeChat(Config.Share_Url, APPUtils.getAppName(ShopDetailActivity.this), getString(R.string.share_content), false, bitmap);
                        break;
                    case 1:
                        shareUtils.shareToWeChat(Config.Share_Url, APPUtils.getAppName(ShopDetailActivity.this), getString(R.string.share_content), true, bitmap);
                        break;
                }
            }
        });
        // Only onPlayProgress and onCompletion change the screen. Every other callback does
        // nothing or returns false.
        player.addListener(new IPlayer.Listener() {
            @Override
            public void onPrepared() {

            }

            @Override
            public void onBufferingUpdate(int precent) {

            }

            @Override
            public void onSeekComplete() {

            }

            @Override
            public boolean onError(int what, int extra, Exception e) {
                return false;
            }

            @Override
            public boolean onInfo(int type, int extra) {
                return false;
            }

            @Override
            public void onVideoSizeChanged(int width, int height, int sarNum, float sarDen) {

            }

            @Override
            public void onStateChanged(int status) {

            }

            @Override
            public void onAdded() {

            }

            @Override
            public void onRemoved() {

            }

            @Override
            public boolean onIntent(Intent intent) {
                return false;
            }

            @Override
            public void onNotificationRequired(int id) {

            }

            @Override
            public boolean onAudioFocusChange(int audioFocuschange) {
                return false;
            }

            @Override
            public void onPositionUnitProgress(long position, int max, int percent) {

            }

            @Override
            public void onABProgress(long position, long duration, int percent) {

            }

            @Override
            public boolean onPlayProgress(long progressTime, long duration) {
                totalTime = duration;
                mStartTimeTextView.setText(TimeUtils.generateTime(progressTime));
                mEndTimeTextView.setText(TimeUtils.generateTime(duration));
                // The seek bar works in percent: 30000 of 120000 gives 30000 * 100.0 / 120000 =
                // 25, and the double arithmetic keeps the fraction until the cast.
                mSeekBar.setProgress((int) ((progressTime * 100.0) / duration));
                return false;
            }

            @Override
            public int onCompletion() {
                // On completion the bar is filled and the start label is set to the stored total,
                // so both time labels read the same.
                mSeekBar.setProgress(100);
                mStartTimeTextView.setText(TimeUtils.generateTime(totalTime));
                return 0;
            }
        });
    }

    @OnClick({R.id.imageView_left, R.id.imageView_right, R.id.button_buy, R.id.imageView_video, R.id.imageView_close})
    void onClick(View view) {
        // Each id matches one entry in the @OnClick list above, and any other id does nothing.
        switch (view.getId()) {
            case R.id.imageView_left:
                onBackPressed();
                break;
            case R.id.imageView_right:
                // The share popup is anchored to the window's decor view.
                shareUtils.getShareWindow().showPopupWindow(getWindow().getDecorView());
                break;
            case R.id.button_buy:
                // Buying requires the loaded goods and a login. The "image" extra from the incoming
                // intent is passed along unchanged.
                if (goodsDetail != null && LoginCheckActivity.checkLogin(this))
                    startActivity(new Intent(ShopDetailActivity.this, OrderConfirmActivity.class).putExtra("image", getIntent().getStringExtra("image")).putExtra("ShopGoodId", shopGoodId).putExtra("GoodsDetail", goodsDetail));
                break;
            case R.id.imageView_video:
                // The video layout and close button appear before the address is checked, so the
                // close button can hide them again even when nothing plays.
                mCloseImageView.setVisibility(View.VISIBLE);
                mVideoLayout.setVisibility(View.VISIBLE);
                if (goodsDetail != null && goodsDetail.getRollVideo() != null) {
                    // Only paths with the "/file/file" prefix are used, with that prefix stripped;
                    // any other path is refused as an invalid address
                    String url = "";
                    // For example, "/file/file/a.mp4" becomes "/a.mp4" and is appended to the
                    // host.
                    if (goodsDetail.getRollVideo().startsWith("/file/file")) {
                        url = goodsDetail.getRollVideo().replace("/file/file", "");
                    }
                    Log.e("VideoURL",Constants.Urls.url_host + url);
                    // An empty url is turned into null, so setVideoPlayer shows its toast instead
                    // of playing the bare host address.
                    setVideoPlayer(url.isEmpty() ? null : Constants.Urls.url_host + url);
                } else
                    toastShow("无效的播放地址");
                break;
            case R.id.imageView_close:
                mCloseImageView.setVisibility(View.GONE);
                mVideoLayout.setVisibility(View.GONE);
                if (player != null)
                    player.shutdown();
                break;
        }
    }

    /**
     * Each call attaches a new SurfaceView and binds the player to the view before it checks the
     * url, so the view is wired even when the url is null and nothing plays.
     */
    private void setVideoPlayer(String url) {
        playerView.setSurfaceView(new SurfaceView(this));
        playerView.setOrientationHelper(this, 2);
        playerView.setPlayer(player);
        if (url == null) {
            toastShow("播放地址无效");
        } else
            player.play(Uri.parse(url));
    }

    @Override
    public void queryShopDetailSuccess(GoodsDetail goodsDetail) {
        loadingDismiss();
        // The result is stored even when it is null and replaces any earlier result. The screen is
        // filled only for a non-null result.
        this.goodsDetail = goodsDetail;
        if (this.goodsDetail != null) {
            // An amount picked before the goods arrived is kept.
            this.goodsDetail.setAmount(mCountAmountView.getAmount());
            setGoodsInformation();
        }
    }

    @Override
    public void failed(String message) {
        loadingDismiss();
        toastShow(message);
    }

    /**
     * Called only with a non-null goodsDetail. The description page is loaded from the host plus
     * "file/product/" plus the item id plus ".html".
     */
    private void setGoodsInformation() {
        mGoodsNameTextView.setText(goodsDetail.getItemTitle());
        mGoodsPriceTextView.setText("¥" + goodsDetail.getUnitPrice());
        mGoodsOriginalPriceTextView.setText("¥" + goodsDetail.getOldPrice());
        mGoodsDescriptionTextView.setText(goodsDetail.getSummary());
        mGoodsCountTextView.setText(goodsDetail.getVolume() + "人已购");
        // Without a picture list the pager gets no adapter and the count label is left unchanged.
        if (goodsDetail.getRollImgs() != null)
            setPictureAdapter();
        mXWebView.loadUrl(Constants.Urls.url_host + "file/product/" + goodsDetail.getItemId() + ".html");
    }

    private void setPictureAdapter() {
        picturesViewPagerAdapter = new PicturesViewPagerAdapter(this, goodsDetail.getRollImgs());
        mViewPager.setAdapter(picturesViewPagerAdapter);
        // The label is set here because onPageSelected fires only when the page changes, not for
        // the first page shown.
        mCountTextView.setText("1/" + goodsDetail.getRollImgs().size());
    }

    private void setHeadLayout() {
        mTranslucentScrollView.setTranslucentChangedListener(new TranslucentScrollView.TranslucentChangedListener() {
            @Override
            public void onTranslucentChanged(int changedAlpha) {
                // The title appears only once the header alpha passes 90: an alpha of 91 shows it,
                // and 90 or less hides it.
                mTitleTextView.setVisibility(changedAlpha > 90 ? View.VISIBLE : View.GONE);
            }
        });
        // The scroll view fades the head layout using the primary color as the scroll position
        // changes.
        mTranslucentScrollView.setTransView(mHeadLayout);
        mTranslucentScrollView.setTransColor(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null)
            player.pause();
    }

    @Override
    public void onBackPressed() {
        // The player view is finished and the player shut down before super.onBackPressed ends the
        // activity.
        if (playerView != null)
            playerView.finish();
        if (player != null)
            player.shutdown();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // After a back press this shuts the player down a second time.
        super.onDestroy();
        // Another screen may finish this one without the back key, so the player is shut down
        // here too.
        if (player != null)
            player.shutdown();
    }
}
