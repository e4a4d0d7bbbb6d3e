/*
 * Forwards startPluginActivity calls over the message bus to the service under the
 * EchannelISupplyBundle alias, through one eagerly built Proxy. The blocking form logs and
 * swallows exceptions, while the async form hands a Callback to the bus and lets exceptions reach
 * the caller.
 */
package com.huawei.echannel.midl;

import android.content.Context;
import android.content.Intent;

import com.huawei.hae.mcloud.bundle.logbundle.utils.LogTools;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;

public interface ISupplyBundleService {

    public static final String SERVICES_ALISA = "EchannelISupplyBundle";

    public void startPluginActivity(Context context, Intent intent);

    void startPluginActivityAsync(Callback<Void> resultCallback, Context context, Intent intent);
    
    static class Proxy implements ISupplyBundleService {
        private final String mServicesAlias = SERVICES_ALISA;
        /**
         * Singleton returned by asInterface; the private constructor prevents other instances.
         */
        private static final Proxy sProxy = new Proxy();

        private Proxy() {
            super();
        }

        public static Proxy asInterface() {
            return sProxy;
        }

        public void startPluginActivity(Context context, Intent intent) {
            try {
                // Context and intent travel in one Object array, in the same order as this
                // method's parameters.
                MBusAccess.getInstance().callServiceSync(mServicesAlias,"startPluginActivity", new Object[]{context, intent});
            }catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        public void startPluginActivityAsync(Callback<Void> resultCallback, Context context, Intent intent) {
            // Returns nothing; resultCallback receives the outcome, and dispatch exceptions are
            // not caught.
            MBusAccess.getInstance().callService(mServicesAlias,"startPluginActivity", resultCallback, new Object[]{context, intent});
        }

    }

    /**
     * Callback shape with an action name, a success flag and a result; the proxy methods take the
     * bus Callback type instead.
     */
    interface ResultCallback {
        void callResult(String action, boolean isSuccess, Object result);
    }
}
