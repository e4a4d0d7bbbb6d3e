/*
 * Reads and writes values shared through the ConfigBundle proxy in two ways. The callback methods
 * fetch a value asynchronously and pass it to the caller's Callback without caching it. The
 * no-argument methods fetch synchronously and store the result in static fields, which the Key
 * getters and getCurrentAccount() return. Those getters therefore return each field's initial
 * value until the matching loader has run.
 */
package com.huawei.echannel.orderquery.utils;

import android.support.v4.app.FragmentActivity;

import com.huawei.hae.mcloud.bundle.midl.ConfigBundle;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AppUtils {
    private static boolean isUniportal;
    /**
     * Starts false even though its loader's default is true, so it reads false until
     * isChinaLogin() runs.
     */
    private static boolean isChinaLogin;
    private static String language = "zh";
    private static int level;
    private static String currentLoginAccount;

    public static void isUniportalAccount(Callback<Object> callBack) {
        ConfigBundle.Proxy.asInterface().getCommonValueAsync(callBack, "isuniportal", false);
    }

    public static void isChinaLogin(Callback<Object> callBack) {
        ConfigBundle.Proxy.asInterface().getCommonValueAsync(callBack, "is_China", true);
    }

    public static void getCurrentAccount(Callback<Object> callBack) {
        ConfigBundle.Proxy.asInterface().getCommonValueAsync(callBack, "login_name", "");
    }

    public static void getCurrentAccountPass(Callback<Object> callBack) {
        ConfigBundle.Proxy.asInterface().getCommonValueAsync(callBack, "login_pass", "");
    }

    public static void setLanguage(String la) {
        // The local copy changes at once, while the shared value is pushed asynchronously with no
        // callback, so no result comes back.
        language = la;
        ConfigBundle.Proxy.asInterface().updateCommonValueAsync(null, AppPreferences.SETTING_APP_LANGUAGE, la);
    }

    public static void getIndividualInfo(Callback<Object> callBack) {
        ConfigBundle.Proxy.asInterface().getCommonValueAsync(callBack, "user_info", "");
    }

    public static void getLanguage(Callback<Object> callBack) {
        ConfigBundle.Proxy.asInterface().getCommonValueAsync(callBack, AppPreferences.SETTING_APP_LANGUAGE, "zh");
    }

    public static void clearCache(FragmentActivity context) {
        // Clears both the memory cache and the disc cache of the ImageLoader singleton.
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiscCache();
    }

    public static void isUniportalAccount() {
        isUniportal = (Boolean) ConfigBundle.Proxy.asInterface().getCommonValue("isuniportal", false);
    }

    public static void isChinaLogin() {
        isChinaLogin = (Boolean) ConfigBundle.Proxy.asInterface().getCommonValue("is_China", true);
    }

    public static void getLanguage() {
        language = (String) ConfigBundle.Proxy.asInterface().getCommonValue(AppPreferences.SETTING_APP_LANGUAGE, "zh");
    }

    public static void getLevel() {
        // The stored value must be an Integer or the cast fails; when nothing is stored, the
        // default 0 is used.
        level = ((Integer) ConfigBundle.Proxy.asInterface().getCommonValue("agency_level", 0)).intValue();
    }

    public static void getCurrentLoginaccount() {
        currentLoginAccount = (String) ConfigBundle.Proxy.asInterface().getCommonValue("login_name", "");
    }
    
    public static boolean isUniportalAccountKey() {
        return isUniportal;
    }

    public static String getCurrentAccount() {
        return currentLoginAccount;
    }

    public static boolean isChinaLoginKey() {
        return isChinaLogin;
    }

    public static String getLanguageKey() {
        return language;
    }

    public static int getLevelKey() {
        return level;
    }
}
