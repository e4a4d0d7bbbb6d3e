/*
 * Client side of the container's download service. Proxy is an eagerly built singleton that turns
 * each method into an asynchronous MBusAccess call, looked up by alias and method name. The caller
 * passes its own binder to hear about each task.
 */
package com.huawei.echannel.utils.midl;

import android.content.Context;
import android.os.IBinder;

import com.huawei.hae.mcloud.rt.mbus.access.Callback;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;

import java.util.Map;

/**
 * Client contract for the container's download service (alias SERVICES_ALISA). Progress and the
 * end of each task come back through the IBinder (an IMBusAccessCallback).
 */
public interface DownloadBundle {

    public static final String SERVICES_ALISA = "DownloadBundle";

    void multiDownloadAsync(Callback<Void> callback, Context context, Map<String, Object> params, IBinder binder);

    void cancelTaskAsync(Callback<Void> callback, String taskId);

    /**
     * The strings "multiDownload" and "cancelTask" are the names the service call is looked up by,
     * so they have to match the names on the service side.
     */
    public class Proxy implements DownloadBundle {
        private static final Proxy sProxy = new Proxy();
        private final String mServicesAlias = SERVICES_ALISA;

        private Proxy() {
        }

        public static Proxy asInterface() {
            return sProxy;
        }

        @Override
        public void multiDownloadAsync(Callback<Void> callback, Context context, Map<String, Object> params,
                IBinder binder) {
            MBusAccess.getInstance().callService(mServicesAlias, "multiDownload", callback, context, params, binder);
        }

        @Override
        public void cancelTaskAsync(Callback<Void> callback, String taskId) {
            MBusAccess.getInstance().callService(mServicesAlias, "cancelTask", callback, taskId);
        }
    }
}
