/*
 * Stand-in for the media engine interface of a media player library: the engine the Player
 * drives (data source, prepare, start/pause/seek, speed, display) and its callbacks.
 */
package com.jcodeing.kmedia;

import android.net.Uri;
import android.view.SurfaceHolder;

import java.io.IOException;

public interface IMediaPlayer {

    void setListener(Listener listener);

    void setDataSource(Uri uri) throws IOException;

    void prepareAsync();

    void start();

    void pause();

    void seekTo(long ms);

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    /**
     * @return false when the engine cannot change speed
     */
    boolean setPlaybackSpeed(float speed);

    void setDisplay(SurfaceHolder holder);

    /**
     * Back to the idle state, ready for a new data source.
     */
    void reset();

    /**
     * Frees the engine; a later setDataSource starts a fresh one.
     */
    void release();

    /**
     * Engine callbacks, on the main thread.
     */
    interface Listener {

        void onPrepared();

        void onCompletion();

        void onBufferingUpdate(int percent);

        void onSeekComplete();

        void onVideoSizeChanged(int width, int height);

        void onError(int what, int extra, Exception e);

        void onInfo(int what, int extra);
    }
}
