// Stands in for the MCloud container's ToolBundle: host URL, device id, environment, SSO cookies, network facts.
package com.huawei.hae.mcloud.bundle.builtin;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.huawei.hae.mcloud.rt.mbus.access.BaseServiceProvider;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;
import com.huawei.hae.mcloud.rt.mbus.access.ParcelableContext;
import com.huawei.hae.mcloud.rt.utils.NetworkUtils;

import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Bundle "ToolBundle". The host URL is the setting echannel.host (both for UniPortal and other
 * accounts); the environment is the setting echannel.env (default "pro"). SSO cookies live in the
 * cookie store the NetworkBundle sends from; the cookie "type" is the host URL they belong to (the
 * host when it is not a URL).
 */
public class ToolBundleProvider extends BaseServiceProvider {

    public String getHostUrl(boolean isUniportal) {
        return StandInHttp.host();
    }

    public String getHostUrlForJS(boolean isUniportal, IBinder binder, ParcelableContext activity) {
        return getHostUrl(isUniportal);
    }

    public String getRuntimeEnvironment() {
        return System.getProperty("echannel.env", "pro");
    }

    public String getRuntimeEnvironmentForJS(IBinder binder, ParcelableContext activity) {
        return getRuntimeEnvironment();
    }

    /** ANDROID_ID, else an id made once and kept. */
    public String getDeviceId() {
        Context context = MBusAccess.getInstance().getContext();
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null && id.length() > 0) {
            return id;
        }
        SharedPreferences prefs = ConfigBundleProvider.prefs(ConfigBundleProvider.COMMON);
        id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).commit();
        }
        return id;
    }

    public String getISP() {
        TelephonyManager tm = (TelephonyManager) MBusAccess.getInstance().getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : String.valueOf(tm.getNetworkOperatorName());
    }

    public String getNetworkType() {
        return NetworkUtils.getNetworkType(MBusAccess.getInstance().getContext());
    }

    public void saveSSOCookie(String type, String[] cookies) {
        if (cookies == null) {
            return;
        }
        URI uri = uri(type);
        for (String cookie : cookies) {
            if (cookie == null || cookie.indexOf('=') < 0) {
                continue;
            }
            for (HttpCookie c : HttpCookie.parse("Set-Cookie: " + cookie)) {
                if (c.getPath() == null) {
                    c.setPath("/");
                }
                StandInHttp.COOKIES.getCookieStore().add(uri, c);
            }
        }
    }

    /** The cookies for the type joined as a Cookie header ("a=1; b=2"), or null when there are none. */
    public String getSSOCookie(String type) {
        List<String> list = getSSOCookieList(type);
        return list.isEmpty() ? null : StandInHttp.join(list, "; ");
    }

    public List<String> getSSOCookieList(String type) {
        List<String> list = new ArrayList<String>();
        for (HttpCookie c : StandInHttp.COOKIES.getCookieStore().get(uri(type))) {
            list.add(c.getName() + "=" + c.getValue());
        }
        return list;
    }

    public void removeAllSSOCookie() {
        StandInHttp.COOKIES.getCookieStore().removeAll();
    }

    private static URI uri(String type) {
        String url = type != null && (type.startsWith("http://") || type.startsWith("https://"))
                ? StandInHttp.absolute(type) : StandInHttp.host();
        try {
            return new URI(url);
        } catch (URISyntaxException e) {
            return URI.create(StandInHttp.host());
        }
    }
}
