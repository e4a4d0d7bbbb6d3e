// Stands in for the MCloud container's NetworkBundle: real HTTP over HttpURLConnection.
package com.huawei.hae.mcloud.bundle.builtin;

import android.content.Context;

import com.huawei.hae.mcloud.rt.mbus.access.BaseServiceProvider;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;
import com.huawei.hae.mcloud.rt.utils.NetworkUtils;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Bundle "NetworkBundle". Each call answers {"result": InputStream of the reply body} when the
 * server replied below 400, else {"error": text}, with "httpCode" and "code" (the status, -1
 * without a reply). Arguments: (context, url, path or query map,
 * two flags, headers[, body]); the path, when given, is appended to the url. The two flags are
 * accepted as given; the kept cookies are always sent.
 */
public class NetworkBundleProvider extends BaseServiceProvider {

    public HashMap<String, Object> httpGet(Context context, String url, Object params, boolean flag1, boolean flag2,
                                           Map<?, ?> headers) {
        return call("GET", join(url, params), headers, null, null);
    }

    public HashMap<String, Object> httpDelete(Context context, String url, Object params, boolean flag1,
                                              boolean flag2, Map<?, ?> headers) {
        return call("DELETE", join(url, params), headers, null, null);
    }

    /** A String body is sent as is (JSON); a Map body as JSON. */
    public HashMap<String, Object> httpPost(Context context, String url, Object params, boolean flag1, boolean flag2,
                                            Map<?, ?> headers, Object body) {
        return call("POST", join(url, params), headers, jsonBody(body), "application/json");
    }

    public HashMap<String, Object> httpPut(Context context, String url, Object params, boolean flag1, boolean flag2,
                                           Map<?, ?> headers, Object body) {
        return call("PUT", join(url, params), headers, jsonBody(body), "application/json");
    }

    /** A Map body is sent form-encoded. */
    public HashMap<String, Object> httpForm(Context context, String url, Object params, boolean flag1, boolean flag2,
                                            Map<?, ?> headers, Object body) {
        byte[] bytes;
        if (body instanceof Map) {
            bytes = utf8(formEncode((Map<?, ?>) body));
        } else {
            bytes = body == null ? new byte[0] : utf8(String.valueOf(body));
        }
        return call("POST", join(url, params), headers, bytes, "application/x-www-form-urlencoded; charset=UTF-8");
    }

    public boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context != null ? context : MBusAccess.getInstance().getContext());
    }

    private static HashMap<String, Object> call(String method, String url, Map<?, ?> headers, byte[] body,
                                                String contentType) {
        HashMap<String, Object> result = new HashMap<String, Object>();
        try {
            StandInHttp.Reply reply = StandInHttp.request(method, url, headers, body, contentType);
            // The HTTP status; the gateway's own code is the same here, as no gateway stands between.
            result.put("httpCode", reply.status);
            result.put("code", reply.status);
            if (reply.status >= 400) {
                result.put("error", "HTTP " + reply.status + ": " + reply.text());
            } else {
                result.put("result", new ByteArrayInputStream(reply.body));
            }
        } catch (IOException e) {
            result.put("error", e.getClass().getSimpleName() + ": " + e.getMessage());
            result.put("httpCode", -1);
            result.put("code", -1);
        }
        return result;
    }

    private static String join(String url, Object params) {
        if (params instanceof Map) {
            String query = formEncode((Map<?, ?>) params);
            return query.isEmpty() ? url : url + (url.indexOf('?') < 0 ? "?" : "&") + query;
        }
        return params == null ? url : url + params;
    }

    private static byte[] jsonBody(Object body) {
        if (body == null) {
            return null;
        }
        return utf8(body instanceof Map ? new JSONObject((Map<?, ?>) body).toString() : String.valueOf(body));
    }

    static String formEncode(Map<?, ?> values) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<?, ?> e : values.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : String.valueOf(e.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    static byte[] utf8(String text) {
        try {
            return text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
