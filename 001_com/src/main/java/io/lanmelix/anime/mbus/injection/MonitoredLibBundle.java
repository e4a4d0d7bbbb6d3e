/*
 * Wraps the network bundle so HTTP calls are traced by the lifecycle monitor while the underlying
 * bundle does the work. For the four synchronous verbs, invoke records a start event, calls the
 * delegate, and records the response from the returned map under the same trace id. For
 * httpGetAsync only the start is recorded inline. The caller's callback is swapped for an
 * HttpCallback, which reports the response when the delegate calls back and then forwards it.
 * Other functions pass straight through.
 */
package io.lanmelix.anime.mbus.injection;

import android.content.Context;

import com.huawei.hae.mcloud.rt.mbus.access.BusAccessException;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;
import com.huawei.hae.mcloud.rt.mbus.access.CallbackEx;
import com.huawei.hae.mcloud.rt.mbus.access.LocalLibBundle;

import io.lanmelix.anime.monitor.AnimeMonitor;
import io.lanmelix.anime.monitor.lifecycle.LifecycleMonitor;
import io.lanmelix.anime.monitor.lifecycle.LifecycleMonitorType;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MonitoredLibBundle extends LocalLibBundle {

    private LocalLibBundle delegate;

    private LifecycleMonitor lifecycleMonitor;

    /**
     * The first parameter receives the path read from the underlying bundle; the overridden
     * methods below all use delegate instead of superclass state.
     */
    public MonitoredLibBundle(String bundleName, String mainClassName, String nativeLibFolder, LocalLibBundle delegate, LifecycleMonitor lifecycleMonitor) {
        super(bundleName, mainClassName, nativeLibFolder);
        this.delegate = delegate;
        this.lifecycleMonitor = lifecycleMonitor;
    }

    @Override
    public void connect(Context context, final CallbackEx aCallback) {
        delegate.connect(context, aCallback);
    }

    @Override
    public boolean hasAsyncMethod(String method) {
        return delegate.hasAsyncMethod(method);
    }

    @Override
    public Object invoke(String function, Object... args) throws BusAccessException {
        Object returnVal;
        // Synchronous verbs read the URL at index 1 and an optional map at index 5, so the array
        // needs at least six elements. A traceId in that map is reused, otherwise a random UUID
        // pairs start with response. For example, {traceId=abc} gives trace abc, while null or a
        // map without the key gives a new UUID.
        if ("httpGet".equals(function)) {
            String url = (String)args[1];
            String traceId;
            if (args[5] != null) {
                Map map = (Map)args[5];
                traceId = (String)map.get("traceId");
            } else {
                traceId = null;
            }
            if (traceId == null) {
                traceId = UUID.randomUUID().toString();
            }
            if (AnimeMonitor.getSettings().isEnabled()) {
                lifecycleMonitor.onHttpStart(LifecycleMonitorType.HttpType.GET, traceId, url, new Object[]{args[5]});
            }
            // The delegate's result must be a HashMap or null for this cast, and it is returned
            // unchanged. If the delegate throws, no response event is recorded.
            HashMap result = (HashMap)delegate.invoke(function, args);
            if (AnimeMonitor.getSettings().isEnabled()) {
                lifecycleMonitor.onHttpResponse(LifecycleMonitorType.HttpType.GET, traceId, url, result);
            }
            returnVal = result;
        } else if ("httpPost".equals(function)) {
            String url = (String)args[1];
            String traceId;
            if (args[5] != null) {
                Map map = (Map)args[5];
                traceId = (String)map.get("traceId");
            } else {
                traceId = null;
            }
            if (traceId == null) {
                traceId = UUID.randomUUID().toString();
            }
            if (AnimeMonitor.getSettings().isEnabled()) {
                lifecycleMonitor.onHttpStart(LifecycleMonitorType.HttpType.POST, traceId, url, new Object[]{args[5], args[6]});
            }
            HashMap result = (HashMap)delegate.invoke(function, args);
            if (AnimeMonitor.getSettings().isEnabled()) {
                lifecycleMonitor.onHttpResponse(LifecycleMonitorType.HttpType.POST, traceId, url, result);
            }
            returnVal = result;
        } else if ("httpPut".equals(function)) {
            String url = (String)args[1];
            String traceId;
            if (args[5] != null) {
                Map map = (Map)args[5];
                traceId = (String)map.get("traceId");
            } else {
                traceId = null;
            }
            if (traceId == null) {
                traceId = UUID.randomUUID().toString();
            }
            if (AnimeMonitor.getSettings().isEnabled()) {
                lifecycleMonitor.onHttpStart(LifecycleMonitorType.HttpType.PUT, traceId, url, new Object[]{args[5], args[6]});
            }
            HashMap result = (HashMap)delegate.invoke(function, args);
            if (AnimeMonitor.getSettings().isEnabled()) {
                lifecycleMonitor.onHttpResponse(LifecycleMonitorType.HttpType.PUT, traceId, url, result);
            }
            returnVal = result;
        } else if ("httpDelete".equals(function)) {
            String url = (String)args[1];
            String traceId;
            if (args[5] != null) {
                Map map = (Map)args[5];
                traceId = (String)map.get("traceId");
            } else {
                traceId = null;
            }
            if (traceId == null) {
                traceId = UUID.randomUUID().toString();
            }
            if (AnimeMonitor.getSettings().isEnabled()) {
                lifecycleMonitor.onHttpStart(LifecycleMonitorType.HttpType.DELETE, traceId, url, new Object[]{args[5]});
            }
            HashMap result = (HashMap)delegate.invoke(function, args);
            if (AnimeMonitor.getSettings().isEnabled()) {
                lifecycleMonitor.onHttpResponse(LifecycleMonitorType.HttpType.DELETE, traceId, url, result);
            }
            returnVal = result;
        } else if ("httpGetAsync".equals(function)) {
            // The async form reads its URL at index 2 and keeps the callback at index 0. It passes
            // no request data to the start event.
            String url = (String)args[2];
            String traceId;
            if (args[5] != null) {
                Map map = (Map) args[5];
                traceId = (String) map.get("traceId");
            } else {
                traceId = null;
            }
            if (traceId == null) {
                traceId = UUID.randomUUID().toString();
            }
            if (AnimeMonitor.getSettings().isEnabled()) {
                lifecycleMonitor.onHttpStart(LifecycleMonitorType.HttpType.GET, traceId, url, null);
            }
            // the response is reported when the wrapped callback fires
            if (args[0] != null) {
                // A null callback is left alone, so that request's start event never gets a
                // matching response.
                args[0] = new HttpCallback(LifecycleMonitorType.HttpType.GET, (Callback) args[0], traceId, url);
            }
            // The delegate's return value is passed back without the HashMap cast used by the
            // synchronous branches.
            returnVal = delegate.invoke(function, args);
        } else {
            returnVal = delegate.invoke(function, args);
        }
        return returnVal;
    }

    @Override
    public boolean isConnected() {
        return delegate.isConnected();
    }

    @Override
    public boolean isValidate() {
        return delegate.isValidate();
    }

    /**
     * Keeps the request's type, trace id and URL so the response reported later matches the start
     * event.
     */
    class HttpCallback implements Callback {

        private LifecycleMonitorType.HttpType httpType;

        private Callback callback;

        private String traceId;

        private String url;

        HttpCallback(LifecycleMonitorType.HttpType httpType, Callback callback, String traceId, String url) {
            this.httpType = httpType;
            this.callback = callback;
            this.traceId = traceId;
            this.url = url;
        }

        @Override
        public void callResult(boolean success, Object result) {
            // The result must be a HashMap or null. It is reported before the caller's callback
            // runs, and that callback receives the success flag and the uncast result unchanged.
            HashMap map = (HashMap)result;
            if (AnimeMonitor.getSettings().isEnabled()) {
                lifecycleMonitor.onHttpResponse(httpType, traceId, url, map);
            }
            callback.callResult(success, result);
        }
    }

}
