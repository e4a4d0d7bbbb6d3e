/*
 * Static accessors over the shared Preferences store for login name and password, language,
 * customer code, device ids, a chat marker and four notification switches. Auto-login and the
 * notification switches are kept per user: getKey prefixes the key with the lowercased login name
 * cached in a static field, loading it from storage when the cache is empty. For that reason
 * saveLoginName should run before per-user reads for a newly signed-in user. isLoginInChina alone
 * bypasses Preferences and reads the echannel_prefs file directly.
 */
package com.huawei.echannel.provisibility.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.huawei.echannel.provisibility.ProVisibilityApp;
import com.huawei.echannel.utils.Preferences;

/**
 * 功能描述：本地缓存工具类<br>
 * 
 */
@SuppressLint("DefaultLocale")
public abstract class AppPreferences {

	private static final String IS_AUTO_LOGIN = "is_auto_login"; // 是否自动登录
	private static final String LOGIN_NAME = "login_name"; // 登录的用户名
	private static final String LOGIN_PASS = "login_pass"; // 登录的密码
	public static final String IS_FIRST_LOGIN = "is_first_login"; // 第一次登录
	public static final String UPLOAD_LANGUAGE_RESULT = "upload_language_result"; //上传语言结果
	public static final String IS_FRIST_RUN = "is_frist_run";
	public static final String SETTING_APP_LANGUAGE = "app_language";
	private static final String SETTING_CLOSE_ALL = "setting_close_all";
	private static final String SETTING_NIGHT_MODEL = "setting_night_model";
	private static final String SETTING_AUTO_CANCEL = "setting_auto_cancel";
	private static final String SETTING_ONLY_NOTIFY_FOCUS = "setting_only_notify_focus";
	public static final String IS_CHINA = "is_China";
	public static final String IS_HISTORY_DATA = "is_history_data";
	
	private static final String DEVICE_USER_ID = "DEVICE_USER_ID";
	private static final String DEVICE_CHANNEL_ID = "DEVICE_CHANNEL_ID";

	public static void setFirstRuning(String approve) {
		Preferences.put(IS_FRIST_RUN, approve);
	}

	public static void setLanguage(String language) {
		Preferences.put(SETTING_APP_LANGUAGE, language);
	}

	public static String getLanguage() {
		// Falls back to "zh" when no language has been saved.
		return Preferences.getValue(SETTING_APP_LANGUAGE, "zh");

	}
	
	public static String getLanugeResult() {
		return Preferences.getValue(UPLOAD_LANGUAGE_RESULT);
	}
	
	public static void setLanugeResult(String lanugeResult) {
		Preferences.put(UPLOAD_LANGUAGE_RESULT, lanugeResult);
	}

	public static void setAutoLogin(boolean isAutoLogin) {
		Preferences.put(getKey(IS_AUTO_LOGIN), isAutoLogin);
	}

	public static boolean isAutoLogin() {
		return Preferences.getBoolean(getKey(IS_AUTO_LOGIN), false);
	}

	public static String isFirstLogin() {
		return Preferences.getValue(IS_FIRST_LOGIN);
	}

	/**
	 * Stores and caches the lowercased name, so per-user keys built afterwards use it without
	 * reading storage; a null name changes nothing.
	 */
	public static void saveLoginName(String loginName) {
		if (loginName != null) {
			Preferences.put(LOGIN_NAME, loginName.toLowerCase());
			userName = loginName.toLowerCase();
		}
	}

	public static String getLoginName() {
		return Preferences.getValue(LOGIN_NAME);
	}

	public static void saveLoginPass(String loginPass) {
		// A null password is ignored and the previous one stays stored.
		if (loginPass != null) {
			Preferences.put(LOGIN_PASS, loginPass);
			userPwd = loginPass;
		}
	}


	public static void saveKHM(String customerCode){
		if(customerCode != null){
			Preferences.put("customer_code", customerCode);
		}
	}
	
	public static String getKHM(){
		return Preferences.getValue("customer_code");
	}


	public static String getLoginPass() {
		return Preferences.getValue(LOGIN_PASS);
	}

	/**
	 * Stored under a per-user key as the boolean from getSetValue; the matching read defaults to
	 * false when nothing has been saved.
	 */
	public static void saveCloseAllNotifySetting(Object obj) {
		Preferences.put(getKey(SETTING_CLOSE_ALL), getSetValue(obj));
	}

	public static boolean isGetCloseAllNotifySetting() {
		return Preferences.getBoolean(getKey(SETTING_CLOSE_ALL), DEFAULT_VALUE_SETTING_STATUS);
	}

	public static void saveNightModelSetting(Object obj) {
		Preferences.put(getKey(SETTING_NIGHT_MODEL), getSetValue(obj));
	}

	public static boolean isGetNightModelSetting() {
		return Preferences.getBoolean(getKey(SETTING_NIGHT_MODEL), DEFAULT_VALUE_SETTING_STATUS);
	}

	public static void saveAutoCancelSetting(Object obj) {
		Preferences.put(getKey(SETTING_AUTO_CANCEL), getSetValue(obj));
	}

	public static boolean isGetAutoCancelSetting() {
		return Preferences.getBoolean(getKey(SETTING_AUTO_CANCEL), DEFAULT_VALUE_SETTING_STATUS);
	}

	public static void saveOnlyNotifyFocusSetting(Object obj) {
		Preferences.put(getKey(SETTING_ONLY_NOTIFY_FOCUS), getSetValue(obj));
	}

	public static boolean isGetOnlyNotifyFocusSetting() {
		return Preferences.getBoolean(getKey(SETTING_ONLY_NOTIFY_FOCUS), DEFAULT_VALUE_SETTING_STATUS);
	}

	/**
	 * Example: cached name "user1" and name setting_close_all give "user1_setting_close_all". The
	 * cache is reused until saveLoginName replaces it, and if the name is still null,
	 * String.valueOf makes the prefix "null".
	 */
	public static String getKey(String name) {
		if (userName == null || userName.length() == 0) {
			userName = getLoginName();
		}
		return new StringBuilder(String.valueOf(userName)).append("_").append(name).toString();
	}

	private static String userName;
	private static String userPwd;
	private static final boolean DEFAULT_VALUE_SETTING_STATUS = false;

	/**
	 * Null gives false, the string "N" gives false, any other string gives true, and a Boolean is
	 * used as it is.
	 */
	public static boolean getSetValue(Object value) {
		boolean result = false;
		if (value != null) {
			if (value instanceof String) {
				String temp = (String) value;
				result = !"N".equals(temp);
			} else if (value instanceof Boolean) {
				Boolean temp = (Boolean) value;
				result = temp;
			} else {
				Boolean temp = (Boolean) value;
				result = temp;
			}
		}
		return result;
	}

	/**
	 * The key is the login name itself, with no suffix, so this reads what setChatLiveLateDate
	 * stored for that user.
	 */
	public static String getChatLateDateForName() {
		return Preferences.getValue(getLoginName());
	}

	public static void setChatLiveLateDate(String lateDate) {
		// Parses the trimmed text as a long and stores it plus 1000, so "5000" becomes "6000";
		// text that is not a number throws NumberFormatException.
		long lDate = Long.valueOf(lateDate.trim());
		lDate = lDate + 1000;
		Preferences.put(getLoginName(), String.valueOf(lDate));
	}
	
	
	public static void saveDeviceUserId(String deviceUserId){
		Preferences.put(DEVICE_USER_ID, deviceUserId);
	}
	
	public static void saveDeviceChannelId(String deviceChannelId){
		Preferences.put(DEVICE_CHANNEL_ID, deviceChannelId);
	}

	public static String getDeviceChannelId(){
		return Preferences.getValue(DEVICE_CHANNEL_ID);
	}
	
	public static String getDeviceUserId(){
		return Preferences.getValue(DEVICE_USER_ID);
	}
	
	/**
	 * Reads echannel_prefs directly and returns true when the flag has never been set.
	 */
	public static boolean isLoginInChina(){
		return ProVisibilityApp.getInstance().getSharedPreferences("echannel_prefs", Context.MODE_PRIVATE)
				.getBoolean(IS_CHINA, true);
	}
}
