/*
 * Maps each logistics screen request to a call over the message bus on the
 * EchannelLogisticsVisibityBundle alias, through one eagerly built Proxy. Every operation takes a
 * Context and an Intent and comes in two forms: a blocking one that wraps callServiceSync in a try
 * block and logs the exception message under the proxy's simple class name, and an Async one that
 * passes a Callback<Void> to callService without catching anything. The method-name string is the
 * only link to the remote implementation, so each must match the provider's method exactly.
 */
package com.huawei.echannel.midl;

import android.content.Context;
import android.content.Intent;

import com.huawei.hae.mcloud.bundle.logbundle.utils.LogTools;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;

public interface LogisticsVisibityBundleService {

    /**
     * Alias the bus uses to find the provider; every Proxy call reads it through mServicesAlias.
     */
    public static final String SERVICES_ALISA = "EchannelLogisticsVisibityBundle";

    public void startPluginActivity(Context context, Intent intent);

    void startPluginActivityAsync(Callback<Void> resultCallback, Context context, Intent intent);

    void startPoActivity(Context context, Intent intent);

    void startPoActivityAsync(Callback<Void> resultCallback, Context context, Intent intent);

    void startLogisticActivity(Context context, Intent intent);

    void startLogisticActivityAsync(Callback<Void> resultCallback, Context context, Intent intent);

    void startStriptracActivity(Context context, Intent intent);

    void startStriptracActivityAsync(Callback<Void> resultCallback, Context context, Intent intent);

    void startDnLogisticsMapActivity(Context context, Intent intent);

    void startDnLogisticsMapActivityAsync(Callback<Void> resultCallback, Context context, Intent intent);

    void startDnLogisticsGDMapActivity(Context context, Intent intent);

    void startDnLogisticsGDMapActivityAsync(Callback<Void> resultCallback, Context context, Intent intent);

    void startPlLogisticsMapActivity(Context context, Intent intent);

    void startPlLogisticsMapActivityAsync(Callback<Void> resultCallback, Context context, Intent intent);

    void startPlLogisticsGDMapActivity(Context context, Intent intent);

    void startPlLogisticsGDMapActivityAsync(Callback<Void> resultCallback, Context context, Intent intent);

    /**
     * Holds no state beyond the alias, so the single shared instance serves all callers.
     */
    static class Proxy implements LogisticsVisibityBundleService {
        private final String mServicesAlias = SERVICES_ALISA;
        /**
         * Built at class load and handed out by asInterface; the private constructor prevents
         * other instances.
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
                // A failure leaves only a log line, and the caller gets no sign that the screen
                // did not open.
                MBusAccess.getInstance().callServiceSync(mServicesAlias,"startPluginActivity", new Object[]{context, intent});
            }catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        public void startPluginActivityAsync(Callback<Void> resultCallback, Context context, Intent intent) {
            // Unlike the blocking form, exceptions from dispatch propagate to the caller; the
            // result comes through resultCallback.
            MBusAccess.getInstance().callService(mServicesAlias,"startPluginActivity", resultCallback, new Object[]{context, intent});
        }
        public void startPoActivity(Context context, Intent intent) {
            try {
                // Same pattern as startPluginActivity with the remote name startPoActivity; the
                // compiler does not check this string against the provider.
                MBusAccess.getInstance().callServiceSync(mServicesAlias,"startPoActivity", new Object[]{context, intent});
            }catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        public void startPoActivityAsync(Callback<Void> resultCallback, Context context, Intent intent) {
            MBusAccess.getInstance().callService(mServicesAlias,"startPoActivity", resultCallback, new Object[]{context, intent});
        }
        public void startLogisticActivity(Context context, Intent intent) {
            try {
                // The remote name is startLogisticActivity, singular, and must stay that way to
                // match the provider.
                MBusAccess.getInstance().callServiceSync(mServicesAlias,"startLogisticActivity", new Object[]{context, intent});
            }catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        public void startLogisticActivityAsync(Callback<Void> resultCallback, Context context, Intent intent) {
            MBusAccess.getInstance().callService(mServicesAlias,"startLogisticActivity", resultCallback, new Object[]{context, intent});
        }
        public void startStriptracActivity(Context context, Intent intent) {
            try {
                // The string keeps the Striptrac spelling of the interface method, so both change
                // together or not at all.
                MBusAccess.getInstance().callServiceSync(mServicesAlias,"startStriptracActivity", new Object[]{context, intent});
            }catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        public void startStriptracActivityAsync(Callback<Void> resultCallback, Context context, Intent intent) {
            MBusAccess.getInstance().callService(mServicesAlias,"startStriptracActivity", resultCallback, new Object[]{context, intent});
        }
        public void startDnLogisticsMapActivity(Context context, Intent intent) {
            try {
                // The map and GD map variants are separate remote methods with their own names;
                // the caller chooses which one to invoke.
                MBusAccess.getInstance().callServiceSync(mServicesAlias,"startDnLogisticsMapActivity", new Object[]{context, intent});
            }catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        public void startDnLogisticsMapActivityAsync(Callback<Void> resultCallback, Context context, Intent intent) {
            MBusAccess.getInstance().callService(mServicesAlias,"startDnLogisticsMapActivity", resultCallback, new Object[]{context, intent});
        }
        public void startDnLogisticsGDMapActivity(Context context, Intent intent) {
            try {
                // GD map variant of the Dn screen; it takes the same context and intent arguments
                // as the plain map call.
                MBusAccess.getInstance().callServiceSync(mServicesAlias,"startDnLogisticsGDMapActivity", new Object[]{context, intent});
            }catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        public void startDnLogisticsGDMapActivityAsync(Callback<Void> resultCallback, Context context, Intent intent) {
            MBusAccess.getInstance().callService(mServicesAlias,"startDnLogisticsGDMapActivity", resultCallback, new Object[]{context, intent});
        }
        public void startPlLogisticsMapActivity(Context context, Intent intent) {
            try {
                // Pl counterpart of the Dn map call, sent under its own remote method name.
                MBusAccess.getInstance().callServiceSync(mServicesAlias,"startPlLogisticsMapActivity", new Object[]{context, intent});
            }catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        public void startPlLogisticsMapActivityAsync(Callback<Void> resultCallback, Context context, Intent intent) {
            MBusAccess.getInstance().callService(mServicesAlias,"startPlLogisticsMapActivity", resultCallback, new Object[]{context, intent});
        }
        public void startPlLogisticsGDMapActivity(Context context, Intent intent) {
            try {
                // GD map variant of the Pl screen; like every blocking call here it logs and
                // swallows exceptions.
                MBusAccess.getInstance().callServiceSync(mServicesAlias,"startPlLogisticsGDMapActivity", new Object[]{context, intent});
            }catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        public void startPlLogisticsGDMapActivityAsync(Callback<Void> resultCallback, Context context, Intent intent) {
            // Last async form; like the others it returns at once and reports through
            // resultCallback.
            MBusAccess.getInstance().callService(mServicesAlias,"startPlLogisticsGDMapActivity", resultCallback, new Object[]{context, intent});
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
