/*
 * Reads the app's "env" meta-data to find the environment and the server base path, and caches
 * both in static fields for the rest of the process. An empty value or "pro" maps to "pro", "uat"
 * to "uat" and anything else to "sit", and the base URL is chosen by the same rule. The four
 * public getters each join the base to one ApiConfig path.
 */
package com.huawei.anime.compress;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class EnvConfig {
    /**
     * Filled on first use and then reused; a different Context passed later does not change it.
     */
    private static String baseUrl = null;
    private static String env = null;

    public EnvConfig() {
    }

    /**
     * The result is the echannel.host value, then the environment's path from "/mcloud/" on, then
     * ApiConfig.reportPath.
     */
    public static String getPrimaryUrl(Context context) {
        return getBaseUrl(context) + ApiConfig.reportPath;
    }

    public static String getSecondaryUrl(Context context) {
        return getBaseUrl(context) + ApiConfig.uploadPath;
    }

    public static String getTertiaryUrl(Context context) {
        return getBaseUrl(context) + ApiConfig.secretPath;
    }

    public static String getQuaternaryUrl(Context context) {
        return getBaseUrl(context) + ApiConfig.monitorPath;
    }

    public static String getEnv(Context context) {
        // A failed package lookup leaves env empty, and the check below then falls back to "pro".
        if (TextUtils.isEmpty(env)) {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                String envValue = ai.metaData.getString("env");
                if (!TextUtils.isEmpty(envValue) && !"pro".equals(envValue.toLowerCase())) {
                    if ("uat".equals(envValue.toLowerCase())) {
                        env = "uat";
                    } else {
                        env = "sit";
                    }
                } else {
                    env = "pro";
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(env)) {
            env = "pro";
        }

        return env;
    }

    /**
     * Chooses the environment's base URL once and caches it; the returned string keeps only the
     * part from "/mcloud/" onward and puts the echannel.host system property, or its built-in
     * default, in front of it.
     */
    private static String getBaseUrl(Context context) {
        if (TextUtils.isEmpty(baseUrl)) {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                String env = ai.metaData.getString("env");
                if (!TextUtils.isEmpty(env) && !"pro".equals(env.toLowerCase())) {
                    if ("uat".equals(env.toLowerCase())) {
                        baseUrl = "http://mobile-beta.corp.example/mcloud/mag/";
                    } else {
                        baseUrl = "http://mobile-alpha.corp.example/mcloud/mag/";
                    }
                } else {
                    baseUrl = "http://mobile.corp.example/mcloud/mag/";
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Defaults to the production base when the lookup failed.
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = "http://mobile.corp.example/mcloud/mag/";
        }

        // The gateway's host is the setting echannel.host; the path stays the environment's.
        return System.getProperty("echannel.host", "http://127.0.0.1:18080") + baseUrl.substring(baseUrl.indexOf("/mcloud/"));
    }
}
