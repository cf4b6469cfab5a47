/*
 * Stand-in for the control layer base of a media player library: a layer over the video that
 * toggles play/pause on tap and shows a play mark while paused. Optional children with the ids
 * k_progress_bar (SeekBar), k_position_tv and k_duration_tv (TextView) show and seek the position.
 */
package com.jcodeing.kmedia.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jcodeing.kmedia.IPlayer;

import java.util.Locale;

/**
 * Shows a centred play icon only in the paused or completed state, and a tap toggles play. After
 * inflation it looks up an optional seek bar and time views by resource name. The bar uses a
 * 0–1000 scale, progress = position * 1000 / duration, so 30 s of 120 s gives 250, and releasing
 * the bar seeks to duration * progress / 1000. While the bar is dragged, player updates skip the
 * bar and the position text, which shows the dragged time instead. Times read mm:ss, or h:mm:ss
 * from one hour up.
 */
public class ControlLayerView extends FrameLayout {

    private static final int PROGRESS_MAX = 1000;

    protected IPlayer player;
    private final ImageView playView;
    private SeekBar progressBar;
    private TextView positionTextView;
    private TextView durationTextView;
    private boolean trackingTouch;

    public ControlLayerView(Context context) {
        this(context, null);
    }

    public ControlLayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControlLayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        playView = new ImageView(context);
        playView.setImageResource(android.R.drawable.ic_media_play);
        playView.setVisibility(GONE);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        addView(playView, new LayoutParams(size, size, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay(player);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View view = findByName("k_progress_bar");
        if (view instanceof SeekBar) {
            progressBar = (SeekBar) view;
            progressBar.setMax(PROGRESS_MAX);
            progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser && player != null && positionTextView != null) {
                        positionTextView.setText(formatTime(player.getDuration() * progress / PROGRESS_MAX));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    trackingTouch = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    trackingTouch = false;
                    if (player != null) {
                        player.seekTo(player.getDuration() * seekBar.getProgress() / PROGRESS_MAX);
                    }
                }
            });
        }
        view = findByName("k_position_tv");
        if (view instanceof TextView) {
            positionTextView = (TextView) view;
        }
        view = findByName("k_duration_tv");
        if (view instanceof TextView) {
            durationTextView = (TextView) view;
        }
    }

    /**
     * Called by PlayerView; null detaches.
     */
    void setPlayer(IPlayer player) {
        this.player = player;
        if (player != null) {
            updateState(player.getPlaybackState());
            updateProgress(player.getCurrentPosition(), player.getDuration());
        } else {
            playView.setVisibility(GONE);
        }
    }

    void updateState(int state) {
        playView.setVisibility(state == IPlayer.STATE_PAUSED || state == IPlayer.STATE_COMPLETED ? VISIBLE : GONE);
    }

    void updateProgress(long position, long duration) {
        if (progressBar != null && !trackingTouch) {
            progressBar.setProgress(duration > 0 ? (int) (position * PROGRESS_MAX / duration) : 0);
        }
        if (positionTextView != null && !trackingTouch) {
            positionTextView.setText(formatTime(position));
        }
        if (durationTextView != null) {
            durationTextView.setText(formatTime(duration));
        }
    }

    /**
     * A tap on the video: pause while playing, else play. Nothing without a player.
     */
    static void togglePlay(IPlayer player) {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.play();
        }
    }

    private View findByName(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id != 0 ? findViewById(id) : null;
    }

    private static String formatTime(long ms) {
        long seconds = ms / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
