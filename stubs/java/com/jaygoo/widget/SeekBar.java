/*
 * Stand-in for the thumb of a two-thumb range bar library: the label drawn above the thumb.
 */
package com.jaygoo.widget;

public class SeekBar {

    private final RangeSeekBar rangeSeekBar;
    private String indicatorText;
    private int indicatorTextSize;

    SeekBar(RangeSeekBar rangeSeekBar, int indicatorTextSize) {
        this.rangeSeekBar = rangeSeekBar;
        this.indicatorTextSize = indicatorTextSize;
    }

    public void setIndicatorText(String text) {
        indicatorText = text;
        rangeSeekBar.requestLayout();
        rangeSeekBar.invalidate();
    }

    /**
     * @param size text size in pixels
     */
    public void setIndicatorTextSize(int size) {
        indicatorTextSize = size;
        rangeSeekBar.requestLayout();
        rangeSeekBar.invalidate();
    }

    String getIndicatorText() {
        return indicatorText;
    }

    int getIndicatorTextSize() {
        return indicatorTextSize;
    }
}
