/*
 * Formats millisecond timestamps, passed as decimal strings, into date text in the device's
 * default time zone, with one pattern per method. Each call builds its own SimpleDateFormat, so no
 * formatter is shared between threads.
 */
package com.zenlerix.money.chaowan.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    /**
     * 毫秒时间戳转 yyyy-MM-dd
     */
    public static String stampToDate(String stamp) {
        // Long.parseLong throws NumberFormatException for null, empty or non-numeric input. For
        // example, "0" gives 1970-01-01 in a UTC+8 zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(stamp)));
    }

    /**
     * 毫秒时间戳转 yyyy-MM-dd (生日)
     */
    public static String stampToDate3(String stamp) {
        // Gives exactly the same text as stampToDate.
        return stampToDate(stamp);
    }

    /**
     * 毫秒时间戳转 yyyy-MM (按月查询的参数)
     */
    public static String stampToDate2(String stamp) {
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date(Long.parseLong(stamp)));
    }

    /**
     * 毫秒时间戳转 yyyy-MM-dd HH:mm (派对时间)
     */
    public static String stampToDate4(String stamp) {
        // HH is the 24-hour clock, so a time after 9 pm shows as 21:05 and not 09:05.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(stamp)));
    }

    /**
     * 毫秒时间戳转 yyyy.MM (月份筛选)
     */
    public static String stampToDatePoint(String stamp) {
        return new SimpleDateFormat("yyyy.MM", Locale.CHINA).format(new Date(Long.parseLong(stamp)));
    }

    /**
     * 毫秒时间戳转 yyyy-MM-dd HH:mm:ss (领取红包时间)
     */
    public static String stampToDatetime(String stamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(Long.parseLong(stamp)));
    }
}
