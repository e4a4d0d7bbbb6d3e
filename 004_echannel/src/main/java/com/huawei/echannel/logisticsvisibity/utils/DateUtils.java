/*
 * Formats times for display: server time strings are parsed against a fixed list of patterns and
 * rewritten as yyyy-MM-dd HH:mm, epoch milliseconds are formatted in fixed patterns, and a time
 * string can be tagged with a zone's short name.
 */
package com.huawei.echannel.logisticsvisibity.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期格式化
 */
public class DateUtils
{
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    
    /**
     * Tried in this order and the first that parses wins; Z accepts offsets such as +0800, and the
     * plain date-time form comes last.
     */
    private static final String[] ISO_PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ",
        "yyyy-MM-dd'T'HH:mm:ss", DATE_TIME};
    
    private DateUtils()
    {
    }
    
    /** 服务端时间（ISO 8601 等）转为 yyyy-MM-dd HH:mm；认不出的原样返回 */
    public static String getNormalTime(String time)
    {
        if (TextUtils.isEmpty(time))
        {
            return "";
        }
        for (String pattern : ISO_PATTERNS)
        {
            try
            {
                Date date = new SimpleDateFormat(pattern, Locale.ENGLISH).parse(time);
                // Formatted in the device's default zone, so an offset in the input shifts the
                // hour: a 10:00+0800 input shows 10:00 only where the device zone is UTC+8, and
                // 02:00 on a UTC device.
                return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(date);
            }
            catch (ParseException e)
            {
                // 试下一种格式
            }
        }
        return time;
    }
    
    public static String getDateTimeWithoutHMS(long time)
    {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(time));
    }
    
    public static String getCurrentTimeToTargetPattern(String pattern)
    {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date());
    }
    
    public static String getDateTime(long time)
    {
        return new SimpleDateFormat(DATE_TIME, Locale.ENGLISH).format(new Date(time));
    }
    
    public static String getCurrentTime()
    {
        return getDateTime(System.currentTimeMillis());
    }
    
    /** 签收时间带上当地时区，如 "2016-05-01 10:00:00 (GMT+08:00)" */
    public static String getTimeZoneSnampFormat(String time, String timeZoneId)
    {
        if (TextUtils.isEmpty(time))
        {
            return "";
        }
        if (TextUtils.isEmpty(timeZoneId))
        {
            return time;
        }
        TimeZone zone = TimeZone.getTimeZone(timeZoneId);
        // Unknown zone IDs fall back to GMT, and the standard-time short name, such as CST, is
        // used all year regardless of daylight saving.
        return time + " (" + zone.getDisplayName(false, TimeZone.SHORT, Locale.ENGLISH) + ")";
    }
}
