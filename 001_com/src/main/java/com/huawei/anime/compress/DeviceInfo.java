/*
 * Static lookups for app, device and network facts, drawn from Android system services, Build
 * fields and /proc/meminfo. Network answers come from the active NetworkInfo that getActiveNetwork
 * fetches, operator answers from the TelephonyManager that getTelephony fetches, and version
 * answers from the PackageInfo that getPackageInfo fetches, so a failed fetch turns into a null
 * result at the caller. The class keeps no state of its own. The one side effect is in
 * getLocation, which registers a listener with the LocationManager on the caller's handler looper
 * and posts a task on that same handler to take the listener off again.
 */
package com.huawei.anime.compress;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;

import io.lanmelix.anime.logger.Logger2;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Locale;
import java.util.TimeZone;

/**
 * App, device and network facts for the resource and http records. Lookups that fail give null
 * (or 0), never an exception.
 */
public class DeviceInfo {

    /** How long a location request waits for its first fix before it is dropped. */
    private static final long LOCATION_TIMEOUT = 60000L;

    /**
     * A network counts only once isConnected reports true, so one that is still connecting or is
     * suspended counts as unavailable.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * "WiFi", "2G", "3G", "4G", "5G" or the network's type name; null without a connected network.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null || !info.isConnected()) {
            return null;
        }
        // WiFi is tested before the mobile case, and any other connected type, such as Ethernet,
        // gives the platform's type name as it stands.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WiFi";
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return info.getTypeName();
        }
        // Only mobile networks reach here: the six listed older radios give "2G", LTE and IWLAN
        // give "4G", NR gives "5G", and UNKNOWN gives the subtype name. Every subtype not listed,
        // for example UMTS, HSPA or one added to the platform later, falls to "3G".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return info.getSubtypeName();
            default:
                return "3G";
        }
    }

    /**
     * Any failure becomes null here, for example a SecurityException when the app lacks the
     * network-state permission, so both callers read it as "no connected network".
     */
    private static NetworkInfo getActiveNetwork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            Logger2.error("ANIME", "DeviceInfo.getActiveNetwork(), " + e);
            return null;
        }
    }

    /**
     * The last known coarse location as {latitude, longitude}, {0, 0} when there is none. A fresh
     * fix is asked for on the handler's thread, so a later call finds it; the request is dropped
     * after the first fix or the timeout.
     */
    public static double[] getLocation(Context context, Handler handler) {
        // Java fills a new double array with zeros, so each early return and each failure gives
        // {0, 0}.
        double[] loc = new double[2];
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // When the network provider is off, the method returns before any request is made, so
            // no listener is left registered.
            if (lm == null || !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                return loc;
            }
            Location last = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (last != null) {
                loc[0] = last.getLatitude();
                loc[1] = last.getLongitude();
            }
            // Without a handler only the cached fix is read and nothing is requested. The
            // listener's callbacks run on the handler's looper, and the removal task is posted on
            // that same handler, 60 s later (LOCATION_TIMEOUT).
            if (handler != null) {
                CoarseLocationListener listener = new CoarseLocationListener(lm);
                lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0f, listener, handler.getLooper());
                handler.postDelayed(new RemoveUpdatesTask(lm, listener), LOCATION_TIMEOUT);
            }
        } catch (Exception e) {
            // no location permission or provider
            Logger2.error("ANIME", "DeviceInfo.getCoarseLocation(), " + e);
        }
        return loc;
    }

    /** The SSID of the connected WiFi network. */
    public static String getWifiOperator(Context context) {
        try {
            // The WifiManager is taken from the application context. The SSID is returned as the
            // platform gives it, and any surrounding quotes are left in place.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            return info == null ? null : info.getSSID();
        } catch (Exception e) {
            return null;
        }
    }

    /** The name of the mobile network's operator. */
    public static String getCellOperator(Context context) {
        TelephonyManager tm = getTelephony(context);
        return tm == null ? null : tm.getNetworkOperatorName();
    }

    /** MCC + MNC of the mobile network. */
    public static String getPlmn(Context context) {
        // The operator code is numeric, country code first, for example 310 and 260 give "310260".
        // An empty string is possible when no mobile network is registered.
        TelephonyManager tm = getTelephony(context);
        return tm == null ? null : tm.getNetworkOperator();
    }

    private static TelephonyManager getTelephony(Context context) {
        try {
            return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAppVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? null : info.versionName;
    }

    /**
     * Gives 0 when the package info could not be read, so a 0 here cannot be told apart from a
     * real code of 0.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Flag 0 asks for no extra sections, which is enough for versionName and versionCode. Only
     * NameNotFoundException is caught.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The application's label. */
    public static String getAppName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 0);
            // The label resolves either to the manifest's string resource or to its literal label
            // text.
            return String.valueOf(pm.getApplicationLabel(ai));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** The instruction set and the number of cores, e.g. "arm64-v8a x8". */
    public static String getCpu() {
        // CPU_ABI is the primary ABI only, and availableProcessors counts the cores the runtime
        // sees at this moment, which can be fewer than the device has.
        return Build.CPU_ABI + " x" + Runtime.getRuntime().availableProcessors();
    }

    /** Total memory as /proc/meminfo tells it, e.g. "3809036 kB". */
    public static String getRam() {
        // The file is scanned line by line for "MemTotal:". When the line is found, the text after
        // the label is trimmed and returned, and the finally block still closes the reader. It
        // gives null when the file can't be read or has no such line.
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    return line.substring("MemTotal:".length()).trim();
                }
            }
        } catch (Exception e) {
            Logger2.error("ANIME", "DeviceInfo.getRam(), " + e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    /** Language and country, e.g. "zh_CN". */
    public static String getLanguage() {
        // Locale.toString joins language and country with "_" and appends a variant when there is
        // one. It gives just "en" when no country is set.
        return Locale.getDefault().toString();
    }

    public static String getTimeZone() {
        // An ID such as "Europe/Berlin", not an offset.
        return TimeZone.getDefault().getID();
    }

    public static String getSerialNo() {
        // On recent Android versions the platform gives "unknown" here unless the app holds a
        // privileged permission.
        return Build.SERIAL;
    }
}
