package com.huawei.echannel.utils.midl;

import android.content.Context;
import android.os.IBinder;

import com.huawei.hae.mcloud.bundle.logbundle.utils.LogTools;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;

import java.util.Map;

/**
 * Client contract for the container's document (EDM) service (alias SERVICES_ALISA): upload a
 * file, download a document by id. Results come back through the IBinder (an
 * IMBusAccessCallback).
 */
public interface EDMBundle {

    public static final String SERVICES_ALISA = "EDMBundle";

    void upload(Context context, Map<String, String> params, IBinder binder);

    void downloadAsync(Callback<Void> callback, Context context, Map<String, Object> params, IBinder binder);

    public class Proxy implements EDMBundle {
        private static final Proxy sProxy = new Proxy();
        private final String mServicesAlias = SERVICES_ALISA;

        private Proxy() {
        }

        public static Proxy asInterface() {
            return sProxy;
        }

        @Override
        public void upload(Context context, Map<String, String> params, IBinder binder) {
            try {
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "upload", context, params, binder);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
            }
        }

        @Override
        public void downloadAsync(Callback<Void> callback, Context context, Map<String, Object> params,
                IBinder binder) {
            MBusAccess.getInstance().callService(mServicesAlias, "download", callback, context, params, binder);
        }
    }
}
