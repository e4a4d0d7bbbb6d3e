/*
 * Stores and reads app settings and login details through the Preferences helper, plus one flag
 * read directly from the echannel_prefs file. Notification, night-mode and auto-login switches are
 * kept per user: getKey prefixes their keys with the login name cached in a static field. Switch
 * values pass through getSetValue, so callers may pass strings or Booleans, and reads default to
 * false.
 */
package com.huawei.echannel.orderquery.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.huawei.echannel.orderquery.OrderQueryApp;
import com.huawei.echannel.utils.Preferences;

@SuppressLint("DefaultLocale")
public abstract class AppPreferences {
    public static final String IS_FIRST_LOGIN = "is_first_login";
    public static final String SETTING_APP_LANGUAGE = "app_language";
    public static final String IS_FRIST_RUN = "is_frist_run";
    public static final String IS_CHINA = "is_China";
    public static final String IS_HISTORY_DATA = "is_history_data";
    public static final String UPLOAD_LANGUAGE_RESULT = "upload_language_result";

    /**
     * IS_AUTO_LOGIN and the four SETTING_ keys are used only through getKey, so they are stored
     * per user; the login and device keys are global.
     */
    private static final String IS_AUTO_LOGIN = "is_auto_login";
    private static final String LOGIN_NAME = "login_name";
    private static final String LOGIN_PASS = "login_pass";
    private static final String SETTING_CLOSE_ALL = "setting_close_all";
    private static final String SETTING_NIGHT_MODEL = "setting_night_model";
    private static final String SETTING_AUTO_CANCEL = "setting_auto_cancel";
    private static final String SETTING_ONLY_NOTIFY_FOCUS = "setting_only_notify_focus";
    private static final String DEVICE_USER_ID = "DEVICE_USER_ID";
    private static final String DEVICE_CHANNEL_ID = "DEVICE_CHANNEL_ID";

    private static final boolean DEFAULT_VALUE_SETTING_STATUS = false;

    /**
     * Cached copies of the last saved login name and password; userName also serves as the
     * per-user key prefix.
     */
    private static String userName;
    private static String userPwd;

    public static void setFirstRuning(String isFirstRuning) {
        Preferences.put(AppPreferences.IS_FRIST_RUN, isFirstRuning);
    }

    public static void setLanguage(String isFirstRuning) {
        Preferences.put(AppPreferences.SETTING_APP_LANGUAGE, isFirstRuning);
    }

    public static String getLanguage() {
        // Falls back to "zh" when no language has been stored.
        return Preferences.getValue(AppPreferences.SETTING_APP_LANGUAGE, "zh");
    }

    public static String getLanugeResult() {
        return Preferences.getValue(AppPreferences.UPLOAD_LANGUAGE_RESULT);
    }

    public static void setLanugeResult(String isFirstRuning) {
        Preferences.put(AppPreferences.UPLOAD_LANGUAGE_RESULT, isFirstRuning);
    }

    public static void setAutoLogin(boolean isAutoLogin) {
        Preferences.put(getKey(AppPreferences.IS_AUTO_LOGIN), isAutoLogin);
    }

    public static boolean isAutoLogin() {
        // Reads with the same user prefix that setAutoLogin writes with, so each login name sees
        // its own value, false by default.
        return Preferences.getBoolean(getKey(AppPreferences.IS_AUTO_LOGIN), false);
    }

    public static String isFirstLogin() {
        return Preferences.getValue(AppPreferences.IS_FIRST_LOGIN);
    }

    public static void saveLoginName(String loginName) {
        // A null name is ignored, which leaves both the stored value and the cache unchanged. The
        // name is lowercased first, so "AbC" and "abc" map to the same per-user keys.
        if (loginName != null) {
            Preferences.put(LOGIN_NAME, loginName.toLowerCase());
            userName = loginName.toLowerCase();
        }
    }

    public static String getLoginName() {
        return Preferences.getValue(LOGIN_NAME);
    }

    public static void saveLoginPass(String loginPass) {
        // Null is ignored, as with the login name, and the password is stored exactly as given.
        if (loginPass != null) {
            Preferences.put(LOGIN_PASS, loginPass);
            userPwd = loginPass;
        }
    }

    public static void saveKHM(String khm) {
        if (khm != null) {
            Preferences.put("customer_code", khm);
        }
    }

    public static String getKHM() {
        return Preferences.getValue("customer_code");
    }

    public static String getLoginPass() {
        return Preferences.getValue(LOGIN_PASS);
    }

    public static void saveCloseAllNotifySetting(Object object) {
        Preferences.put(getKey(SETTING_CLOSE_ALL), getSetValue(object));
    }

    public static boolean isGetCloseAllNotifySetting() {
        return Preferences.getBoolean(getKey(SETTING_CLOSE_ALL),
                DEFAULT_VALUE_SETTING_STATUS);
    }

    public static void saveNightModelSetting(Object object) {
        Preferences.put(getKey(SETTING_NIGHT_MODEL), getSetValue(object));
    }

    public static boolean isGetNightModelSetting() {
        return Preferences.getBoolean(getKey(SETTING_NIGHT_MODEL),
                DEFAULT_VALUE_SETTING_STATUS);
    }

    public static void saveAutoCancelSetting(Object object) {
        Preferences.put(getKey(SETTING_AUTO_CANCEL), getSetValue(object));
    }

    public static boolean isGetAutoCancelSetting() {
        return Preferences.getBoolean(getKey(SETTING_AUTO_CANCEL),
                DEFAULT_VALUE_SETTING_STATUS);
    }

    public static void saveOnlyNotifyFocusSetting(Object object) {
        Preferences.put(getKey(SETTING_ONLY_NOTIFY_FOCUS), getSetValue(object));
    }

    public static boolean isGetOnlyNotifyFocusSetting() {
        return Preferences.getBoolean(getKey(SETTING_ONLY_NOTIFY_FOCUS),
                DEFAULT_VALUE_SETTING_STATUS);
    }

    /**
     * Uses the cached name and loads the stored login name only when the cache is null or empty.
     * With user "abc", the postfix "setting_night_model" gives "abc_setting_night_model".
     */
    public static String getKey(String postfix) {
        if (userName == null || userName.length() == 0) {
            userName = getLoginName();
        }
        return userName + "_" + postfix;
    }

    /**
     * Maps a loose setting value to a boolean. Null gives false and the string "N" gives false;
     * any other string, including "" or "n", gives true, and a Boolean is unboxed.
     */
    public static boolean getSetValue(Object value) {
        boolean result = false;
        if (value == null) {
            return result;
        }
        if (value instanceof String) {
            String temp = (String) value;
            if ("N".equals(temp)) {
                result = false;
            } else {
                result = true;
            }
        } else if (value instanceof Boolean) {
            result = (Boolean) value;
        } else {
            result = (Boolean) value;
        }
        return result;
    }

    public static String getChatLateDateForName() {
        // The key is the login name itself, the same key that setChatLiveLateDate writes.
        return Preferences.getValue(getLoginName());
    }

    public static void setChatLiveLateDate(String chatId) {
        // The id is trimmed, parsed as a long and increased by 1000 before storing, so " 5000 " is
        // saved as "6000". A non-numeric id throws NumberFormatException.
        long count = Long.valueOf(chatId.trim());
        count = count + 1000;
        Preferences.put(getLoginName(), String.valueOf(count));
    }

    public static void saveDeviceUserId(String deviceUserId) {
        Preferences.put(AppPreferences.DEVICE_USER_ID, deviceUserId);
    }

    public static void saveDeviceChannelId(String deviceChannelId) {
        Preferences.put(AppPreferences.DEVICE_CHANNEL_ID, deviceChannelId);
    }

    public static String getDeviceChannelId() {
        return Preferences.getValue(AppPreferences.DEVICE_CHANNEL_ID);
    }

    public static String getDeviceUserId() {
        return Preferences.getValue(AppPreferences.DEVICE_USER_ID);
    }

    public static boolean isLoginInChina() {
        // Bypasses the Preferences helper and reads the is_China flag from the echannel_prefs file
        // in private mode, defaulting to true when it is absent.
        return OrderQueryApp
                .getInstance()
                .getSharedPreferences("echannel_prefs",
                        Context.MODE_PRIVATE).getBoolean(IS_CHINA, true);
    }
}
