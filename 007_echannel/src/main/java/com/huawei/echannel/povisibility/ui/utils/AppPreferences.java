/*
 * Keeps app settings and login details in the Preferences store imported from
 * com.huawei.echannel.utils, and builds per-user keys. The login name is cached in a static field
 * once it is saved or first needed, and getKey prefixes keys with it.
 */
package com.huawei.echannel.povisibility.ui.utils;

import com.huawei.echannel.utils.Preferences;

/**
 * 功能、职责：APP 参数
 */
public class AppPreferences {
    /*APP 语言参数*/
    public static final String SETTING_APP_LANGUAGE = "app_language";

    
    private static final String LOGIN_NAME = "login_name";
    
    private static final String LOGIN_PASS = "login_pass";
    
    private static String userName;
    
    private static String userPwd;
    
    public static final String IS_HISTORY_DATA = "is_history_data";
    
    public static void setLanguage(String language){
        Preferences.put(SETTING_APP_LANGUAGE, language);
    }
    
    public static String getLanguage(){
        // Passes "zh" as the fallback for when no language has been saved.
        return Preferences.getValue(SETTING_APP_LANGUAGE,"zh");
    }
    
    public static void saveLoginPass(String loginPass) {
        if (null != loginPass) {
            Preferences.put(LOGIN_PASS, loginPass);
            userPwd = loginPass;
        }
    }
    
    public static String getLoginName(){
        return Preferences.getValue(LOGIN_NAME);
    }
    
    public static String getKHM(){
        return Preferences.getValue("customer_code");
    }
    
    /**
     * Reloads the stored login name only when the cache is null or empty. After
     * saveLoginName("Alice"), getKey("lang") returns "alice_lang", and a name that is still null
     * gives "null_lang".
     */
    public static String getKey(String setKey) {
        if(null == userName || userName.length() == 0){
            userName = getLoginName();
        }
        return new StringBuilder(String.valueOf(userName)).append("_").append(setKey).toString();
    }
    public static void saveLoginName(String loginName) {
        // Null names are ignored, and the name is lower-cased in both the store and the cache so
        // the keys match whatever case was typed.
        if (null != loginName) {
            Preferences.put(LOGIN_NAME, loginName.toLowerCase());
            userName = loginName.toLowerCase();
        }
    }
    
}
