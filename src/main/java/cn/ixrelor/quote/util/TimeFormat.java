/*
 * Turns candle timestamps and HHmmss trading-time strings into display text.
 */
package cn.ixrelor.quote.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormat {
    private static final String DEFAULT_PATTERN = "MM-dd HH:mm";

    /**
     * K线时间（秒；大于 1e11 时按毫秒）按 pattern 显示，pattern 为空时用月日时分。
     */
    public static String formatTime(long time, String pattern) {
        // Values below 1e11 are treated as seconds and scaled to milliseconds, so 1000 becomes
        // 1000000. Larger values are used as milliseconds.
        long ms = time < 100000000000L ? time * 1000 : time;
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // threads. It formats in the device's default time zone.
        return new SimpleDateFormat(TextUtils.isEmpty(pattern) ? DEFAULT_PATTERN : pattern, Locale.CHINA).format(new Date(ms));
    }

    public static String formatTimeText(long time, String pattern) {
        return formatTime(time, pattern);
    }

    /**
     * 交易时间 HHmmss（如 93015）显示为 09:30:15；其它写法原样返回。
     */
    public static String formatTime(String time) {
        if (TextUtils.isEmpty(time)) return "";
        // Non-digit strings and strings longer than six characters are returned unchanged.
        if (!TextUtils.isDigitsOnly(time) || time.length() > 6) return time;
        while (time.length() < 6) time = "0" + time;
        // Left-padding to six digits first turns 93015 into 093015, which gives 09:30:15.
        return time.substring(0, 2) + ":" + time.substring(2, 4) + ":" + time.substring(4, 6);
    }
}
