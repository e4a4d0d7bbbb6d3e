/*
 * Client side of the container's HTTP service. Each HTTP verb method in Proxy passes its arguments
 * unchanged and in declared order to one private helper. That helper makes a synchronous
 * MBusAccess call and casts the reply to a map, from which callers read "result" or "error". The
 * helper catches any exception, including a reply that is not a map, logs it, and returns a new
 * map that holds only "error". This gives callers one reply shape for service failures and local
 * failures alike. Network availability is the one asynchronous call, and it reports through a
 * Callback.
 */
package com.huawei.echannel.utils.midl;

import android.content.Context;

import com.huawei.hae.mcloud.bundle.logbundle.utils.LogTools;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;

import java.util.Map;

/**
 * Client contract for the container's HTTP service (alias SERVICES_ALISA). Every request answers
 * a map holding "result" (an InputStream of the reply body) or "error" (a String). Arguments after
 * the url: a path or query appended to it, two flags, the headers and, where there is one, the
 * body.
 */
public interface NetworkBundle {

    public static final String SERVICES_ALISA = "NetworkBundle";

    /**
     * flag1 and flag2 are passed through unchanged, and their meaning is set by the service.
     */
    Map<String, Object> httpGet(Context context, String url, Object params, boolean flag1, boolean flag2,
            Map<String, String> headers);

    Map<String, Object> httpPost(Context context, String url, Object params, boolean flag1, boolean flag2,
            Map<String, String> headers, Object body);

    Map<String, Object> httpDelete(Context context, String url, Object params, boolean flag1, boolean flag2,
            Map<String, String> headers);

    Map<String, Object> httpForm(Context context, String url, Object params, boolean flag1, boolean flag2,
            Map<String, String> headers, Object body);

    Map<String, Object> httpPut(Context context, String url, Object params, boolean flag1, boolean flag2,
            Map<String, String> headers, Object body);

    void isNetworkAvailableAsync(Callback<Boolean> callback, Context context);

    /**
     * Singleton that forwards each call over MBusAccess by alias and method name. A failed call is
     * logged and answers {"error": message}.
     */
    public class Proxy implements NetworkBundle {
        /**
         * Built eagerly with the class; asInterface hands out this one instance.
         */
        private static final Proxy sProxy = new Proxy();
        private final String mServicesAlias = SERVICES_ALISA;

        private Proxy() {
        }

        public static Proxy asInterface() {
            return sProxy;
        }

        /**
         * All five HTTP methods use this helper. method is the name on the service side and args
         * are the arguments in order. For example, an exception with the message "timeout" yields
         * {"error": "timeout"}, and one with no message yields {"error": "null"}.
         */
        @SuppressWarnings("unchecked")
        private Map<String, Object> call(String method, Object... args) {
            try {
                return (Map<String, Object>) MBusAccess.getInstance().callServiceSync(mServicesAlias, method, args);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
                java.util.HashMap<String, Object> error = new java.util.HashMap<String, Object>();
                error.put("error", String.valueOf(e.getMessage()));
                return error;
            }
        }

        /**
         * The verbs without a body (get, delete) send six arguments, and those with a body (post,
         * form, put) add it as a seventh.
         */
        @Override
        public Map<String, Object> httpGet(Context context, String url, Object params, boolean flag1,
                boolean flag2, Map<String, String> headers) {
            return call("httpGet", context, url, params, flag1, flag2, headers);
        }

        @Override
        public Map<String, Object> httpPost(Context context, String url, Object params, boolean flag1,
                boolean flag2, Map<String, String> headers, Object body) {
            return call("httpPost", context, url, params, flag1, flag2, headers, body);
        }

        @Override
        public Map<String, Object> httpDelete(Context context, String url, Object params, boolean flag1,
                boolean flag2, Map<String, String> headers) {
            return call("httpDelete", context, url, params, flag1, flag2, headers);
        }

        @Override
        public Map<String, Object> httpForm(Context context, String url, Object params, boolean flag1,
                boolean flag2, Map<String, String> headers, Object body) {
            return call("httpForm", context, url, params, flag1, flag2, headers, body);
        }

        @Override
        public Map<String, Object> httpPut(Context context, String url, Object params, boolean flag1,
                boolean flag2, Map<String, String> headers, Object body) {
            return call("httpPut", context, url, params, flag1, flag2, headers, body);
        }

        @Override
        public void isNetworkAvailableAsync(Callback<Boolean> callback, Context context) {
            // No error map is built on this path; the answer comes through callback.
            MBusAccess.getInstance().callService(mServicesAlias, "isNetworkAvailable", callback, context);
        }
    }
}
