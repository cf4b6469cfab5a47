/*
 * Formats a millisecond duration as a clock string and adds an hours field only once the duration
 * reaches one hour.
 */
package com.valbedor.youxiu.util;

import java.util.Locale;

public class TimeUtils {

    /**
     * 毫秒转 "mm:ss"，满一小时为 "hh:mm:ss"
     */
    public static String generateTime(long time) {
        // Negative input counts as 0 and the sub-second rest is dropped. For example, 3725000 ms
        // is 3725 s, shown as "01:02:05", while 59999 ms gives "00:59".
        long totalSeconds = Math.max(time, 0) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
