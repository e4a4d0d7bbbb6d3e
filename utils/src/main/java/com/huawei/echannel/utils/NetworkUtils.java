/*
 * Answers connectivity questions. The two connection checks share getActiveNetwork, which yields
 * null when the service is missing or no network is active, and both checks treat null as not
 * connected.
 */
package com.huawei.echannel.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * 网络状态查询。
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    /** 当前连接是否为 WiFi */
    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // The network must also be connected, so a WiFi network that is still connecting reports
        // false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** WiFi 开关是否打开 */
    public static boolean isWifiEnabled(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Reports only the radio switch; true does not mean any network is connected.
        return wifi != null && wifi.isWifiEnabled();
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
