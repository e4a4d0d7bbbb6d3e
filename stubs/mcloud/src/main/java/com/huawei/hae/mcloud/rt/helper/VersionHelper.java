// Stands in for the MCloud container's app-store version check (asks the stand-in server's version route).
package com.huawei.hae.mcloud.rt.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.huawei.hae.mcloud.bundle.builtin.StandInHttp;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * checkAppVersion asks {host}/services/appversionInfo/single/orderVisibility (with the given
 * parameters as query) for {"androidVer", "mark", and optionally "status", "storeStatus",
 * "downLoadUrl", "infoZh", "infoEn"}. Without a status in the reply: 102 (upgrade) when androidVer
 * is newer than the running app's versionName, else 101 (current). Statuses the callers act on:
 * 100 taken offline, 102 upgrade, 103 forced upgrade, 104 this version unusable (storeStatus says
 * why). Null when the store can't be reached.
 */
public class VersionHelper {

    public static final int STATUS_CURRENT = 101;
    public static final int STATUS_UPGRADE = 102;

    public static class AppVersionInfo {
        public int status;
        public int storeStatus;
        public String verName;
        public String downLoadUrl;
        public String infoZh;
        public String infoEn;
        public String versionInfoZh;
        public String versionInfoEn;

        @Override
        public String toString() {
            return "AppVersionInfo{status=" + status + ", storeStatus=" + storeStatus + ", verName=" + verName + "}";
        }
    }

    public static AppVersionInfo checkAppVersion(Map<String, String> params) {
        try {
            StringBuilder url = new StringBuilder(StandInHttp.host())
                    .append("/services/appversionInfo/single/orderVisibility");
            char sep = '?';
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    url.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                    sep = '&';
                }
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            try {
                if (conn.getResponseCode() >= 400) {
                    return null;
                }
                JSONObject reply = new JSONObject(read(conn.getInputStream()));
                AppVersionInfo info = new AppVersionInfo();
                info.verName = reply.optString("androidVer", null);
                info.storeStatus = reply.optInt("storeStatus", 0);
                info.downLoadUrl = reply.optString("downLoadUrl", "");
                info.infoZh = reply.optString("infoZh", "");
                info.infoEn = reply.optString("infoEn", "");
                JSONObject mark = reply.has("mark") ? new JSONObject(reply.getString("mark")) : new JSONObject();
                info.versionInfoZh = mark.optString("zh", "");
                info.versionInfoEn = mark.optString("en", "");
                if (reply.has("status")) {
                    info.status = reply.getInt("status");
                } else {
                    info.status = compare(info.verName, installedVersion()) > 0 ? STATUS_UPGRADE : STATUS_CURRENT;
                }
                return info;
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            Log.e("VersionHelper", "version check failed", e);
            return null;
        }
    }

    private static String installedVersion() throws PackageManager.NameNotFoundException {
        Context context = MBusAccess.getInstance().getContext();
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    /** Compares dotted versions part by part as numbers ("2.10" &gt; "2.9"); a missing version is oldest. */
    static int compare(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long x = i < pa.length ? number(pa[i]) : 0;
            long y = i < pb.length ? number(pb[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static long number(String part) {
        String digits = part.replaceAll("[^0-9].*$", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    private static String read(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
