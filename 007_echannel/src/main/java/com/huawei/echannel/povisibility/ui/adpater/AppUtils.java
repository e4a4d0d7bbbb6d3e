/*
 * Static helpers for the order screens: a check of the current account's stored login type, an
 * asynchronous language lookup through a config bundle proxy, and four toast overloads. The toasts
 * differ only in taking a resource id or a string, with either a given duration or a short one,
 * and all share the same bottom placement.
 */
package com.huawei.echannel.povisibility.ui.adpater;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.huawei.echannel.povisibility.ui.utils.AppPreferences;
import com.huawei.echannel.utils.Preferences;
import com.huawei.hae.mcloud.bundle.midl.ConfigBundle;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;

/**
 * <p>
 * Common helpers; also checks whether the current account is a Uniportal
 * account.
 * 
 */
public class AppUtils {

    /**
     * Builds the preference key from a fixed prefix plus the current login name and passes "login"
     * as the fallback value. It returns true only when the stored value equals the fixed marker
     * string, so an account with nothing stored gets the fallback and the result is false.
     */
    public static boolean isUniportalAccount() {
        return "uniportal".equals(Preferences.getValue("account_uniportal_"
                + AppUtils.getCurrentAccount(), "login"));
    }

    /**
     * Nothing is returned here; the result is delivered later to callBack, and the key
     * "app_language" is sent together with the value "zh".
     */
    public static void getLanguage(Callback<Object> callBack) {
        ConfigBundle.Proxy.asInterface().getCommonValueAsync(callBack,
                "app_language", "zh");
    }

    /**
     * Returns the login name of the current account.
     * 
     * @return
     */
    public static String getCurrentAccount() {
        return AppPreferences.getLoginName();
    }

    public static void toast(Context context, int messageid, int duration) {
        Toast toast = toast = Toast.makeText(context, messageid, duration);
        // Bottom gravity with a 70-pixel vertical offset; each of the other overloads repeats this
        // so every toast appears in the same spot.
        toast.setGravity(Gravity.BOTTOM, 0, 70);
        toast.show();
    }

    public static void toast(Context context, String message) {
        Toast toast = toast = Toast.makeText(context, message,
                Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, 70);
        toast.show();
    }

    public static void toast(Context context, int messageid) {
        Toast toast = toast = Toast.makeText(context, messageid,
                Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, 70);
        toast.show();
    }

    public static void toast(Context context, String message, int duration) {
        Toast toast = toast = Toast.makeText(context, message, duration);
        toast.setGravity(Gravity.BOTTOM, 0, 70);
        toast.show();
    }
}
