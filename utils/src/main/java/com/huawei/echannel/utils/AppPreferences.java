/*
 * Reads and writes the signed-in user's account values and settings under fixed keys in two
 * stores: MainPreferences holds the account and setting values, and Preferences holds only the
 * guide-screen and privacy flags. The string savers skip null, so a stored value stays until it is
 * overwritten or deleted. Per-user settings are written by putUserValue and read back through
 * getKeyWithHashUname, so their stored key depends on the current login name. saveLoginName
 * therefore has to run before these values are saved or read for a user. clearUserCache removes
 * the session and account values but leaves the login name and most per-user settings in place.
 */
package com.huawei.echannel.utils;

import java.util.Locale;

/**
 * 登录用户的信息与设置。账号类的值存在容器级 MainPreferences（各插件用 ConfigUtils 直接读同名键），
 * 只有隐私协议与引导页标记存在本应用的 Preferences。
 */
public abstract class AppPreferences {

    /** APP 语言类型 */
    public static final String SETTING_APP_LANGUAGE = "app_language";

    public static final String LOGIN_NAME = "login_name";

    public static final String LOGIN_PASS = "login_pass";

    public static final String LOGIN_EMAIL = "login_email";

    public static final String LOGIN_RESULT = "login_result";

    /** 客户编码 KHM */
    public static final String CUSTOMER_CODE = "customer_code";

    public static final String IS_UNIPORTAL = "isuniportal";

    public static final String IS_CHINA = "is_China";

    public static final String USER_COUNTRY = "user_country";

    public static final String AGENCY_LEVEL = "agency_level";

    /** 外部用户信息（EpUserInfo 的 JSON） */
    public static final String USER_INFO = "user_info";

    private static final String IS_AUTO_LOGIN = "is_auto_login";

    private static final String DEFAULT_COUNTRY = "default_country";

    private static final String CHECK_ALL = "check_all";

    private static final String OFFICE_ID = "office_id";

    private static final String SEARCH_WORD = "search_word";

    private static final String DEVICE_USER_ID = "DEVICE_USER_ID";

    private static final String DEVICE_CHANNEL_ID = "DEVICE_CHANNEL_ID";

    /** GuidActivity 写入：引导页已看过 */
    private static final String IS_FIRST_START = "is_first_start";

    /** PrivacyBtnActivity 写入：隐私协议已同意 */
    private static final String IS_READ_PRIVACY = "is_read_privacy";

    public static void saveLoginName(String loginName) {
        if (loginName != null) {
            // Lower-casing makes "Alice" and "alice" the same stored name, so both give the same
            // per-user key hash. The fixed English locale keeps case mapping from depending on the
            // device language, for example Turkish dotless i.
            MainPreferences.put(LOGIN_NAME, loginName.toLowerCase(Locale.ENGLISH));
        }
    }

    public static String getLoginName() {
        return MainPreferences.getValue(LOGIN_NAME, "");
    }

    public static void saveLoginPasswd(String passwd) {
        if (passwd != null) {
            MainPreferences.put(LOGIN_PASS, passwd);
        }
    }

    public static String getLoginPass() {
        return MainPreferences.getValue(LOGIN_PASS, "");
    }

    public static void saveLoginEmail(String email) {
        if (email != null) {
            MainPreferences.put(LOGIN_EMAIL, email);
        }
    }

    public static String getLoginEmail() {
        return MainPreferences.getValue(LOGIN_EMAIL, "");
    }

    /** 登录成功时 SSO 返回的用户信息 JSON */
    public static void setLoginResultInfo(String result) {
        if (result != null) {
            MainPreferences.put(LOGIN_RESULT, result);
        }
    }

    public static String getLoginResultInfo() {
        return MainPreferences.getValue(LOGIN_RESULT, "");
    }

    public static void saveKHM(String khm) {
        if (khm != null) {
            MainPreferences.put(CUSTOMER_CODE, khm);
        }
    }

    public static String getKHM() {
        return MainPreferences.getValue(CUSTOMER_CODE, "");
    }

    /** Kept as text "true"/"false", as the plug-ins read it through ConfigUtils. */
    public static void setUniprotal(boolean isUniportal) {
        MainPreferences.put(IS_UNIPORTAL, String.valueOf(isUniportal));
    }

    public static boolean isUniportalAccount() {
        return MainPreferences.getBoolean(IS_UNIPORTAL, false);
    }

    public static void setLoginInChina(boolean isChina) {
        MainPreferences.put(IS_CHINA, String.valueOf(isChina));
    }

    /** 未保存时按中国用户处理 */
    public static boolean isLoginInChina() {
        return MainPreferences.getBoolean(IS_CHINA, true);
    }

    public static void saveUserCountry(String country) {
        if (country != null) {
            MainPreferences.put(USER_COUNTRY, country);
        }
    }

    public static String getUserCountry() {
        return MainPreferences.getValue(USER_COUNTRY, "");
    }

    /**
     * Brazil screens (sites, DUs) are open to users whose country list holds BR, or who see all
     * countries.
     */
    public static boolean isBrazilPermission() {
        String country = getUserCountry();
        // The "all" test ignores case, but contains("BR") is a case-sensitive substring test. So
        // "CN,BR" passes, "br" fails, and an unsaved (empty) country fails.
        return "all".equalsIgnoreCase(country) || country.contains("BR");
    }

    /** Kept as text "0"/"1", as the plug-ins read it through MainPreferences.getValue. */
    public static void setAgencyLevel(int level) {
        MainPreferences.put(AGENCY_LEVEL, String.valueOf(level));
    }

    /** 0 一级代理（VAP、总经销），1 二级；未保存时为 0 */
    public static int getAgencyLevel() {
        return MainPreferences.getInt(AGENCY_LEVEL, 0);
    }

    public static void setEpUserInfoStr(String userInfo) {
        if (userInfo != null) {
            MainPreferences.put(USER_INFO, userInfo);
        }
    }

    public static String getEpUserInfoStr() {
        return MainPreferences.getValue(USER_INFO, "");
    }

    public static void setAutoLogin(boolean isAutoLogin) {
        // Stores a boolean value, whereas IS_UNIPORTAL and IS_CHINA are stored as text.
        MainPreferences.put(IS_AUTO_LOGIN, isAutoLogin);
    }

    public static boolean isAutoLogin() {
        return MainPreferences.getBoolean(IS_AUTO_LOGIN, false);
    }

    /** True until the guide screen has been shown once. */
    public static boolean isFirstLogin() {
        // A missing flag reads as false, so this returns true until the flag is written.
        return !Preferences.getBoolean(IS_FIRST_START, false);
    }

    public static boolean isReadPrivacy() {
        return Preferences.getBoolean(IS_READ_PRIVACY, false);
    }

    /**
     * key made specific to the signed-in user: key + "_" + hash of the login name.
     */
    public static String getKeyWithHashUname(String key) {
        // Example: key "check_all" with login name "abc" gives "check_all_96354", since
        // "abc".hashCode() is 97*961 + 98*31 + 99. After the login name changes, values saved
        // under the old name are no longer found.
        return key + "_" + getLoginName().hashCode();
    }

    /** 用户设置的默认国家（编码、中文名、英文名），按用户保存 */
    public static void setDefaultCountry(String countryCode) {
        putUserValue(DEFAULT_COUNTRY, countryCode);
    }

    public static String getDefaultCountry() {
        return MainPreferences.getValue(getKeyWithHashUname(DEFAULT_COUNTRY), "");
    }

    public static void setDefaultCountryChn(String name) {
        putUserValue(DEFAULT_COUNTRY + "_chn", name);
    }

    public static String getDefaultCountryChn() {
        return MainPreferences.getValue(getKeyWithHashUname(DEFAULT_COUNTRY + "_chn"), "");
    }

    public static void setDefaultCountryEn(String name) {
        putUserValue(DEFAULT_COUNTRY + "_en", name);
    }

    public static String getDefaultCountryEn() {
        return MainPreferences.getValue(getKeyWithHashUname(DEFAULT_COUNTRY + "_en"), "");
    }

    /** 总览设置：是否查看全部（"0"/"1"） */
    public static void saveCheckAll(String checkAll) {
        putUserValue(CHECK_ALL, checkAll);
    }

    public static String getCheckAll() {
        // Unlike the other per-user getters, this one defaults to "0" rather than empty text.
        return MainPreferences.getValue(getKeyWithHashUname(CHECK_ALL), "0");
    }

    /** 总览设置：代表处 */
    public static void saveOfficeId(String officeId) {
        putUserValue(OFFICE_ID, officeId);
    }

    public static String getOfficeId() {
        return MainPreferences.getValue(getKeyWithHashUname(OFFICE_ID), "");
    }

    /** 总览设置：搜索词 */
    public static void saveSearchWord(String searchWord) {
        putUserValue(SEARCH_WORD, searchWord);
    }

    public static String getSearchWord() {
        return MainPreferences.getValue(getKeyWithHashUname(SEARCH_WORD), "");
    }

    /** 推送注册得到的设备标识 */
    public static String getDeviceUserId() {
        return MainPreferences.getValue(DEVICE_USER_ID, "");
    }

    public static String getDeviceChannelId() {
        return MainPreferences.getValue(DEVICE_CHANNEL_ID, "");
    }

    /**
     * After logout: drops the password, the login result and the user's account data, and turns
     * auto login off. The login name stays for the login screen.
     */
    public static void clearUserCache() {
        // "country_resp" is the only per-user key removed here. The default country, overview and
        // search settings survive logout.
        MainPreferences.delete(getKeyWithHashUname("country_resp"));
        MainPreferences.delete(LOGIN_PASS);
        MainPreferences.delete(LOGIN_RESULT);
        MainPreferences.delete(USER_INFO);
        MainPreferences.delete(CUSTOMER_CODE);
        MainPreferences.delete(IS_UNIPORTAL);
        MainPreferences.delete(IS_CHINA);
        MainPreferences.delete(USER_COUNTRY);
        MainPreferences.delete(AGENCY_LEVEL);
        // Writes false instead of deleting the key; isAutoLogin reads false in both cases.
        setAutoLogin(false);
    }

    /**
     * A null value is skipped, leaving any earlier value for this user in place.
     */
    private static void putUserValue(String key, String value) {
        if (value != null) {
            MainPreferences.put(getKeyWithHashUname(key), value);
        }
    }
}
