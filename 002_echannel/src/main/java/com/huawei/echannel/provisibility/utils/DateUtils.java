/*
 * Date-string helpers on SimpleDateFormat, plus shared pattern constants. Each helper builds a new
 * formatter per call in the default locale, except getZoneFormat, which creates one lazily and
 * keeps it in a public static field shared by every caller.
 */
package com.huawei.echannel.provisibility.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

 @SuppressLint("SimpleDateFormat")
public final class DateUtils {
	private final static String TAG = "DateUtils";
	public static SimpleDateFormat mZoneFormatter;
	public static SimpleDateFormat mShortFormatter;
	public static SimpleDateFormat mLongFormatter;
	public static final String ALL_PATTER = "yyyy-MM-dd HH:mm:ss";
	public static final String LONG_PATTER = "yyyy-MM-dd";
	public final static String ZONE_PATTER = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
	public final static String SHORT_PATTER = "MM/dd/yyyy";
	public final static String TODAY_PATTER = "HH:mm";
	public final static String NO_YYANDSS_PATTER = "MM-dd HH:mm";
	public final static String NON_SECOND_PATTER = "yyyy-MM-dd HH:mm";

	private DateUtils() {

	}

	/**
	 * 日期格式转换，每次调用都新建 SimpleDateFormat 对象.
	 *
	 * @param sourceDate
	 *            源日期
	 * @param fromPattern
	 *            源日期的格式
	 * @param toPattern
	 *            转换后的日期格式
	 * @return 转换后的日期字符串
	 */
	public static String dateFormat(String sourceDate, String fromPattern,
			String toPattern) {
		// Null or empty input is returned unchanged, and so is input that fails to parse, after
		// the error is logged; a LONG_PATTER value converted to SHORT_PATTER comes back as
		// month/day/year.
		if (!TextUtils.isEmpty(sourceDate)) {
			SimpleDateFormat fromFormat = DateUtils
					.getDateFromatByPattern(fromPattern);
			SimpleDateFormat toFormat = DateUtils
					.getDateFromatByPattern(toPattern);
			try {
				Date date = fromFormat.parse(sourceDate);
				sourceDate = toFormat.format(date);
			} catch (ParseException e) {
				Log.i(TAG, e.getMessage());
			}
		}
		return sourceDate;
	}

	public static SimpleDateFormat getZoneFormat() {

		// Built on the first call only; later calls return the same instance.
		if (mZoneFormatter == null) {
			mZoneFormatter = DateUtils.getDateFromatByPattern(ZONE_PATTER);
		}

		return mZoneFormatter;
	}

	/**
	 * Uses the default locale; getDateFormat takes the locale from the caller instead.
	 */
	public static SimpleDateFormat getDateFromatByPattern(String pattern) {
		return new SimpleDateFormat(pattern);
	}

	public static SimpleDateFormat getDateFormat(String pattern, Locale locale) {
		return new SimpleDateFormat(pattern, locale);
	}

	/**
	 * Formats the current moment in the default time zone as yyyy-MM-dd HH:mm:ss.
	 */
	public static String getCurrentTime() {
		return getCurrentTimeToTargetPattern(ALL_PATTER);
	}

	/**
	 * 
	 * @param targetPattern
	 * @return 当前时间的字符串
	 */
	public static String getCurrentTimeToTargetPattern(String targetPattern) {
		Date dt = new Date();
		SimpleDateFormat sdf = DateUtils.getDateFromatByPattern(targetPattern);
		return sdf.format(dt);
	}
}
