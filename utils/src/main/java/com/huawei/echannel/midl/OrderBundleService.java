/*
 * Declares two operations of an order bundle and a Proxy singleton that forwards each one over
 * MBusAccess under the alias below, naming the remote method by string. The blocking form calls
 * callServiceSync, logs any Exception and returns normally. The Async form passes the Callback to
 * callService without catching anything. Obtain the instance through asInterface.
 */
package com.huawei.echannel.midl;

import android.content.Context;
import android.content.Intent;

import com.huawei.hae.mcloud.bundle.logbundle.utils.LogTools;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;

/**
 * 
 * Service - it provide function define.
 *
 */
public interface OrderBundleService {

    /**
     * Alias used as the first argument of both Proxy calls. It differs from the message bundle's
     * alias, so these calls carry a different service name.
     */
    public static final String SERVICES_ALISA = "EchannelOrderBundle";

    void startPluginActivity(Context context, Intent intent);

    void startPluginActivityAsync(Callback<Void> resultCallback, Context context, Intent intent);

    void sendUnReadMessage(Context context, Intent intent);

    void sendUnReadMessageAsync(Callback<Void> resultCallback, Context context, Intent intent);

    static interface ResultCallback {
        void callResult(String cmd, boolean ok, Object data);
    }

    static class Proxy implements OrderBundleService {

        private final String mServicesAlias = SERVICES_ALISA;

        /**
         * Built when the class loads, and the private constructor keeps it the only instance.
         */
        private static final Proxy sProxy = new Proxy();

        private Proxy() {
        }

        public static Proxy asInterface() {
            return sProxy;
        }

        public void startPluginActivity(Context context, Intent intent) {
            try {
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "startPluginActivity", context, intent);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        public void startPluginActivityAsync(final Callback<Void> resultCallback, Context context, Intent intent) {
            MBusAccess.getInstance().callService(mServicesAlias, "startPluginActivity", resultCallback, context, intent);
        }
        
        /**
         * Failures are logged under "Proxy" and swallowed, so the caller cannot tell whether the
         * call went through.
         */
        public void sendUnReadMessage(Context context, Intent intent) {
            try {
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "sendUnReadMessage", context, intent);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        public void sendUnReadMessageAsync(final Callback<Void> resultCallback, Context context, Intent intent) {
            MBusAccess.getInstance().callService(mServicesAlias, "sendUnReadMessage", resultCallback, context, intent);
        }
    }
}
