/*
 * Stand-in for the engine class of a media player library. This one hands playback to
 * android.media.MediaPlayer.
 */
package com.jcodeing.kmedia.exo;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.view.SurfaceHolder;

import com.jcodeing.kmedia.IMediaPlayer;

import java.io.IOException;

/**
 * Adapts android.media.MediaPlayer to IMediaPlayer by creating the platform player lazily on first
 * use, forwarding every callback to the single listener and applying any surface set earlier.
 * Errors reach the listener with a null exception and are marked handled by returning true, so the
 * platform does not follow them with a completion callback. Seeks use SEEK_CLOSEST from Android
 * 8.0 on. A speed change returns false before Android 6.0 or when it fails. release drops the
 * instance, so the next call builds a fresh one.
 */
public class ExoMediaPlayer implements IMediaPlayer {

    private final Context context;
    private MediaPlayer mediaPlayer;
    private SurfaceHolder display;
    private Listener listener;

    public ExoMediaPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private MediaPlayer player() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setScreenOnWhilePlaying(true);
            if (display != null) {
                mediaPlayer.setDisplay(display);
            }
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (listener != null) listener.onPrepared();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (listener != null) listener.onCompletion();
                }
            });
            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    if (listener != null) listener.onBufferingUpdate(percent);
                }
            });
            mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    if (listener != null) listener.onSeekComplete();
                }
            });
            mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    if (listener != null) listener.onVideoSizeChanged(width, height);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (listener != null) listener.onError(what, extra, null);
                    return true;
                }
            });
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    if (listener != null) listener.onInfo(what, extra);
                    return false;
                }
            });
        }
        return mediaPlayer;
    }

    @Override
    public void setDataSource(Uri uri) throws IOException {
        player().setDataSource(context, uri);
    }

    @Override
    public void prepareAsync() {
        player().prepareAsync();
    }

    @Override
    public void start() {
        player().start();
    }

    @Override
    public void pause() {
        player().pause();
    }

    @Override
    public void seekTo(long ms) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            player().seekTo(ms, MediaPlayer.SEEK_CLOSEST);
        } else {
            player().seekTo((int) ms);
        }
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return player().getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return Math.max(0, player().getDuration());
    }

    @Override
    public boolean setPlaybackSpeed(float speed) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        try {
            player().setPlaybackParams(new PlaybackParams().setSpeed(speed));
            return true;
        } catch (IllegalStateException | IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        display = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
