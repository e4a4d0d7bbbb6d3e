package com.huawei.echannel.orderquery.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.huawei.echannel.orderquery.R;
import com.huawei.echannel.utils.EDateUtils;
import com.huawei.echannel.utils.log.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类.<br> 
 */
@SuppressLint("SimpleDateFormat")
public final class DateUtils {

    /** The Constant TAG. */
    private static final String TAG = "DateUtils";

    /**
     * Instantiates a new date utils.
     */
    private DateUtils() {
    }

    /**
     * 日期转换.
     *
     * @param dateStr the date
     * @param oldType the old type
     * @param newType the new type
     * @return the string
     */
    public static String dateFormat(String dateStr, String oldType,
            String newType) {
        return EDateUtils.dateFormat(dateStr, oldType, newType);
    }

    /**
     * 得到当前时间.
     *
     * @return the current time
     */
    public static String getCurrentTime() {
        return EDateUtils.getCurrentTime();
    }

    /**
     * 返回星期.
     * 
     * @return the week date
     */
    @SuppressLint("SimpleDateFormat")
    public static String getWeekDate() {
        return EDateUtils.getWeekDate();
    }

    /**
     * 返回日期.
     * 
     * @return the now date
     */
    public static String getNowDate() {
        return EDateUtils.getNowDate();
    }
    
    /**
     * Gets the date.
     *
     * @return the now date
     */
    public static String getNowDateTime() {
    	return getCurrentTimeToTargetPattern("yyyy-MM-dd HH:mm:ss");
    }
    
    /**
     * 
     * <p>Method :getCurrentTimeToTargetPattern
     * @return the current time in the given pattern
     *
     */
    public static String getCurrentTimeToTargetPattern(String targetPattern) {
        Date dt = new Date();
        SimpleDateFormat sdf = EDateUtils.getDateFromatByPattern(targetPattern);
        return sdf.format(dt);
    }

   

    /**
     * Get the date 2 months.
     * 
     * @return
     */
    public static String getLastDate2() {
        return EDateUtils.getLastDate2();
    }

    /**
     * Get the date 3 months.
     * 
     * @return
     */
    public static String getLastThreeDate() {
        return EDateUtils.getLastThreeDate();
    }

    /**
     * Get 6 months
     * @return
     */
    public static String getLastSixDate() {
    	return EDateUtils.getHalfYearDate();
    }

    /**
     * 获取两个日期之间的间隔天数.
     * 
     * @param smdate
     *            较小的时间
     * @param afterDate
     *            较大的时间
     * @return 相差天数
     */
    public static int daysBetween(String smdate, String afterDate) {
        int days = -1;
        try {
            // The two strings must match this pattern, or -1 is returned.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(sdf.parse(smdate));
            long fromMillis = calendar.getTimeInMillis();
            calendar.setTime(sdf.parse(afterDate));
            long toMillis = calendar.getTimeInMillis();
            // Integer division drops partial days, so two times 36 hours apart give 1.
            long betweenDasys = (toMillis - fromMillis) / (1000 * 3600 * 24);
            days = Integer.parseInt(String.valueOf(betweenDasys));
        } catch (Exception e) {
        }
        return days;
    }
    /**
     * getCommandTime
     * @param context
     * @param chuanruTime	传入的时间，毫秒部分以"."分隔
     * @return
     * 返回时间-格式为：0-30分钟、30-60分钟、1-24小时、显示：yyyy/MM/dd
     */
    public static String getCommandTime(Context context,String chuanruTime) {
    	
    	Date chuTime = null;
    	Date nowTime = new Date();
    	String nowTimeStr = "";
    	// The input must contain a "." before the milliseconds. Without one, indexOf returns -1
    	// and substring throws.
    	int i = chuanruTime.indexOf(".");
    	chuanruTime = chuanruTime.substring(0,i);//去了毫秒
    	// Removes the first run of letters, such as a separating "T". "yyyy-MM-ddTHH:mm:ss" then
    	// matches the parse pattern below.
    	chuanruTime = chuanruTime.replaceFirst("[A-z]+", "").trim();//去掉字母
    	SimpleDateFormat simpleAndFormat = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
    	String chanTime = "";
		try {
			chuTime = simpleAndFormat.parse(chuanruTime);
			// Formatting and reparsing the current time drops its milliseconds, so both times are
			// compared in whole seconds.
			nowTimeStr = simpleAndFormat.format(nowTime);
			nowTime = simpleAndFormat.parse(nowTimeStr);
			long start = nowTime.getTime();
			long end = chuTime.getTime();
			long lagTime = start - end;
			//单位毫秒
			if(0 < lagTime && 30*60*1000 >= lagTime){
				chanTime = (int)Math.floor((double)lagTime /60000D) + " " + context.getResources().getString(R.string.minutes_ago);
			}else if(30*60*1000 < lagTime && 60*60*1000 >= lagTime){
				// Every lag from 30 to 60 minutes shows a fixed 30.
				chanTime = (int)Math.floor(30D) + " " + context.getResources().getString(R.string.minutes_ago);
			}else if(60*60*1000 < lagTime && 24*60*60*1000 >= lagTime){
				// Hours are floored, so a 90-minute lag shows "1".
				chanTime = (int)Math.floor((double)lagTime/(3600D*1000D)) + " " + context.getResources().getString(R.string.hours_ago);
			}else{
				chanTime = new SimpleDateFormat("yyyy/MM/dd").format(chuTime);
			}
		} catch (ParseException e) {
			// When parsing fails, the method returns an empty string.
			LogUtils.logTest(TAG, Log.getStackTraceString(e));
		}
    	
		return chanTime;
    	
    }
    
}
