/*
 * Runs every call to the APM gateway on one shared pool of daemon threads, so callers never block.
 * postAsync, fetchAuthorCode and fetchSwitchConfig each build an ordered form and hand it to post,
 * which URL-encodes the form, sends it and parses the JSON reply; isSuccess then judges the reply
 * by its status. fetchAuthorCode stores the author key that CacheFileManager reads before its
 * uploads, and fetchSwitchConfig feeds SwitchManager and the stored options. execute lets
 * CacheFileManager run its uploads on the same pool.
 */
package com.huawei.anime.compress;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.echannel.utils.Utils;

import io.lanmelix.anime.logger.Logger2;
import io.lanmelix.anime.monitor.lifecycle.LifecycleListener;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Calls to the APM gateway, each on a background thread. A request is a UTF-8 form POST; the
 * gateway answers {"status":"0","result":...} or {"status":"1","errorMsg":...}, e.g. errorMsg
 * "AuthorizationFailed" for a wrong apmkey.
 */
public class HttpRequester {
    /**
     * Both values are in milliseconds: 10 s to connect, and up to 20 s for each read. A gateway
     * that stays silent therefore holds a pool thread for about half a minute before post gives
     * null.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 20000;

    /**
     * This flag is set by compareAndSet in fetchAuthorCode and cleared in its finally block, so a
     * failed attempt does not block the next one.
     */
    private static final AtomicBoolean fetchingAuthorCode = new AtomicBoolean(false);

    /**
     * The cached pool starts threads as they are needed and reuses idle ones. Its threads are
     * daemons, so a pending gateway call never keeps the process alive.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "AnimeHttp");
            t.setDaemon(true);
            return t;
        }
    });

    /**
     * Posts a batch (a JSON array) with params (packagename, apmkey); the batch goes as form field
     * "data", GZIP + Base64. The callback hears onWarning(result) on success, onError(errorMsg)
     * otherwise ("" when no reply came).
     */
    public static void postAsync(Context context, final String url, final String content, final Map params, final Callback2 callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The params are copied into a new map, so the caller's map is left unchanged, and
                // "data" is added last in the form order.
                Map<Object, Object> form = new LinkedHashMap<Object, Object>(params);
                form.put("data", GzipBase64.compressToBase64(content));
                JSONObject reply = post(url, form);
                // Without a callback the batch is still posted, and only the outcome is dropped.
                if (callback == null) {
                    return;
                }
                if (isSuccess(reply)) {
                    // A result that is a JSON object or array reaches the callback as its JSON
                    // text.
                    Object result = reply.opt("result");
                    callback.onWarning(result == null ? "" : result.toString());
                } else {
                    // Every failure lands here, for example a reply of
                    // {"status":"1","errorMsg":"AuthorizationFailed"} gives
                    // onError("AuthorizationFailed"), and no reply at all gives onError("").
                    callback.onError(reply == null ? "" : reply.optString("errorMsg", ""));
                }
            }
        });
    }

    /**
     * Asks the gateway for the app's author key with the package name encrypted by the shipped
     * certificate's key, and stores it in prefs "Anime" under "authorKey". A call while one is
     * under way does nothing.
     */
    public static void fetchAuthorCode(final Context context) {
        // Only the caller that flips the flag from false to true schedules the request; any
        // concurrent caller returns at once.
        if (!fetchingAuthorCode.compareAndSet(false, true)) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The finally block clears the flag on every exit, including the early returns and
                // any exception.
                try {
                    String secret = Encryptor.encrypt(context, context.getPackageName());
                    if (TextUtils.isEmpty(secret)) {
                        Logger2.error("ANIME", "HttpRequester.fetchAuthorCode(), encrypt failed");
                        return;
                    }
                    Map<Object, Object> form = new LinkedHashMap<Object, Object>();
                    form.put("packagename", context.getPackageName());
                    form.put("secret", secret);
                    JSONObject reply = post(EnvConfig.getTertiaryUrl(context), form);
                    // Both steps must hold: status "0" and an object under "result". A missing or
                    // empty "authorKey" writes nothing, so a key stored earlier stays in place.
                    JSONObject result = isSuccess(reply) ? reply.optJSONObject("result") : null;
                    String authorKey = result == null ? "" : result.optString("authorKey", "");
                    if (TextUtils.isEmpty(authorKey)) {
                        Logger2.error("ANIME", "HttpRequester.fetchAuthorCode(), no author key: " + reply);
                        return;
                    }
                    // commit writes synchronously, which is acceptable on this pool thread, and
                    // the key is in prefs before CacheFileManager.upload next reads it.
                    context.getSharedPreferences("Anime", Context.MODE_PRIVATE).edit().putString("authorKey", authorKey).commit();
                } finally {
                    fetchingAuthorCode.set(false);
                }
            }
        });
    }

    /**
     * Hands the options' switches to SwitchManager at once, then asks the gateway for the app's
     * monitor config {"option":{"COLLECT_ENABLED",...},"filter":{"Http","Page"}}. What it gives is
     * set on the options and SwitchManager and kept in prefs "Anime" ("option.*", "filter.*") for
     * the next start; what it leaves out stays as it is.
     */
    public static void fetchSwitchConfig(final Context context, final LifecycleListener options) {
        // The options' values are applied at once, so records made before the gateway answers use
        // them.
        SwitchManager.getInstance().update(options.isCollectEnabled(), options.isParseEnabled(), options.isFilterEnabled(),
                options.getHttpThreshold(), options.getPageThreshold());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Map<Object, Object> form = new LinkedHashMap<Object, Object>();
                form.put("packagename", context.getPackageName());
                JSONObject reply = post(EnvConfig.getQuaternaryUrl(context), form);
                JSONObject result = isSuccess(reply) ? reply.optJSONObject("result") : null;
                if (result == null) {
                    Logger2.error("ANIME", "HttpRequester.fetchSwitchConfig(), no config: " + reply);
                    return;
                }
                JSONObject option = result.optJSONObject("option");
                JSONObject filter = result.optJSONObject("filter");
                if (option == null) {
                    option = new JSONObject();
                }
                if (filter == null) {
                    filter = new JSONObject();
                }
                // Each key falls back to the value currently held, so a missing key leaves that
                // setting as it is. For example, an option object of {"COLLECT_ENABLED":false}
                // turns only collecting off.
                boolean collect = option.optBoolean("COLLECT_ENABLED", options.isCollectEnabled());
                boolean parse = option.optBoolean("PARSE_ENABLED", options.isParseEnabled());
                boolean filtered = option.optBoolean("FILTER_ENABLED", options.isFilterEnabled());
                boolean logOutput = option.optBoolean("LOG_OUTPUT_ENABLED", options.isLogOutputEnabled());
                // optInt also accepts numeric strings, so "Http":"3000" sets a 3000 ms threshold
                // just as the number 3000 does.
                int http = filter.optInt("Http", options.getHttpThreshold());
                int page = filter.optInt("Page", options.getPageThreshold());
                options.setCollectEnabled(collect);
                options.setParseEnabled(parse);
                options.setFilterEnabled(filtered);
                options.setLogOutputEnabled(logOutput);
                // The thresholds go only to SwitchManager and the prefs, because the options take
                // no threshold setter here.
                SwitchManager.getInstance().update(collect, parse, filtered, http, page);
                SharedPreferences.Editor editor = context.getSharedPreferences("Anime", Context.MODE_PRIVATE).edit();
                editor.putBoolean("option.COLLECT_ENABLED", collect);
                editor.putBoolean("option.PARSE_ENABLED", parse);
                editor.putBoolean("option.FILTER_ENABLED", filtered);
                editor.putBoolean("option.LOG_OUTPUT_ENABLED", logOutput);
                editor.putInt("filter.Http", http);
                editor.putInt("filter.Page", page);
                editor.commit();
            }
        });
    }

    /**
     * This is package-private so that CacheFileManager's upload rounds share this pool instead of
     * starting threads of their own.
     */
    static void execute(Runnable task) {
        executor.execute(task);
    }

    static boolean isSuccess(JSONObject reply) {
        // optString turns a numeric status into text, so both "0" and 0 count as success. A
        // missing status gives "" and counts as failure.
        return reply != null && "0".equals(reply.optString("status"));
    }

    /** Posts the form and gives the reply's JSON, or null when no readable reply came. */
    static JSONObject post(String url, Map<?, ?> form) {
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            // Keys and values are URL-encoded in the map's order. For example, packagename "a.b"
            // and data "x+y/=" become "packagename=a.b&data=x%2By%2F%3D", which keeps Base64's
            // "+", "/" and "=" intact.
            for (Map.Entry<?, ?> e : form.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
            byte[] bytes = body.toString().getBytes("UTF-8");
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();
            // For codes of 400 and above the error stream is read, so a JSON error body can still
            // be parsed. The error stream can be null, and then null is returned.
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in == null) {
                return null;
            }
            // A body that is not JSON throws here and is caught below, so the caller gets null.
            return new JSONObject(Utils.inputStream2String(in));
        } catch (Exception e) {
            Logger2.error("ANIME", "HttpRequester.post(), " + url + ", " + e);
            return null;
        } finally {
            if (conn != null) {
                // Disconnecting in finally releases the connection on every path, including the
                // early null return.
                conn.disconnect();
            }
        }
    }
}
