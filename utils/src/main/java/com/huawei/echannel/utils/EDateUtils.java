/*
 * Produces date text in the default time zone and locale. Each call creates its own
 * SimpleDateFormat, so no formatter instance is shared between threads. The range helpers subtract
 * a Calendar field from the current moment and format the result as yyyy-MM-dd.
 */
package com.huawei.echannel.utils;

import android.annotation.SuppressLint;

import com.huawei.echannel.utils.log.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具：当前时间、格式转换，以及查询条件用的起始日期（yyyy-MM-dd）。
 */
@SuppressLint("SimpleDateFormat")
public final class EDateUtils {

    public static final String ALL_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static final String DAY_PATTERN = "yyyy-MM-dd";

    private EDateUtils() {
    }

    public static SimpleDateFormat getDateFromatByPattern(String pattern) {
        return new SimpleDateFormat(pattern);
    }

    public static String getCurrentTimeToTargetPattern(String pattern) {
        return getDateFromatByPattern(pattern).format(new Date());
    }

    /** 当前时间 yyyy-MM-dd HH:mm:ss */
    public static String getCurrentTime() {
        return getCurrentTimeToTargetPattern(ALL_PATTERN);
    }

    /**
     * Rewrites dateStr from oldType to newType; text that does not parse is returned as it is.
     */
    public static String dateFormat(String dateStr, String oldType, String newType) {
        // Null or empty input comes back unchanged, without an attempt to parse it.
        if (EtextUtils.isEmpty(dateStr)) {
            return dateStr;
        }
        try {
            // parse(String) reads from the start of the text and may stop before its end, so
            // trailing characters beyond oldType do not by themselves cause a failure.
            Date date = getDateFromatByPattern(oldType).parse(dateStr);
            return getDateFromatByPattern(newType).format(date);
        } catch (ParseException e) {
            LogUtils.logWarn("EDateUtils", e);
            return dateStr;
        }
    }

    /** 今天 */
    public static String getNowDate() {
        return getCurrentTimeToTargetPattern(DAY_PATTERN);
    }

    /** 一周前 */
    public static String getWeekDate() {
        return beforeToday(Calendar.DATE, 7);
    }

    /** 一个月前 */
    public static String getLastDate2() {
        return beforeToday(Calendar.MONTH, 1);
    }

    /** 三个月前 */
    public static String getLastThreeDate() {
        return beforeToday(Calendar.MONTH, 3);
    }

    /** 半年前 */
    public static String getHalfYearDate() {
        return beforeToday(Calendar.MONTH, 6);
    }

    /** 一年前 */
    public static String getLastOneYearDate() {
        return beforeToday(Calendar.YEAR, 1);
    }

    /** 一年前，带时间（聊天记录从此时起查询） */
    public static String getOneYearDate() {
        Calendar calendar = Calendar.getInstance();
        // Keeps the current time of day, unlike beforeToday, which drops it by formatting with
        // DAY_PATTERN.
        calendar.add(Calendar.YEAR, -1);
        return getDateFromatByPattern(ALL_PATTERN).format(calendar.getTime());
    }

    private static String beforeToday(int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add clamps the day of the month: going one month back from a 31st lands on the
        // last day of a shorter month.
        calendar.add(field, -amount);
        return getDateFromatByPattern(DAY_PATTERN).format(calendar.getTime());
    }
}
