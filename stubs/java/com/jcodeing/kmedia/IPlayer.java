/*
 * Stand-in for the player interface of a media player library: playback control, state and the
 * listener the screens register.
 */
package com.jcodeing.kmedia;

import android.content.Intent;
import android.view.SurfaceHolder;

public interface IPlayer {

    int STATE_IDLE = 0;
    int STATE_PREPARING = 1;
    int STATE_PLAYING = 2;
    int STATE_PAUSED = 3;
    int STATE_COMPLETED = 4;
    int STATE_ERROR = 5;

    /**
     * Starts or resumes; while preparing, starts once prepared.
     */
    void play();

    void pause();

    boolean isPlaying();

    void seekTo(long ms);

    long getCurrentPosition();

    long getDuration();

    /**
     * One of the STATE_ values.
     */
    int getPlaybackState();

    /**
     * Where video frames go; null for none.
     */
    void setDisplay(SurfaceHolder holder);

    void addListener(Listener listener);

    void removeListener(Listener listener);

    /**
     * Player events, all on the main thread.
     */
    interface Listener {

        void onPrepared();

        /**
         * The end of the media was reached; the return value is not used.
         */
        int onCompletion();

        void onBufferingUpdate(int percent);

        void onSeekComplete();

        void onVideoSizeChanged(int width, int height, int unAppliedRotationDegrees, float pixelWidthHeightRatio);

        boolean onError(int what, int extra, Exception e);

        boolean onInfo(int what, int extra);

        /**
         * @param state one of the STATE_ values
         */
        void onStateChanged(int state);

        void onAdded();

        void onRemoved();

        boolean onIntent(Intent intent);

        /**
         * Called about every 100 ms while playing.
         */
        boolean onPlayProgress(long position, long duration);

        /**
         * Called when playback enters a new second: the position, the seconds played and the
         * seconds left.
         */
        void onPositionUnitProgress(long position, int elapsedSeconds, int remainSeconds);

        /**
         * Called with each progress while an A-B loop is set: the position, the loop end (B) and
         * the loops finished so far.
         */
        void onABProgress(long position, long endTime, int loopCount);

        void onNotificationRequired(int state);

        /**
         * Audio focus changed; return true when handled, otherwise the player pauses on a loss.
         */
        boolean onAudioFocusChange(int focusChange);
    }
}
