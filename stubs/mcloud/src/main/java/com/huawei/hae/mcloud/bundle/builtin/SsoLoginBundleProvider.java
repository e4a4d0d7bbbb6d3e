// Stands in for the MCloud container's SSO sign-in bundle: checks name and password at the stand-in server.
package com.huawei.hae.mcloud.bundle.builtin;

import android.os.IBinder;

import com.huawei.hae.mcloud.rt.mbus.access.BaseServiceProvider;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Bundle "SsoLoginBundle". Sign-in posts {"name","password"} to {host}/sso/login; the server
 * answers {"code":"200","msg":"user json"} or another code with the reason. Every call answers
 * through the IMBusAccessCallback binder, on the main thread, with results[0] =
 * Map{"code","msg"}. A successful sign-in keeps name, password and user (common config values
 * login_name, login_pass, user_info) for autoLogin; logout forgets the password and the cookies.
 */
public class SsoLoginBundleProvider extends BaseServiceProvider {

    /** Keeps the app's init values (appName, appVersion, buildCode, uniportal). */
    public void initEx(Map<?, ?> params, IBinder callback) {
        if (params != null) {
            for (Map.Entry<?, ?> e : params.entrySet()) {
                ConfigBundleProvider.write(ConfigBundleProvider.prefs(ConfigBundleProvider.COMMON),
                        "sso_init_" + e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        }
        answer(callback, "200", "init ok");
    }

    public void loginWithNamePwd(String name, String password, IBinder callback) {
        Map<String, String> reply = signIn(name, password);
        answer(callback, reply.get("code"), reply.get("msg"));
    }

    /** Signs in again with the kept name and password. */
    public void autoLogin(Object param, IBinder callback) {
        String name = (String) ConfigBundleProvider.read(ConfigBundleProvider.prefs(ConfigBundleProvider.COMMON),
                "login_name", "");
        String password = (String) ConfigBundleProvider.read(ConfigBundleProvider.prefs(ConfigBundleProvider.COMMON),
                "login_pass", "");
        if (name.length() == 0 || password.length() == 0) {
            answer(callback, "401", "no saved account");
            return;
        }
        loginWithNamePwd(name, password, callback);
    }

    public void autoLoginForCookieExpired(Object param1, Object param2, IBinder callback) {
        autoLogin(param1, callback);
    }

    public void logout(boolean showLoginActivity, IBinder callback) {
        ConfigBundleProvider.write(ConfigBundleProvider.prefs(ConfigBundleProvider.COMMON), "login_pass", null);
        StandInHttp.COOKIES.getCookieStore().removeAll();
        answer(callback, "200", "logout");
    }

    private Map<String, String> signIn(String name, String password) {
        Map<String, String> out = new HashMap<String, String>();
        try {
            JSONObject body = new JSONObject();
            body.put("name", name == null ? "" : name);
            body.put("password", password == null ? "" : password);
            StandInHttp.Reply reply = StandInHttp.request("POST", StandInHttp.host() + "/sso/login", null,
                    NetworkBundleProvider.utf8(body.toString()), "application/json");
            JSONObject json = new JSONObject(reply.text());
            out.put("code", json.optString("code", String.valueOf(reply.status)));
            out.put("msg", json.optString("msg", ""));
        } catch (IOException e) {
            out.put("code", "-1");
            out.put("msg", "network error: " + e.getMessage());
        } catch (JSONException e) {
            out.put("code", "-2");
            out.put("msg", "bad reply: " + e.getMessage());
        }
        if ("200".equals(out.get("code"))) {
            android.content.SharedPreferences prefs = ConfigBundleProvider.prefs(ConfigBundleProvider.COMMON);
            ConfigBundleProvider.write(prefs, "login_name", name);
            ConfigBundleProvider.write(prefs, "login_pass", password);
        }
        return out;
    }

    private static void answer(IBinder callback, String code, String msg) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("code", code);
        result.put("msg", msg);
        BinderAnswer.post(callback, result);
    }
}
