/*
 * Gives callers typed entry points for the product type bundle over MBus. The Proxy singleton from
 * asInterface forwards each call as a method-name string plus arguments to the service registered
 * under SERVICES_ALISA. Blocking forms go through callServiceSync and only log failures, and Async
 * forms go through callService and report through the supplied Callback.
 */
package com.huawei.echannel.midl;

import android.content.Context;
import android.content.Intent;

import com.huawei.hae.mcloud.bundle.logbundle.utils.LogTools;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;

public interface ProductTypeBundleService {
    /**
     * 跳转订单搜索页面
     *
     * @param context 上下文
     * @param intent  业务数据
     */
    public void startPluginActivity(Context context, Intent intent);

    /**
     * 跳转订单搜索页面
     *
     * @param resultCallback
     * @param context        上下文
     * @param intent         业务数据
     */
    public void startPluginActivityAsync(Callback<Void> resultCallback, Context context, Intent intent);

    /**
     * Blocking call forwarded with context and intent under the name "deleteSearchActivity".
     */
    public void deleteSearchActivity(Context context,Intent intent);

    /**
     * Async form of deleteSearchActivity; the callback comes first.
     */
    public void deleteSearchActivityAsync(Callback<Void> resultCallback,Context context,Intent intent);

    /**
     * Bus alias every Proxy call in this interface uses.
     */
    static final String SERVICES_ALISA = "EchannelProductTypeBundle";

    public static interface ResultCallback {
        public void callResult(String serviceName, boolean success, Object result);
    }

    /**
     * Singleton forwarder with only final fields.
     */
    public static class Proxy implements ProductTypeBundleService {
        private static final Proxy sProxy = new Proxy();
        private final String mServicesAlias = SERVICES_ALISA;


        private Proxy() {

        }

        public static Proxy asInterface() {
            return sProxy;
        }

        @Override
        public void startPluginActivity(Context context, Intent intent) {
            try {
                // Any Exception is caught and only its message is logged, tagged "Proxy", so the
                // caller cannot tell whether the call failed.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "startPluginActivity", context, intent);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        @Override
        public void startPluginActivityAsync(Callback<Void> resultCallback, Context context, Intent intent) {
            // Async twin of startPluginActivity; it shares the remote name and does not catch.
            MBusAccess.getInstance().callService(mServicesAlias, "startPluginActivity", resultCallback, context,
                    intent);
        }

        @Override
        public void deleteSearchActivity(Context context, Intent intent) {
            try{
                // Same catch-and-log path. The name string must match the remote handler exactly.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "deleteSearchActivity",
                        context, intent);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        @Override
        public void deleteSearchActivityAsync(Callback<Void> resultCallback, Context context, Intent intent) {
            // Exceptions thrown by callService propagate to the caller, and the outcome goes to
            // resultCallback.
            MBusAccess.getInstance().callService(mServicesAlias,"deleteSearchActivity",resultCallback,context,intent);
        }
    }
}
