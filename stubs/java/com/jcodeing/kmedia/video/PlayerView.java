/*
 * Stand-in for the video view of a media player library: a FrameLayout that holds the video
 * surface, the control layers declared inside it (ids k_ctrl_layer_port and k_ctrl_layer_land,
 * the one matching the orientation is shown) and optional cover pictures (direct ImageView
 * children, hidden once video frames arrive). Tapping it toggles play/pause; in landscape it
 * fills the window.
 */
package com.jcodeing.kmedia.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jcodeing.kmedia.IPlayer;
import com.jcodeing.kmedia.assist.OrientationHelper;

/**
 * Links an IPlayer to a video surface and two control layers. The surface callback gives the
 * holder to the player when the surface is created and null when it is destroyed. setPlayer moves
 * the listener off the previous player and passes the current holder and player to both layers.
 * That listener forwards state and progress to the layers, and on a nonzero video size it hides
 * direct ImageView children and requests layout. onMeasure fits the surface to the video's aspect
 * ratio: a 1920×1080 video in a 1080×1080 view gets 1080×607. Turning to landscape saves the
 * layout height, sets match-parent and the window's full-screen flag and shows the landscape
 * layer, while turning to portrait restores the saved height.
 */
public class PlayerView extends FrameLayout {

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private IPlayer player;
    private Activity activity;
    private OrientationHelper orientationHelper;
    private ControlLayerView portLayer;
    private ControlLayerView landLayer;
    private int videoWidth;
    private int videoHeight;
    private int portraitHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceHolder = holder;
            if (player != null) {
                player.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            surfaceHolder = null;
            if (player != null) {
                player.setDisplay(null);
            }
        }
    };

    private final IPlayer.Listener playerListener = new IPlayer.Listener() {
        @Override
        public void onPrepared() {
        }

        @Override
        public int onCompletion() {
            return 0;
        }

        @Override
        public void onBufferingUpdate(int percent) {
        }

        @Override
        public void onSeekComplete() {
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unAppliedRotationDegrees, float pixelWidthHeightRatio) {
            videoWidth = width;
            videoHeight = height;
            if (width > 0 && height > 0) {
                for (int i = 0; i < getChildCount(); i++) {
                    if (getChildAt(i) instanceof ImageView) {
                        getChildAt(i).setVisibility(GONE);
                    }
                }
            }
            requestLayout();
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
            if (portLayer != null) portLayer.updateState(state);
            if (landLayer != null) landLayer.updateState(state);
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
        public boolean onPlayProgress(long position, long duration) {
            if (portLayer != null) portLayer.updateProgress(position, duration);
            if (landLayer != null) landLayer.updateProgress(position, duration);
            return false;
        }

        @Override
        public void onPositionUnitProgress(long position, int elapsedSeconds, int remainSeconds) {
        }

        @Override
        public void onABProgress(long position, long endTime, int loopCount) {
        }

        @Override
        public void onNotificationRequired(int state) {
        }

        @Override
        public boolean onAudioFocusChange(int focusChange) {
            return false;
        }
    };

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ControlLayerView.togglePlay(player);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        portLayer = findLayer("k_ctrl_layer_port");
        landLayer = findLayer("k_ctrl_layer_land");
        showLayers(false);
    }

    private ControlLayerView findLayer(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        View view = id != 0 ? findViewById(id) : null;
        return view instanceof ControlLayerView ? (ControlLayerView) view : null;
    }

    private void showLayers(boolean landscape) {
        if (portLayer != null) portLayer.setVisibility(landscape ? GONE : VISIBLE);
        if (landLayer != null) landLayer.setVisibility(landscape ? VISIBLE : GONE);
    }

    /**
     * Puts the surface the video is drawn on under the other children, replacing an earlier one.
     */
    public void setSurfaceView(SurfaceView view) {
        if (surfaceView != null) {
            surfaceView.getHolder().removeCallback(surfaceCallback);
            removeView(surfaceView);
            surfaceHolder = null;
        }
        surfaceView = view;
        view.getHolder().addCallback(surfaceCallback);
        addView(view, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * @param mode sensor mode; only 2 (no sensor: turns only on request) is supported
     */
    public void setOrientationHelper(Activity activity, int mode) {
        this.activity = activity;
        orientationHelper = new OrientationHelper(activity);
        orientationHelper.setOnOrientationChangeListener(new OrientationHelper.OnOrientationChangeListener() {
            @Override
            public void onOrientationChanged(OrientationHelper.Orientation orientation) {
                setFullScreen(orientation == OrientationHelper.Orientation.LANDSCAPE);
            }
        });
    }

    public OrientationHelper getOrientationHelper() {
        return orientationHelper;
    }

    private void setFullScreen(boolean fullScreen) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            if (fullScreen) {
                portraitHeight = params.height;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                params.height = portraitHeight;
            }
            setLayoutParams(params);
        }
        if (activity != null) {
            if (fullScreen) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        showLayers(fullScreen);
    }

    /**
     * Shows this player's video here and lets the control layers drive it.
     */
    public void setPlayer(IPlayer player) {
        if (this.player != null) {
            this.player.removeListener(playerListener);
        }
        this.player = player;
        player.addListener(playerListener);
        if (surfaceHolder != null) {
            player.setDisplay(surfaceHolder);
        }
        if (portLayer != null) portLayer.setPlayer(player);
        if (landLayer != null) landLayer.setPlayer(player);
    }

    /**
     * Detaches from the player; call before leaving the screen.
     */
    public void finish() {
        if (player != null) {
            player.removeListener(playerListener);
            player.setDisplay(null);
            player = null;
        }
        if (portLayer != null) portLayer.setPlayer(null);
        if (landLayer != null) landLayer.setPlayer(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (surfaceView == null || videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if ((long) width * videoHeight > (long) height * videoWidth) {
            width = (int) ((long) height * videoWidth / videoHeight);
        } else {
            height = (int) ((long) width * videoHeight / videoWidth);
        }
        surfaceView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
