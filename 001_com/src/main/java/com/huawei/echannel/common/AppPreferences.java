/*
 * Static facade over the Preferences store for app settings and login data. Some keys are global,
 * such as language, first-run flag, login name, password, customer code and device ids. Others are
 * per user: auto-login and the notification, night-mode and auto-cancel switches are stored under
 * keys that getKey prefixes with the cached lower-case login name. The user name is cached in a
 * static field that saveLoginName fills or that getKey fills lazily from the store. Saving the
 * login name should therefore come before per-user reads and writes, or they land under whatever
 * name is stored. isLoginInChina is the exception: it reads a SharedPreferences file directly
 * instead of going through Preferences.
 */
package com.huawei.echannel.common;

import android.annotation.SuppressLint;
import android.content.Context;

import com.huawei.echannel.App;
import com.huawei.echannel.utils.Preferences;
import com.huawei.echannel.utils.language.IntererLanguageUtil;

/**
 * 
 * function:  存储应用的系统配置信息
 */
@SuppressLint("DefaultLocale")
public abstract class AppPreferences {
	
	/**
	 * APP 语言类型
	 */
	public static final String SETTING_APP_LANGUAGE = "app_language";
	
	/**
	 * app 首次运行时的标志
	 */
	public static final String IS_FRIST_RUN = "is_frist_run";
	
	/**
	 * app 上传app server 语言更新结果返回值
	 */
	public static final String UPLOAD_LANGUAGE_RESULT = "upload_language_result";

	/**
	 * app是否是中国登陆
	 */
	public static final String IS_CHINA = "is_China";
	
	private static final String SETTING_AUTO_CANCEL = "setting_auto_cancel";
	
    private static final String SETTING_NIGHT_MODEL = "setting_night_model";
	
	private static final String SETTING_CLOSE_ALL = "setting_close_all";
	
	private static final String SETTING_ONLY_NOTIFY_FOCUS = "setting_only_notify_focus";
	
	private static final String IS_AUTO_LOGIN ="is_auto_login";
	
	private static final String LOGIN_NAME = "login_name";
	
	private static final String LOGIN_PASS ="login_pass";
	
	private static final String DEVICE_USER_ID="DEVICE_USER_ID";
	
	private static final String DEVICE_CHANNEL_ID="DEVICE_CHANNEL_ID";
	
	/** 默认消息提醒设置状态 **/
	private static final boolean DEFAULT_VALUE_SETTING_STATUS = false;
	
	/**
	 * Holds the lower-cased login name used as the prefix in getKey. It is set by saveLoginName or
	 * lazily from the stored login name.
	 */
	private static String userName;
	
	private static String userPwd;
	
	
	/**
	 * 用户的第一次登陆
	 */
	public static final String IS_FIRST_LOGIN="is_first_login";
	
	public static final String IS_HISTORY_DATA="is_history_data";
	
	/**
	 * 设置是否是第一次运行
	 * @param isFirst
	 */
	public static void setFirstRuning(String isFirst){
		Preferences.put(IS_FRIST_RUN, isFirst);
	}
	
	/**
	 * 设置应用语言类型
	 * @param language
	 */
	public static void setLanguage(String language) { 
		Preferences.put(SETTING_APP_LANGUAGE, language);
		// the plug-ins and the host's splash, guide and sign-in read the choice from the shared store
		IntererLanguageUtil.setAppLanguage(language);
	}
	
	/**
	 * 获取应用语言类型 默认zh
	 * @return
	 */
	public static String getLanguage(){
		// When nothing has been saved the language is "zh".
		return Preferences.getValue(SETTING_APP_LANGUAGE,"zh");
	}
	
	/**
	 * 获取上传语言更新的结果值
	 * @return
	 */
	public static String getLanugeResult() { 
		return Preferences.getValue(UPLOAD_LANGUAGE_RESULT);
	}
	
		
	/**
	 * 设置上传语言更新的结果值
	 * @param result
	 */
	public static void setLanugeResult(String result) { 
		Preferences.put(UPLOAD_LANGUAGE_RESULT,result);
	}
	
	
	/**
	 * 保存自动登陆值
	 * @param isAutoLogin
	 */
	public static void setAutoLogin(boolean isAutoLogin){
		// The flag goes under the per-user key, so each login name keeps its own auto-login
		// setting.
		Preferences.put(getKey(IS_AUTO_LOGIN), isAutoLogin);
	}
	
	/**
	 * 获取是否自动登陆
	 * @return
	 */
	public static boolean isAutoLogin(){
		return Preferences.getBoolean(getKey(IS_AUTO_LOGIN), false);
	}
	
	
	/**
	 * 获取用户的第一次登陆标志
	 * @return
	 */
	public static String isFirstLogin(){
		return Preferences.getValue(IS_FIRST_LOGIN);
	}
	
	/**
	 * 保存登陆名
	 */
	public static void saveLoginName(String loginName){
		if(loginName!=null){
			// The name is lower-cased both in storage and in the cache. For example "AbC" is
			// stored as "abc", so per-user keys do not depend on letter case.
			Preferences.put(LOGIN_NAME, loginName.toLowerCase());
			userName = loginName.toLowerCase();
		}
	}
	
	
	/**
	 * 获取登陆名称
	 * @return
	 */
	public static String getLoginName(){
		return Preferences.getValue(LOGIN_NAME);
	}


	
	/**
	 * 保存登陆密码
	 */
	public static void saveLoginPass(String loginPass){
		if(loginPass!=null){
			Preferences.put(LOGIN_PASS, loginPass);
			userPwd = loginPass;
		}
	}
	
	/**
	 * 保存KHM
	 */
	public static void saveKHM(String khm){
		if(khm!=null){
			Preferences.put("customer_code", khm);
		}
	}
	
	/**
	 * 获取KHM
	 * @return
	 */
	public static String getKHM(){
		return Preferences.getValue("customer_code");
	}
	
	
	/**
	 * 获取登陆密码
	 * @return
	 */
	public static String getLoginPass(){
		return Preferences.getValue(LOGIN_PASS);
	}
	
	/**
	 * 设置是否接收关闭所有消息的提醒设置
	 * @param status
	 */
	public static void saveCloseAllNotifySetting(Object status) {
		// status is normalised by getSetValue before storing, so a String "N" or null is saved as
		// false.
		Preferences.put(getKey(SETTING_CLOSE_ALL), getSetValue(status));
	}

	
	/**
	 * 获取是否接收关闭所有消息的提醒设置
	 * @return
	 */
	public static boolean isGetCloseAllNotifySetting() {
		return Preferences.getBoolean(getKey(SETTING_CLOSE_ALL), DEFAULT_VALUE_SETTING_STATUS);
	}
	
	
	/**
	 * 设置夜间模式设置
	 * @param status
	 */
	public static void saveNightModelSetting(Object status) {
		Preferences.put(getKey(SETTING_NIGHT_MODEL), getSetValue(status));
	}

	/**
	 * 获取夜间模式设置
	 * @return
	 */
	public static boolean isGetNightModelSetting() {
		return Preferences.getBoolean(getKey(SETTING_NIGHT_MODEL),DEFAULT_VALUE_SETTING_STATUS);
	}
	
	
	/**
	 * 设置自动取消设置
	 * @param status
	 */
	public static void saveAutoCancelSetting(Object status) {
		Preferences.put(getKey(SETTING_AUTO_CANCEL), getSetValue(status));
	}

	
	/**
	 * 获取自动取消设置
	 * @return
	 */
	public static boolean isGetAutoCancelSetting() {
		return Preferences.getBoolean(getKey(SETTING_AUTO_CANCEL), DEFAULT_VALUE_SETTING_STATUS);
	}
	
	/**
	 * 设置仅关心接口发送的订单提醒设置
	 * @param status
	 */
	public static void saveOnlyNotifyFocusSetting(Object status) {
		Preferences.put(getKey(SETTING_ONLY_NOTIFY_FOCUS), getSetValue(status));
	}

	
	/**
	 * 获取仅关心接口发送的订单提醒设置
	 * @return
	 */
	public static boolean isGetOnlyNotifyFocusSetting() {
		return Preferences.getBoolean(getKey(SETTING_ONLY_NOTIFY_FOCUS), DEFAULT_VALUE_SETTING_STATUS);
	}
	
	
	
	/**
	 * 获取当前存储的KEY
	 * @param setKey
	 * @return
	 */
	public static String getKey(String setKey){
		// 防止userName引用为null
		if(userName == null || userName.length() == 0){
			// The name is refreshed from storage only when the cache is null or empty. Once set,
			// it stays until saveLoginName replaces it.
			userName = getLoginName();
		}
		// For example, with login name "abc", setting_night_model becomes the key
		// "abc_setting_night_model".
		return userName + "_" + setKey;
	}
	
	
	/**
	 * 获取设置的值
	 * @param value
	 * @return
	 */
	public static boolean getSetValue(Object value) {
		// null maps to false. A String is false only when it is exactly "N", so "n", "Y" or "" all
		// give true. A Boolean is returned as is.
		if (value == null) {
			return false;
		}
		if (value instanceof String) {
			return !"N".equals((String) value);
		} else if (value instanceof Boolean) {
			return (Boolean) value;
		}
		return (Boolean) value;
	}
	
	 /**
	 * 获取最后一条消息的时间
	 * @return
	 */
	public static String getChatLateDateForName(){
		// The timestamp is stored under the login name itself as the key, not under a prefixed key
		// from getKey.
		return Preferences.getValue(getLoginName());
	}
	
	
	/**
	 * 设置最后一条消息的时间
	 * @param date
	 */
	 public static void setChatLiveLateDate(String date){
		 // The date is a millisecond count as text; it is trimmed, parsed and advanced by one
		 // second. For example " 1500 " is stored as "2500". Non-numeric text makes Long.valueOf
		 // throw NumberFormatException.
		 long milliseconds = Long.valueOf(date.trim())+1000;
		 Preferences.put(getLoginName(), milliseconds+"");
	 }

	 
	 /**
	  * 保存用户id
	  * @param userId
	  */
	 public static void saveDeviceUserId(String userId){
		 Preferences.put(DEVICE_USER_ID, userId);
	 }
	 
	 /**
	  * 保存设备渠道id
	  * @param channelId
	  */
	 public static void saveDeviceChannelId(String channelId){
		 Preferences.put(DEVICE_CHANNEL_ID, channelId);
	 }
	 
	 /**
	  * 获取设备渠道id
	  * @return
	  */
	 public static String getDeviceChannelId(){
		 return Preferences.getValue(DEVICE_CHANNEL_ID);
	 }
	 
	 /**
	  * 获取设备用户id
	  * @return
	  */
	 public static String getDeviceUserId(){
		 return Preferences.getValue(DEVICE_USER_ID);
	 }

	 /**
	  * 判断是否在国内登陆
	  * @return
	  */
	public static boolean isLoginInChina() {
		// This reads the private file "echannel_prefs" directly rather than going through
		// Preferences, and returns true when "is_China" has never been written.
		return App.getInstance_2().getSharedPreferences("echannel_prefs", Context.MODE_PRIVATE).getBoolean("is_China", true);
	}
	 
	
}
