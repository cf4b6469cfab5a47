/*
 * Stand-in for the orientation helper of a media player library: turns the screen to landscape
 * or portrait on request and tells its owner.
 */
package com.jcodeing.kmedia.assist;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class OrientationHelper {

    public enum Orientation {
        PORTRAIT, LANDSCAPE
    }

    private final Activity activity;
    private Orientation currentOrientation = Orientation.PORTRAIT;
    private OnOrientationChangeListener onOrientationChangeListener;

    /**
     * Switching happens only through goLandscape and goPortrait; the device sensor is not used.
     */
    public OrientationHelper(Activity activity) {
        this.activity = activity;
    }

    public void setOnOrientationChangeListener(OnOrientationChangeListener listener) {
        onOrientationChangeListener = listener;
    }

    public void goLandscape() {
        change(Orientation.LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    public void goPortrait() {
        change(Orientation.PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public Orientation getCurrentOrientation() {
        return currentOrientation;
    }

    private void change(Orientation orientation, int requestedOrientation) {
        activity.setRequestedOrientation(requestedOrientation);
        if (currentOrientation == orientation) {
            return;
        }
        currentOrientation = orientation;
        if (onOrientationChangeListener != null) {
            onOrientationChangeListener.onOrientationChanged(orientation);
        }
    }

    public interface OnOrientationChangeListener {
        void onOrientationChanged(Orientation orientation);
    }
}
