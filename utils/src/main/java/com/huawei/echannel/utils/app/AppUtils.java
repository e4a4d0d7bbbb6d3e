/*
 * Static helpers for app-level settings and values. They read manifest metadata, start the XMPP
 * service with the stored credentials, build the APK download path, read notification and
 * night-mode switches from MainPreferences, check whether the current time is outside 08:00–22:00,
 * and mask a login name for display.
 */
package com.huawei.echannel.utils.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.echannel.midl.MessageBundleService;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.MainPreferences;
import com.huawei.echannel.utils.log.LogUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @ClassName: AppUtils
 * @Description: APP功能辅助类
 */
public class AppUtils {

    public static String getMetaValue(Context context, String key) {
        String value = null;
        // Returns null for a null argument, an unknown package, an app without metadata, or a key
        // that is absent or whose value is not a string in the Bundle.
        if (context == null || key == null) {
            return value;
        }
        
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.logInfo("AppUtils", e.getMessage());
        }
        Bundle metaData = null;
        if (appInfo != null) {
            metaData = appInfo.metaData;
        }
        if (null != metaData) {
            value = metaData.getString(key);
        }
        return value;
    }

    public static void startXMPPServer(Context context) {
        String account = AppPreferences.getLoginName();
        // Credentials come from AppPreferences at call time; the async start passes a null
        // callback, so its result is not reported.
        String password = AppPreferences.getLoginPass();
        MessageBundleService.Proxy.asInterface().startXmppServerAsync(null, context, account, password);
    }

    public static String getDownloadFilePath(Context ctx) {
        String downloadFilePath = ctx.getExternalCacheDir().getAbsolutePath() + File.separator + "apkPath";
        return downloadFilePath;
    }

    public static boolean isCloseAllNotify() {
        boolean isClose = MainPreferences.getBoolean("setting_close_all", false);
        return isClose;
    }

    public static boolean isNightModel() {
        boolean isNightModel = MainPreferences.getBoolean("setting_night_model", false);
        return isNightModel;
    }

    public static boolean isNightModelTime() {
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        Date nowTime = new Date();
        Date beginTime = null;
        Date endTime = null;
        try {
            // Formatting and reparsing the current time drops the date, so all three values fall
            // on the same epoch day and compare by time of day only.
            nowTime = df.parse(df.format(nowTime));
            beginTime = df.parse("08:00:00");
            endTime = df.parse("22:00:00");
        } catch (ParseException e) {
            LogUtils.logDebug("AppUtils", Log.getStackTraceString(e));
        }
        // Night means strictly before 08:00:00 or strictly after 22:00:00: 23:15:00 gives true,
        // while 22:00:00 and 12:00:00 give false.
        return nowTime.before(beginTime) || nowTime.after(endTime);
    }

    public static boolean isCloseNotifyScmMessage() {
        boolean isCloseNotifyScmMsg = MainPreferences.getBoolean("is_notify_off", false);
        return isCloseNotifyScmMsg;
    }

    /**
     * 隐藏用户名（脱敏）
     */
    public static String hidenLoginName(String userLoginName) {
        String hindenStr = null;
        // Empty or null input returns null.
        if (!TextUtils.isEmpty(userLoginName)) {
            int len = userLoginName.length();
            // Longer than 6 characters keeps the first and last three, e.g. "abcdefgh" becomes
            // "abcXXXfgh". Up to 6 characters drops the last one after a prefix, e.g. "abcdef"
            // becomes "XXXabcde".
            if (len > 6) {
                hindenStr = userLoginName.substring(0, 3) + "XXX" + userLoginName.substring(len - 3, len);
            } else if (len >= 1) {
                hindenStr = "XXX" + userLoginName.substring(0, len - 1);
            }
        }
        return hindenStr;
    }
}
