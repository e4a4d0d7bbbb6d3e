/*
 * Client side of the container's document service. Proxy sends upload synchronously and download
 * asynchronously over MBusAccess, and in both cases the outcome reaches the caller through the
 * supplied binder. When the synchronous upload call throws, Proxy builds a failure answer itself
 * and delivers it to that same binder, so the caller's callback code handles a local error and a
 * service-reported error the same way.
 */
package com.huawei.echannel.utils.midl;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.huawei.hae.mcloud.bundle.logbundle.utils.LogTools;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;
import com.huawei.hae.mcloud.rt.mbus.access.CallbackResults;
import com.huawei.hae.mcloud.rt.mbus.access.IMBusAccessCallback;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;

import java.util.HashMap;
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
                // Nothing is returned here; the outcome of the upload arrives on binder.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "upload", context, params, binder);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
                // The binder hears the failure as the service reports one: result flag 2.
                HashMap<String, Object> result = new HashMap<String, Object>();
                result.put("flag", 2);
                // The answer has the shape {code: "0", message: the exception text (the string
                // "null" when it has none), result: {flag: 2}}.
                HashMap<String, Object> answer = new HashMap<String, Object>();
                answer.put("code", "0");
                answer.put("message", String.valueOf(e.getMessage()));
                answer.put("result", result);
                try {
                    // If delivering to the binder also fails, the error is only logged and the
                    // caller hears nothing.
                    IMBusAccessCallback.Stub.asInterface(binder).onResult(new CallbackResults(answer));
                } catch (RemoteException re) {
                    LogTools.getInstance().e(getClass().getSimpleName(), re.getMessage(), re);
                }
            }
        }

        @Override
        public void downloadAsync(Callback<Void> callback, Context context, Map<String, Object> params,
                IBinder binder) {
            // There is no try/catch here, unlike upload, so nothing builds a binder answer on this
            // path.
            MBusAccess.getInstance().callService(mServicesAlias, "download", callback, context, params, binder);
        }
    }
}
