/*
 * Declares the operations of an order-query bundle, most of which start a screen from a Context
 * and an Intent, plus a Proxy singleton that forwards every one over MBusAccess. Each bus call
 * carries the alias constant, the operation's name as a string, and the arguments in parameter
 * order. The blocking form uses callServiceSync, catches any Exception, logs its message and
 * returns normally. The Async form passes its Callback to callService and catches nothing.
 * asInterface hands out the single instance, whose only state is the alias.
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
public interface OrderQueryBundleService {

    /**
     * Alias every Proxy call below is sent under; changing it redirects all twelve operation pairs
     * at once.
     */
    public static final String SERVICES_ALISA = "EchannelOrderQueryBundle";

    /**
     * startPluginActivity has the same name as in OrderBundleService, but Proxy sends it under
     * this interface's alias, so the bus receives the same method name paired with a different
     * alias.
     */
    void startPluginActivity(Context context, Intent intent);

    void startPluginActivityAsync(Callback<Void> resultCallback, Context context, Intent intent);

    void startOrderSearchActivity(Context context, Intent intent);

    void startOrderSearchActivityAsync(Callback<Void> resultCallback, Context context, Intent intent);

    void startAttentionMainActivity(Context context, Intent intent);

    void startAttentionMainActivityAsync(Callback<Void> resultCallback, Context context, Intent intent);

    void startOrderDetailActivity(Context context, Intent intent);

    void startOrderDetailActivityAsync(Callback<Void> resultCallback, Context context, Intent intent);

    void startOrderBatchDetailActivity(Context context, Intent intent);

    void startOrderBatchDetailActivityAsync(Callback<Void> resultCallback, Context context, Intent intent);

    void startEvaluateActivity(Context context, Intent intent);

    void startEvaluateActivityAsync(Callback<Void> resultCallback, Context context, Intent intent);

    void startQueryEvaluateActivity(Context context, Intent intent);

    void startQueryEvaluateActivityAsync(Callback<Void> resultCallback, Context context, Intent intent);

    void startQueryInterEvaluateListActivity(Context context, Intent intent);

    void startQueryInterEvaluateListActivityAsync(Callback<Void> resultCallback, Context context, Intent intent);

    void startAttentionActivity(Context context, Intent intent);

    void startAttentionActivityAsync(Callback<Void> resultCallback, Context context, Intent intent);

    void startAttentionHwenActivity(Context context, Intent intent);

    void startAttentionHwenActivityAsync(Callback<Void> resultCallback, Context context, Intent intent);

    void startHWOrderDetailActivity(Context context, Intent intent);

    void startHWOrderDetailActivityAsync(Callback<Void> resultCallback, Context context, Intent intent);
    
    /**
     * Like the other blocking methods, the Proxy version of this clear reports nothing back, and
     * failures surface only in the log.
     */
    void clearHistoryOrderDataCache(Context context, Intent intent);

    void clearHistoryOrderDataCacheAsync(Callback<Void> resultCallback, Context context, Intent intent);

    /**
     * Callback shape with a command name, a success flag and a payload; the Proxy methods take the
     * MBus Callback type instead.
     */
    static interface ResultCallback {
        void callResult(String cmd, boolean ok, Object data);
    }

    /**
     * Pure forwarder: every method maps one-to-one onto an MBusAccess call whose method string
     * equals the interface method's name.
     */
    static class Proxy implements OrderQueryBundleService {

        /**
         * Final copy of the alias, read by every call on the singleton.
         */
        private final String mServicesAlias = SERVICES_ALISA;

        /**
         * Created eagerly during class initialization, so asInterface always returns this same
         * non-null object.
         */
        private static final Proxy sProxy = new Proxy();

        private Proxy() {
        }

        /**
         * Returns the shared instance; because it keeps no per-caller data, concurrent callers can
         * use it together.
         */
        public static Proxy asInterface() {
            return sProxy;
        }

        /**
         * Blocking pattern repeated by every void method below. Any Exception from the bus call is
         * logged under "Proxy" with its message and swallowed, so the method returns normally
         * either way.
         */
        public void startPluginActivity(Context context, Intent intent) {
            try {
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "startPluginActivity", context, intent);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        /**
         * Non-blocking pattern repeated by every Async method below. The Callback sits between the
         * method name and the arguments, and an exception thrown by callService is not caught
         * here.
         */
        public void startPluginActivityAsync(final Callback<Void> resultCallback, Context context, Intent intent) {
            MBusAccess.getInstance().callService(mServicesAlias, "startPluginActivity", resultCallback, context,
                    intent);
        }

        /**
         * Only the literal "startOrderSearchActivity" selects the remote method; renaming this
         * Java method leaves the bus call unchanged.
         */
        public void startOrderSearchActivity(Context context, Intent intent) {
            try {
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "startOrderSearchActivity", context, intent);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        public void startOrderSearchActivityAsync(final Callback<Void> resultCallback, Context context, Intent intent) {
            MBusAccess.getInstance().callService(mServicesAlias, "startOrderSearchActivity", resultCallback, context,
                    intent);
        }

        public void startAttentionMainActivity(Context context, Intent intent) {
            try {
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "startAttentionMainActivity", context, intent);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        public void startAttentionMainActivityAsync(final Callback<Void> resultCallback, Context context, Intent intent) {
            MBusAccess.getInstance().callService(mServicesAlias, "startAttentionMainActivity", resultCallback, context,
                    intent);
        }

        /**
         * The intent is forwarded as a single argument, and nothing here reads its extras or
         * checks it for null.
         */
        public void startOrderDetailActivity(Context context, Intent intent) {
            try {
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "startOrderDetailActivity", context, intent);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        public void startOrderDetailActivityAsync(final Callback<Void> resultCallback, Context context, Intent intent) {
            MBusAccess.getInstance().callService(mServicesAlias, "startOrderDetailActivity", resultCallback, context,
                    intent);
        }

        /**
         * Same behavior as the other blocking methods; the wrapped line only splits the argument
         * list.
         */
        public void startOrderBatchDetailActivity(Context context, Intent intent) {
            try {
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "startOrderBatchDetailActivity", context,
                        intent);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        /**
         * Callback placement and argument order match the blocking version above.
         */
        public void startOrderBatchDetailActivityAsync(final Callback<Void> resultCallback, Context context,
                Intent intent) {
            MBusAccess.getInstance().callService(mServicesAlias, "startOrderBatchDetailActivity", resultCallback,
                    context, intent);
        }

        public void startEvaluateActivity(Context context, Intent intent) {
            try {
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "startEvaluateActivity", context, intent);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        public void startEvaluateActivityAsync(final Callback<Void> resultCallback, Context context, Intent intent) {
            MBusAccess.getInstance().callService(mServicesAlias, "startEvaluateActivity", resultCallback, context,
                    intent);
        }

        public void startQueryEvaluateActivity(Context context, Intent intent) {
            try {
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "startQueryEvaluateActivity", context, intent);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        public void startQueryEvaluateActivityAsync(final Callback<Void> resultCallback, Context context, Intent intent) {
            MBusAccess.getInstance().callService(mServicesAlias, "startQueryEvaluateActivity", resultCallback,
                    context, intent);
        }

        /**
         * As elsewhere, a failure to start is visible only in the log, never to the caller.
         */
        public void startQueryInterEvaluateListActivity(Context context, Intent intent) {
            try {
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "startQueryInterEvaluateListActivity",
                        context, intent);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        public void startQueryInterEvaluateListActivityAsync(final Callback<Void> resultCallback, Context context,
                Intent intent) {
            MBusAccess.getInstance().callService(mServicesAlias, "startQueryInterEvaluateListActivity", resultCallback,
                    context, intent);
        }

        public void startAttentionActivity(Context context, Intent intent) {
            try {
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "startAttentionActivity", context, intent);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        public void startAttentionActivityAsync(final Callback<Void> resultCallback, Context context, Intent intent) {
            MBusAccess.getInstance().callService(mServicesAlias, "startAttentionActivity", resultCallback, context,
                    intent);
        }

        /**
         * Only the literal string "startAttentionHwenActivity" selects the remote method.
         */
        public void startAttentionHwenActivity(Context context, Intent intent) {
            try {
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "startAttentionHwenActivity", context, intent);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        public void startAttentionHwenActivityAsync(final Callback<Void> resultCallback, Context context, Intent intent) {
            MBusAccess.getInstance().callService(mServicesAlias, "startAttentionHwenActivity", resultCallback, context,
                    intent);
        }

        /**
         * Blocking call with the same swallow-and-log handling as the other start methods.
         */
        public void startHWOrderDetailActivity(Context context, Intent intent) {
            try {
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "startHWOrderDetailActivity", context, intent);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        public void startHWOrderDetailActivityAsync(final Callback<Void> resultCallback, Context context, Intent intent) {
            MBusAccess.getInstance().callService(mServicesAlias, "startHWOrderDetailActivity", resultCallback, context,
                    intent);
        }
        
        /**
         * Blocking clear: it returns normally even when callServiceSync throws, so the caller gets
         * no confirmation.
         */
        public void clearHistoryOrderDataCache(Context context, Intent intent) {
            try {
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "clearHistoryOrderDataCache", context, intent);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        /**
         * Last Async twin; a caller that needs to know the clear finished must rely on
         * resultCallback, since this method returns before any reply.
         */
        public void clearHistoryOrderDataCacheAsync(final Callback<Void> resultCallback, Context context, Intent intent) {
            MBusAccess.getInstance().callService(mServicesAlias, "clearHistoryOrderDataCache", resultCallback, context,
                    intent);
        }
    }
}
