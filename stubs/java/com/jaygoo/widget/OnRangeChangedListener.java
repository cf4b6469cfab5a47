/*
 * Stand-in for the listener of a two-thumb range bar library.
 */
package com.jaygoo.widget;

public interface OnRangeChangedListener {

    /**
     * The values of the left and right thumb, within the bar's range.
     */
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
