/*
 * Formats millisecond timestamps, Calendars and numeric date and time text with SimpleDateFormat
 * in Locale.CHINA and the default time zone. A new formatter is made on each call, so calls from
 * different threads never share one. Text that can't be handled comes back unchanged, or as null,
 * rather than throwing.
 */
package com.ixrelor.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化。时间戳均为毫秒；交易接口的日期为 yyyyMMdd、时间为 HHmmss 数字文本。
 */
public final class DateFormatUtil {

    private DateFormatUtil() {
    }

    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * yyyy-MM-dd
     */
    public static String formatDate(long millis) {
        return formatDate(millis, "yyyy-MM-dd");
    }

    public static String formatDate(Date date) {
        return date == null ? "" : formatDate(date.getTime());
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String formatDateTime(long millis) {
        return formatDate(millis, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * yyyyMMdd 日期文本按 pattern 输出，如 ("20240102", "yyyy/MM/dd") → "2024/01/02"；无法解析时原样返回。
     */
    public static String formatDate(String yyyyMMdd, String pattern) {
        if (yyyyMMdd == null) return "";
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            // Strict parsing rejects a month of 13 or a day of 32 instead of rolling them over, so
            // such text comes back unchanged. Surrounding spaces are trimmed first.
            in.setLenient(false);
            return new SimpleDateFormat(pattern, Locale.CHINA).format(in.parse(yyyyMMdd.trim()));
        } catch (ParseException e) {
            return yyyyMMdd;
        }
    }

    /**
     * HHmmss 时间文本转 HH:mm:ss，如 "93015" → "09:30:15"；不是数字时原样返回。
     */
    public static String formatTime(String hhmmss) {
        if (hhmmss == null || !hhmmss.trim().matches("\\d{1,6}")) return hhmmss == null ? "" : hhmmss;
        // Zero-padding to six digits restores the hour: "7" becomes "000007" and prints as
        // "00:00:07".
        String t = String.format(Locale.CHINA, "%06d", Integer.parseInt(hhmmss.trim()));
        return t.substring(0, 2) + ":" + t.substring(2, 4) + ":" + t.substring(4);
    }

    public static String formatCalendar(Calendar calendar, String pattern) {
        return calendar == null ? "" : formatDate(calendar.getTimeInMillis(), pattern);
    }

    /**
     * 今天偏移 days 天的日期，如 (-6, "yyyy-MM-dd")。
     */
    public static String getDateByDayOffset(int days, String pattern) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries over month and year ends.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return formatCalendar(calendar, pattern);
    }

    /**
     * 按 pattern 解析为 Calendar；无法解析时返回 null。
     */
    public static Calendar parseCalendar(String text, String pattern) {
        try {
            Calendar calendar = Calendar.getInstance();
            // Parsing is lenient, and any text after a matching prefix is ignored. A null text or
            // pattern ends in the NullPointerException catch.
            calendar.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(text));
            return calendar;
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }
}
