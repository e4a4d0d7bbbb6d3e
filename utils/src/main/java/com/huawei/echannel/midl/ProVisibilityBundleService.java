/*
 * Gives callers typed entry points for launching pages in the pro visibility bundle over MBus. The
 * nested Proxy singleton, obtained through asInterface, turns each call into a bus call that names
 * the service alias and the remote method as strings. Blocking forms use callServiceSync and log
 * any exception, while Async forms use callService, pass the Callback along and do not catch.
 */
package com.huawei.echannel.midl;

import android.content.Context;
import android.content.Intent;

import com.huawei.hae.mcloud.bundle.logbundle.utils.LogTools;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;

/**
 * 配置和变更跳转
 *
 */
public interface ProVisibilityBundleService {
    /**
     * 跳转支持页面
     *
     * @param context 上下文
     * @param intent  业务数据
     */
    public void startPluginActivity(Context context, Intent intent);

    /**
     * 跳转支持页面
     *
     * @param resultCallback
     * @param context        上下文
     * @param intent         业务数据
     */
    public void startPluginActivityAsync(Callback<Void> resultCallback, Context context, Intent intent);

    /**
     * 跳转Item详情
     *
     * @param context 上下文
     * @param intent  业务数据
     */
    public void startItemDetailActivity(Context context, Intent intent);

    /**
     * 异步跳转Item详情
     *
     * @param resultCallback
     * @param context        上下文
     * @param intent         业务数据
     */
    public void startItemDetailActivityAsync(Callback<Void> resultCallback, Context context, Intent intent);

    /**
     * 跳转订单行项详情
     *
     * @param context
     * @param intent
     */
    void startduIdDetailActivity(Context context, Intent intent);

    /**
     * 跳转订单行项详情
     *
     * @param resultCallback
     * @param context
     * @param intent
     */
    void startduIdDetailActivityAsync(Callback<Void> resultCallback, Context context, Intent intent);

    /**
     * Bus alias every Proxy call here uses; it is implicitly public, static and final.
     */
    static final String SERVICES_ALISA = "EchannelProVisibilityBundle";

    /**
     * Callback shape with a service name, a success flag and a result; the proxy methods take
     * Callback<Void> instead.
     */
    public static interface ResultCallback {
        public void callResult(String serviceName, boolean success, Object result);
    }

    /**
     * Shared, stateless forwarder: its only instance field is final.
     */
    public static class Proxy implements ProVisibilityBundleService {
        /**
         * Eagerly created single instance, which asInterface returns on every call.
         */
        private static final Proxy sProxy = new Proxy();
        private final String mServicesAlias = SERVICES_ALISA;

        /**
         * Private, so no other instance can be made.
         */
        private Proxy() {

        }

        public static Proxy asInterface() {
            return sProxy;
        }

        @Override
        public void startPluginActivity(Context context, Intent intent) {
            try {
                // Catches any Exception and logs only its message under the tag "Proxy", so the
                // caller always returns normally.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "startPluginActivity", context, intent);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        @Override
        public void startPluginActivityAsync(Callback<Void> resultCallback, Context context, Intent intent) {
            // Sends the same remote name as the blocking form and leaves the result to
            // resultCallback.
            MBusAccess.getInstance().callService(mServicesAlias, "startPluginActivity", resultCallback, context,
                    intent);
        }

        @Override
        public void startItemDetailActivity(Context context, Intent intent) {
            try {
                // The remote method name must match this string exactly, since it is the only link
                // to the handler.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "startItemDetailActivity", context,
                        intent);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }

        }

        @Override
        public void startItemDetailActivityAsync(Callback<Void> resultCallback, Context context, Intent intent) {
            // Async twin of startItemDetailActivity.
            MBusAccess.getInstance().callService(mServicesAlias, "startItemDetailActivity", resultCallback,
                    context, intent);
        }

        @Override
        public void startduIdDetailActivity(Context context, Intent intent) {
            try {
                // The remote name keeps the interface's exact spelling, "startduIdDetailActivity",
                // with its lower-case start.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "startduIdDetailActivity", context,
                        intent);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        @Override
        public void startduIdDetailActivityAsync(Callback<Void> resultCallback, Context context, Intent intent) {
            // Exceptions from callService are not caught here and reach the caller.
            MBusAccess.getInstance().callService(mServicesAlias, "startduIdDetailActivity", resultCallback,
                    context, intent);
        }

    }

}
