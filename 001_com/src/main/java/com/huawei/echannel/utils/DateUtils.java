/*
 * Converts between date strings, Date objects and epoch milliseconds using SimpleDateFormat
 * patterns, and builds strings for dates relative to now. Three formatters are created lazily and
 * kept in public static fields by their getters, but the conversion and relative-date methods
 * build a fresh formatter on every call, either through getDateFromatByPattern or from a literal
 * pattern. String inputs are first checked with StringUtils.isEmptyOrNull. Every ParseException is
 * caught and logged, and the method then returns the input string or a default result instead of
 * throwing. Except for getDateFormat, formatters use the device's default locale and time zone.
 */
package com.huawei.echannel.utils;

import android.annotation.SuppressLint;
import android.util.Log;

import com.huawei.mjet.utility.LogTools;
import com.huawei.mjet.utility.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The lint suppression covers every SimpleDateFormat in this class that is built without a Locale.
 */
@SuppressLint("SimpleDateFormat")
public final class DateUtils {
	
	/**
	 * 禁止
	 */
	private DateUtils() {

	}
	
	public static final String ALL_PATTER = "yyyy-MM-dd HH:mm:ss";
	public static final String LONG_PATTER = "yyyy-MM-dd";

	public static final String SHORT_PATTER = "MM/dd/yyyy";
	private static final String TAG = "DateUtils";
	/**
	 * Stays null until getLongFormat first runs; being public and non-final, it can be replaced by
	 * any caller, and the getter then returns the replacement.
	 */
	public static SimpleDateFormat mLongFormatter;
	public static SimpleDateFormat mShortFormatter;
	public static final String ZONE_PATTER = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
	public final static String NO_YYANDSS_PATTER = "MM-dd HH:mm";
	public static SimpleDateFormat mZoneFormatter;
	
	/**
	 * 获取yyyy-MM-dd date formater
	 * 
	 * @return
	 */
	public static SimpleDateFormat getLongFormat() {
		// The formatter is built only on first use and the same instance is returned afterward, so
		// a caller that changes its settings, such as time zone or leniency, changes them for
		// every other user.
		if (mLongFormatter == null) {
			mLongFormatter = getDateFromatByPattern(LONG_PATTER);
		}
		return mLongFormatter;
	}
	
	public static SimpleDateFormat getShortFormat() {
		if (mShortFormatter == null) {
			mShortFormatter = getDateFromatByPattern(SHORT_PATTER);
		}
		return mShortFormatter;
	}
	
	public static SimpleDateFormat getZoneFormat() {
		if (mZoneFormatter == null) {
			mZoneFormatter = getDateFromatByPattern(ZONE_PATTER);
		}
		return mZoneFormatter;
	}
	
	/**
	 * 获取自定义的date formater
	 * 
	 * @param pattern
	 * @return
	 */
	public static SimpleDateFormat getDateFromatByPattern(String pattern) {
		// Each call returns a new instance, unshared with the cached fields.
		return new SimpleDateFormat(pattern);
	}
	
	public static SimpleDateFormat getDateFormat(String pattern, Locale locale) {
		return new SimpleDateFormat(pattern, locale);
	}
	
	/**
	 * 解析zone类型日期
	 * 
	 * @param dateStr
	 * @return
	 */
	public static String parseZonePattern(String dateStr) {
		// Rewrites a timestamp with milliseconds and a numeric offset such as +0800 into
		// yyyy-MM-dd HH:mm:ss in the device's zone; empty input, and input that fails to parse,
		// come back unchanged.
		SimpleDateFormat beforeFormat = null;
		SimpleDateFormat dateFormat = null;
		
		if (!StringUtils.isEmptyOrNull(dateStr)) {
			beforeFormat = getDateFromatByPattern(ZONE_PATTER);
			dateFormat = getDateFromatByPattern(ALL_PATTER);
			
			try {
				dateStr = dateFormat.format(beforeFormat.parse(dateStr));
			} catch (ParseException e) {
				LogTools.e(e);
			}
		}
		
		return dateStr;
	}
	
	/**
	 * Reads dateStr as yyyy-MM-dd HH:mm:ss and writes it in targetPattern, so with LONG_PATTER the
	 * time part is dropped; empty input and parse failures return dateStr as given.
	 */
	public static String parseDate(String dateStr, String targetPattern) {
		SimpleDateFormat beforeFormat = null;
		SimpleDateFormat dateFormat = null;
		
		if (!StringUtils.isEmptyOrNull(dateStr)) {
			beforeFormat = getDateFromatByPattern(ALL_PATTER);
			dateFormat = getDateFromatByPattern(targetPattern);
			
			try {
				dateStr = dateFormat.format(beforeFormat.parse(dateStr));
			} catch (ParseException e) {
				LogTools.e(e);
			}
		}
		
		return dateStr;
	}
	
	/**
	 * Same conversion with both patterns supplied by the caller; on a parse failure the exception
	 * message is logged and dateStr is returned unchanged.
	 */
	public static String dateFormat(String dateStr, String oldType, String newType) {
		Date date;
		if (!StringUtils.isEmptyOrNull(dateStr)) {
			SimpleDateFormat sdf1 = getDateFromatByPattern(oldType);
			SimpleDateFormat sdf2 = getDateFromatByPattern(newType);
			try {
				date = sdf1.parse(dateStr);
				dateStr = sdf2.format(date);
			} catch (ParseException e) {
				Log.i(TAG, e.getMessage());
			}
		}
		return dateStr;
	}
	
	public static int getApartDatys(String firstDate, String secondDate) {
		int days = 0;
		// Counts whole days from firstDate to secondDate, both yyyy-MM-dd; the result is 0 when
		// either is empty, when parsing fails, or when secondDate is the earlier one.
		if (!StringUtils.isEmptyOrNull(firstDate)
				&& !StringUtils.isEmptyOrNull(secondDate)) {
		
			long between_days = 0;
			SimpleDateFormat sdf = getDateFromatByPattern(LONG_PATTER);
			try {
				Calendar cal = Calendar.getInstance();
				cal.setTime(sdf.parse(firstDate));
				// Adding each date's zone and DST offsets moves local midnight onto a UTC day
				// boundary, so the division counts calendar days: two dates two days apart give
				// 172800000 / 86400000 = 2.
				long time1 = cal.getTimeInMillis() + cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
				cal.setTime(sdf.parse(secondDate));
				long time2 = cal.getTimeInMillis() + cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
				between_days = (time2 - time1) / (1000 * 3600 * 24);
			} catch (ParseException e) {
				LogTools.e(e);
			}
			
			// A negative difference is clamped to 0 right after this conversion.
			days = Integer.parseInt(String.valueOf(between_days));
			if (days < 0) {
				days = 0;
			}
		}
		return days;
	}
	
	public static String getCurrentTime() {
		return getCurrentTimeToTargetPattern(ALL_PATTER);
	}
	
	/**
	 * 获取当前时间，并按照targetPattern解析
	 * 
	 * @param targetPattern
	 * @return
	 */
	public static String getCurrentTimeToTargetPattern(String targetPattern) {
		Date dt = new Date();
		SimpleDateFormat sdf = getDateFromatByPattern(targetPattern);
		return sdf.format(dt);
	}
	
	public static boolean isExceedToday(String dateStr) {
		boolean isExceed = false;
		SimpleDateFormat sdf = null;
		Date currentDate = null;
		if (!StringUtils.isEmptyOrNull(dateStr)) {
			sdf = getDateFromatByPattern(LONG_PATTER);
			currentDate = new Date();
			try {
				// Formatting and reparsing now drops the time of day and leaves local midnight, so
				// today's date gives false and only strictly earlier days give true.
				currentDate = sdf.parse(sdf.format(currentDate));
				Date inputDate = sdf.parse(dateStr);
				isExceed = inputDate.before(currentDate);
			} catch (ParseException e) {
				LogTools.e(e);
			}
		}
		return isExceed;
	}
	
	/** 时间转换
	 * @param time
	 * @return
	 */
	public static String dateTimeFormat(long time) {
		long reviewTime = time;
		// A 10-digit value is read as seconds and multiplied by 1000; any other length, such as 13
		// digits, is taken as milliseconds already.
		if (String.valueOf(reviewTime).length() == 10) {
			reviewTime = reviewTime * 1000;
		}
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(reviewTime);
		Date currentDate = new Date();
		SimpleDateFormat format = getDateFromatByPattern(LONG_PATTER);
		String date = format.format(currentDate);
		// Splitting the formatted yyyy-MM-dd on '-' gives today's year, 1-based month and day,
		// which match the values taken from the calendar below, where MONTH is 0-based and gets
		// +1.
		String[] nowdates = date.split("-");

		int curyear = Integer.parseInt(nowdates[0]);
		int curmonth = Integer.parseInt(nowdates[1]);
		int curday = Integer.parseInt(nowdates[2]);

		int year = calendar.get(Calendar.YEAR);
		int month = (calendar.get(Calendar.MONTH)+1);
		int day = calendar.get(Calendar.DATE);

		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);

		StringBuilder sb = new StringBuilder();
		// Same day shows HH:mm, another day of the same year shows MM/dd, and any other year shows
		// MM/dd/yyyy; a time of 9:05 today gives 09:05.
		if (curyear == year && curmonth == month && curday == day) {
			sb.append(zeroFormat(hour)).append(":").append(zeroFormat(minute));
		} else if (curyear == year) {
			sb.append(zeroFormat(month)).append("/").append(zeroFormat(day));
		} else {
			sb.append(zeroFormat(month)).append("/").append(zeroFormat(day)).append("/").append(year);
		}
		
		return sb.toString();
	}
	
	public static String zeroFormat(int value) {
		// Only 0 to 9 get a leading zero: 5 gives 05, 12 gives 12, and a negative such as -3 is
		// returned without padding.
		if (value >= 0 && value <= 9) {
			return "0" + value;
		} else {
			return value + "";
		}
	}
	
	public static boolean contrastTimes(String firstDate, String secondDate, int seconds) {
		// True when secondDate is at least seconds after firstDate, both in ALL_PATTER; 90 seconds
		// apart with seconds 60 gives true. Empty input also gives true.
		boolean result = true;
		
		if (!StringUtils.isEmptyOrNull(firstDate)
				&& !StringUtils.isEmptyOrNull(secondDate)) {
			
			long between_s = 0;
			SimpleDateFormat sdf = getDateFromatByPattern(ALL_PATTER);
			try {
				Calendar cal = Calendar.getInstance();
				cal.setTime(sdf.parse(firstDate));
				long time1 = cal.getTimeInMillis();
				cal.setTime(sdf.parse(secondDate));
				long time2 = cal.getTimeInMillis();
				// Division truncates, so a gap of 59.9 seconds counts as 59; after a parse failure
				// the gap stays 0 and the result is 0 >= seconds.
				between_s = (time2 - time1) / 1000;
			} catch (ParseException e) {
				Log.i(TAG, e.getMessage());
			}
			result = between_s >= seconds;
			
		}
		return result;
	}
	
	public static String getNowDate() {
		return getCurrentTimeToTargetPattern(LONG_PATTER);
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String getWeekDate() {
		Calendar ca = Calendar.getInstance();
		// Seven days before now, date only.
		ca.add(Calendar.DATE, -7);
		return new SimpleDateFormat("yyyy-MM-dd").format(ca.getTime());
	}
	
	public static String getLastDate1() {
		Calendar ca = Calendar.getInstance();
		
		// One month back and then one more day; starting from the 15th this gives the 14th of the
		// previous month.
		ca.add(Calendar.MONTH, -1);
		ca.add(Calendar.DATE, -1);
		
		return new SimpleDateFormat("yyyy-MM-dd").format(ca.getTime());
	}
	
	public static String getThreeMonthsAgoDate() {
		Calendar ca = Calendar.getInstance();
		ca.add(Calendar.MONTH, -3);
		ca.add(Calendar.DATE, -1);
		return new SimpleDateFormat("yyyy-MM-dd").format(ca.getTime());
	}
	
	public static String getLastDate2() {
		Calendar ca = Calendar.getInstance();
		ca.add(Calendar.MONTH, -1);
		return new SimpleDateFormat("yyyy-MM-dd").format(ca.getTime());
	}
	
	public static String getLastThreeDate() {
		Calendar ca = Calendar.getInstance();
		ca.add(Calendar.MONTH, -3);
		return new SimpleDateFormat("yyyy-MM-dd").format(ca.getTime());
	}
	
	public static String getLastSixDate() {
		Calendar ca = Calendar.getInstance();
		ca.add(Calendar.MONTH, -6);
		return new SimpleDateFormat("yyyy-MM-dd").format(ca.getTime());
	}
	
	public static String getLastYearDate() {
		Calendar ca = Calendar.getInstance();
		// The result is one month and then five years before now, date only.
		ca.add(Calendar.MONTH, -1);
		ca.setTime(ca.getTime());
		ca.add(Calendar.YEAR, -5);
		return new SimpleDateFormat("yyyy-MM-dd").format(ca.getTime());
	}

	/**
	 * 一周以前
	 */
	public static String getPreviousWeekDate() {
		Calendar ca = Calendar.getInstance();
		ca.add(Calendar.DATE, -7);
		// The same instant as getWeekDate, with the time of day kept in ALL_PATTER form.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(ca.getTime());
	}
	
	/**
	 * long 转化成 时间字符串
	 * @param longTime long 或数字字符串
	 * @param pattern 解析格式 
	 * @return 日期字符串
	 */
	public static String parseLongToString(Object longTime, String pattern) {
		String target = "";
		long milliseconds = 0;
		Date date = null;
		// A String holding epoch milliseconds is trimmed before parsing, and a Long is used
		// directly; any other type, null included, gives an empty string. A non-numeric String
		// throws NumberFormatException, which is not caught here.
		if (longTime instanceof String) {
			String tmpTime = (String) longTime;
			milliseconds = Long.valueOf(tmpTime.trim());
			date = new Date(milliseconds);
		} else if (longTime instanceof Long) {
			milliseconds = (Long) longTime;
			date = new Date(milliseconds);
		}
		
		if (date != null) {
			target = DateUtils.getDateFromatByPattern(pattern).format(date);
		}
		return target;
	}
	
	/**
	 * 时间字符串转换为long
	 * @param logTime
	 * @return
	 */
	public static String parseStringToLong(String logTime) {
		Date date = new Date();
		try {
			// The date starts as the current time, so a string that does not parse as ALL_PATTER
			// gives now in milliseconds instead of throwing.
			date = getDateFromatByPattern(ALL_PATTER).parse(logTime);	
		} catch (ParseException e) {
			Log.i("TAG", e.getMessage());
		}
		return new StringBuilder(String.valueOf(date.getTime())).toString();	
		
	}
	
	/**
	 * long 转化成+1000毫秒 时间字符串
	 * @param longTime long 或数字字符串
	 * @param pattern 解析格式 
	 * @return 日期字符串
	 */
	public static String parseLongAddNumToString(Object longTime,
			String pattern) {
		String target = "";
		long milliseconds = 0;
		Date date = null;
		// Like parseLongToString, but the instant is moved one second later, and the String form
		// is not trimmed, so surrounding spaces make Long.valueOf throw.
		if (longTime instanceof String) {
			String tmpTime = (String) longTime;
			milliseconds = Long.valueOf(tmpTime);
			milliseconds += 1000;
			date = new Date(milliseconds);
		} else if (longTime instanceof Long) {
			milliseconds = (Long) longTime;
			milliseconds += 1000;
			date = new Date(milliseconds);
		}
		
		if (date != null) {
			target = DateUtils.getDateFromatByPattern(pattern).format(date);
		}
		return target;
	}
	public static String getOneYearDate() {
		Calendar ca = Calendar.getInstance();
		ca.add(Calendar.YEAR, +1);
		// Formatting to whole seconds and parsing back drops the sub-second part, so the returned
		// millisecond text for one year from now ends in 000.
		String strdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(ca.getTime());
		return parseStringToLong(strdate);
	}
	
	/**
	 * 获取当前时间前1年
	 * @return
	 */
	public static String getLastOneYearDate() {
		Calendar ca = Calendar.getInstance();
		ca.add(Calendar.YEAR, -1);
		return new SimpleDateFormat("yyyy-MM-dd").format(ca.getTime());
	}
}
