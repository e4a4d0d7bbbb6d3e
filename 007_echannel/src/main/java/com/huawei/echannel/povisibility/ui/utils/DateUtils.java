/*
 * Date helpers built on SimpleDateFormat and Calendar. They format the current time shifted by a
 * month or a year, turn epoch milliseconds into text and back, and reformat "yyyy-MM-dd HH:mm:ss"
 * strings into shorter patterns. A new formatter is built on every call, so none is shared between
 * threads. Every result uses the device's default time zone and locale.
 */
package com.huawei.echannel.povisibility.ui.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 功能、职责：日期工具类
 */
public class DateUtils {
    
    public static final String IS_HISTORY_DATA = "is_history_data";
    
    public static final String LONG_PATTER = "yyyy-MM-dd";
    
    public static final String NO_YYANDSS_PATTER = "MM-dd HH:mm";
    
    public static final String TODAY_PATTER = "HH:mm";
    
    public static final String ALL_PATTER = "yyyy-MM-dd HH:mm:ss";
    
    

  /**
   *    *获取当前日期的前一年   
   * @return String
   */
  public static String getLastOneYearDate() {
      // Calendar clamps the day when the target month is shorter, so 29 Feb 2024 becomes 28 Feb
      // 2023.
      Calendar ca = Calendar.getInstance();
      ca.add(Calendar.YEAR, -1);// 得到前一年
      return new SimpleDateFormat("yyyy-MM-dd").format(ca.getTime());
  }
  
  public static String getDateStr(long dateLong) {
      SimpleDateFormat smDateFormat = new SimpleDateFormat(
          ALL_PATTER);
      // 0L gives "1970-01-01 00:00:00" only when the default zone is UTC.
      Date date = new Date(dateLong);
      return smDateFormat.format(date);
  }
  
  
  /**
   * * 根据指定时间生成相应字符串
   * 
   * @param dateStr
   *          需要解析的字符串
   * @param targetPattern
   *          返回结果的格式
   * @return 解后的字符串
   */
  public static String parseDate(String dateStr, String targetPattern) {
      // The input must match ALL_PATTER. For example, "2020-03-05 14:07:09" with "MM-dd HH:mm"
      // becomes "03-05 14:07". A string that fails to parse, such as "2020-03-05" alone, is
      // returned unchanged, as are null and empty input.
      if (null == dateStr || "".equals(dateStr)) {
          return dateStr;
      }
      SimpleDateFormat beforeFormat = getDateFromatByPattern(ALL_PATTER);
      SimpleDateFormat dateFormat = null;
      dateFormat = getDateFromatByPattern(targetPattern);
      try {
          dateStr = dateFormat.format(beforeFormat.parse(dateStr));
      }
      catch (ParseException e) {

      }
      return dateStr;
  }

  public static String getLastDate2(){
      
      Calendar ca = Calendar.getInstance();  
      //过去一个月
      ca.add(Calendar.MONTH, -1);  
      String date1 = new SimpleDateFormat("yyyy-MM-dd").format(ca.getTime());
      
      return date1;
  }
  
  public static String getTodayDate() {
      Date currentDate = new Date();
      SimpleDateFormat format = getDateFromatByPattern(LONG_PATTER);
      return format.format(currentDate);
  } 
  
  public static String getOneYearDate(){
      Calendar ca = Calendar.getInstance();//得到一个Calendar的实例    
      ca.add(Calendar.YEAR, 1);//得到一年后     
      // Formatting to whole seconds and parsing back drops the milliseconds, so the result is
      // always a multiple of 1000.
      String strdate = new SimpleDateFormat(ALL_PATTER).format(ca.getTime());  
      return parseStringToLong(strdate);
  }
  
    /***
     * 将yyyy-MM-dd HH:mm:ss格式的时间字符串转换成毫秒数字符串
     *
     * @param logTime
     * @return
     */
    public static String parseStringToLong(String logTime) {
        Date date = new Date();
        try {
            // On a parse failure the current time set above is kept, so bad input yields the
            // present moment in milliseconds rather than an error.
            date = getDateFromatByPattern(ALL_PATTER).parse(logTime);
        } catch (ParseException e) {
            Log.i("TAG", e.getMessage());
        }
        return String.valueOf(date.getTime());
    }
  
  
  /**
   * 根据pattern返回SimpleDateFormat对象
   */
  public static SimpleDateFormat getDateFromatByPattern(String pattern) {
      return new SimpleDateFormat(pattern);
  }
    
    
}
