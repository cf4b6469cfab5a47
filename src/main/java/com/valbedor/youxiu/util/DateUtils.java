/*
 * Each public method only picks an output pattern and calls format. format trims the input, parses
 * it, and reformats it in Locale.US. parse reads an all-digit string as epoch milliseconds.
 * Otherwise it tries each input pattern strictly and accepts the first one that consumes the whole
 * string.
 */
package com.valbedor.youxiu.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's date strings ("yyyy-MM-dd HH:mm:ss", shorter forms of it, or epoch millis).
 * An input that cannot be parsed is returned as it is, null as "".
 */
public class DateUtils {

    /**
     * Tried in this order. The whole-string check in parse rejects a pattern that matches only a
     * prefix, so "yyyy-MM-dd" cannot swallow the start of a full timestamp.
     */
    private static final String[] INPUT_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * 日期，如 2020-01-02
     */
    public static String formatDateByDateTime(String dateTime) {
        return format(dateTime, "yyyy-MM-dd");
    }

    /**
     * 日期和时间，如 2020-01-02 10:11:12
     */
    public static String formatDateWithSecondByDateTime(String dateTime) {
        return format(dateTime, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 日期到分钟，如 2020-01-02 10:11
     */
    public static String formatDateWithMinuteByDateTime(String dateTime) {
        return format(dateTime, "yyyy-MM-dd HH:mm");
    }

    /**
     * 月日和时间，如 01-02 10:11
     */
    public static String formatDateTime(String dateTime) {
        return format(dateTime, "MM-dd HH:mm");
    }

    private static String format(String dateTime, String pattern) {
        if (dateTime == null) {
            return "";
        }
        Date date = parse(dateTime.trim());
        if (date == null) {
            // The original, untrimmed string comes back unchanged, so unparseable text is still
            // shown.
            return dateTime;
        }
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    private static Date parse(String dateTime) {
        if (dateTime.length() == 0) {
            return null;
        }
        // For example, "1000" becomes one second after the epoch. An all-digit date would also be
        // read as milliseconds. A digit run too long for a long throws, and the method returns
        // null.
        if (dateTime.matches("\\d+")) {
            try {
                return new Date(Long.parseLong(dateTime));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        for (String pattern : INPUT_PATTERNS) {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
            // Non-lenient, so an out-of-range field such as month 13 fails instead of rolling over
            // into the next year.
            sdf.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = sdf.parse(dateTime, position);
            // This parse overload stops at the first unparsed character without throwing.
            // Requiring the index to reach the end rejects trailing text.
            if (date != null && position.getIndex() == dateTime.length()) {
                return date;
            }
        }
        return null;
    }
}
