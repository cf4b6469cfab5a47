/*
 * Stand-in for the player of a media player library: drives an IMediaPlayer engine, keeps the
 * play state, position, duration, speed and an A-B loop, and reports to its listeners from a
 * main-thread tick while playing.
 */
package com.jcodeing.kmedia;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Wires an IMediaPlayer engine to IPlayer listeners through a state field, and that field decides
 * which engine calls are made. Position and duration read 0 until the engine is prepared. open
 * needs init first, otherwise it reports error 1; it resets the engine, sets the source, calls
 * prepareAsync and enters STATE_PREPARING. onPrepared then moves to STATE_PAUSED, applies any seek
 * queued while preparing, and starts if playWhenReady is set. start requests audio focus, starts
 * the engine, reapplies the speed and posts a 100 ms main-looper tick. The tick reports progress,
 * each change of whole second and A-B progress, and calls loopAB once the position reaches the B
 * point. loopAB counts passes and clears the loop when the count reaches loopMode, so setAB(5000,
 * 8000, 3, 0) plays 5–8 s three times in all. Losing audio focus pauses playback unless a listener
 * returns true, and listeners hear of a state only when it actually changes.
 */
public class Player implements IPlayer {

    private static final long TICK_MS = 100L;

    private final AudioManager audioManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private IMediaPlayer mediaPlayer;
    private Uri uri;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long pendingSeek = -1L;
    private float speed = 1.0f;
    private long lastSecond = -1L;

    private long abStart = -1L;
    private long abEnd = -1L;
    private int abLoopMode;
    private int abLoopInterval;
    private int abLoopCount;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != STATE_PLAYING) {
                return;
            }
            long position = getCurrentPosition();
            long duration = getDuration();
            for (Listener listener : listeners) {
                listener.onPlayProgress(position, duration);
            }
            long second = position / 1000;
            if (second != lastSecond) {
                lastSecond = second;
                for (Listener listener : listeners) {
                    listener.onPositionUnitProgress(position, (int) second, (int) (Math.max(0, duration - position) / 1000));
                }
            }
            if (abEnd > 0) {
                for (Listener listener : listeners) {
                    listener.onABProgress(position, abEnd, abLoopCount);
                }
                if (position >= abEnd) {
                    loopAB();
                    return;
                }
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    private final AudioManager.OnAudioFocusChangeListener focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            boolean handled = false;
            for (Listener listener : listeners) {
                handled |= listener.onAudioFocusChange(focusChange);
            }
            if (!handled && (focusChange == AudioManager.AUDIOFOCUS_LOSS
                    || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)) {
                pause();
            }
        }
    };

    public Player(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Sets the engine that plays the media.
     */
    public Player init(IMediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        mediaPlayer.setListener(new IMediaPlayer.Listener() {
            @Override
            public void onPrepared() {
                setState(STATE_PAUSED);
                for (Listener listener : listeners) {
                    listener.onPrepared();
                }
                if (pendingSeek >= 0) {
                    Player.this.mediaPlayer.seekTo(pendingSeek);
                    pendingSeek = -1L;
                }
                if (playWhenReady) {
                    start();
                } else {
                    dispatchProgress();
                }
            }

            @Override
            public void onCompletion() {
                if (abEnd > 0) {
                    loopAB();
                    return;
                }
                handler.removeCallbacks(tick);
                playWhenReady = false;
                dispatchProgress();
                setState(STATE_COMPLETED);
                for (Listener listener : listeners) {
                    listener.onCompletion();
                }
            }

            @Override
            public void onBufferingUpdate(int percent) {
                for (Listener listener : listeners) {
                    listener.onBufferingUpdate(percent);
                }
            }

            @Override
            public void onSeekComplete() {
                for (Listener listener : listeners) {
                    listener.onSeekComplete();
                }
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
                for (Listener listener : listeners) {
                    listener.onVideoSizeChanged(width, height, 0, 1f);
                }
            }

            @Override
            public void onError(int what, int extra, Exception e) {
                fail(what, extra, e);
            }

            @Override
            public void onInfo(int what, int extra) {
                for (Listener listener : listeners) {
                    listener.onInfo(what, extra);
                }
            }
        });
        return this;
    }

    /**
     * Loads the media and plays it as soon as it is prepared.
     */
    public void play(Uri uri) {
        open(uri, true);
    }

    /**
     * Loads the media without starting it; play() starts it.
     */
    public void prepare(Uri uri) {
        open(uri, false);
    }

    private void open(Uri uri, boolean playWhenReady) {
        this.uri = uri;
        this.playWhenReady = playWhenReady;
        pendingSeek = -1L;
        lastSecond = -1L;
        handler.removeCallbacks(tick);
        if (mediaPlayer == null) {
            fail(1, 0, new IllegalStateException("init was not called"));
            return;
        }
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(uri);
            mediaPlayer.prepareAsync();
            setState(STATE_PREPARING);
        } catch (Exception e) {
            fail(1, 0, e);
        }
    }

    @Override
    public void play() {
        switch (state) {
            case STATE_PREPARING:
                playWhenReady = true;
                break;
            case STATE_PAUSED:
            case STATE_COMPLETED:
                start();
                break;
            case STATE_IDLE:
            case STATE_ERROR:
                if (uri != null) {
                    open(uri, true);
                }
                break;
        }
    }

    private void start() {
        playWhenReady = true;
        audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        mediaPlayer.start();
        mediaPlayer.setPlaybackSpeed(speed);
        setState(STATE_PLAYING);
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    @Override
    public void pause() {
        playWhenReady = false;
        if (state == STATE_PLAYING) {
            handler.removeCallbacks(tick);
            mediaPlayer.pause();
            setState(STATE_PAUSED);
            dispatchProgress();
        }
    }

    @Override
    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    @Override
    public void seekTo(long ms) {
        if (isPrepared()) {
            mediaPlayer.seekTo(Math.max(0, ms));
            if (state == STATE_COMPLETED) {
                setState(STATE_PAUSED);
            }
            dispatchProgress();
        } else if (state == STATE_PREPARING) {
            pendingSeek = Math.max(0, ms);
        }
    }

    @Override
    public long getCurrentPosition() {
        return isPrepared() ? mediaPlayer.getCurrentPosition() : 0L;
    }

    @Override
    public long getDuration() {
        return isPrepared() ? mediaPlayer.getDuration() : 0L;
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    /**
     * Playback speed, 1.0 = normal; needs Android 6.0 or later to take effect.
     */
    public void setPlaybackSpeed(float speed) {
        this.speed = speed;
        if (state == STATE_PLAYING) {
            mediaPlayer.setPlaybackSpeed(speed);
        }
    }

    /**
     * Sets an A-B loop: on reaching end the playback goes back to start, loopMode times in all,
     * waiting loopInterval ms before each repeat. Moves to start when the position is outside.
     */
    public Player setAB(long start, long end, int loopMode, int loopInterval) {
        abStart = start;
        abEnd = end;
        abLoopMode = loopMode;
        abLoopInterval = loopInterval;
        abLoopCount = 0;
        long position = getCurrentPosition();
        if (state == STATE_PREPARING || position < start || position >= end) {
            seekTo(start);
        }
        return this;
    }

    /**
     * Ends the A-B loop; playback goes on.
     */
    public void clearAB() {
        abStart = -1L;
        abEnd = -1L;
        abLoopCount = 0;
    }

    private void loopAB() {
        handler.removeCallbacks(tick);
        abLoopCount++;
        if (abLoopCount >= abLoopMode) {
            clearAB();
            if (state == STATE_PLAYING) {
                handler.post(tick);
            }
            return;
        }
        if (abLoopInterval > 0) {
            mediaPlayer.pause();
            setState(STATE_PAUSED);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (state == STATE_PAUSED && abEnd > 0) {
                        mediaPlayer.seekTo(abStart);
                        start();
                    }
                }
            }, abLoopInterval);
        } else {
            mediaPlayer.seekTo(abStart);
            start();
        }
    }

    /**
     * Stops playback and frees the engine. The player stays usable: play(Uri) starts again.
     */
    public void shutdown() {
        handler.removeCallbacksAndMessages(null);
        audioManager.abandonAudioFocus(focusChangeListener);
        playWhenReady = false;
        pendingSeek = -1L;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        setState(STATE_IDLE);
    }

    @Override
    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            listener.onAdded();
        }
    }

    @Override
    public void removeListener(Listener listener) {
        if (listeners.remove(listener)) {
            listener.onRemoved();
        }
    }

    private boolean isPrepared() {
        return state == STATE_PLAYING || state == STATE_PAUSED || state == STATE_COMPLETED;
    }

    private void dispatchProgress() {
        long position = getCurrentPosition();
        long duration = getDuration();
        for (Listener listener : listeners) {
            listener.onPlayProgress(position, duration);
        }
    }

    private void fail(int what, int extra, Exception e) {
        handler.removeCallbacks(tick);
        playWhenReady = false;
        setState(STATE_ERROR);
        for (Listener listener : listeners) {
            listener.onError(what, extra, e);
        }
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        for (Listener listener : listeners) {
            listener.onStateChanged(newState);
        }
    }
}
