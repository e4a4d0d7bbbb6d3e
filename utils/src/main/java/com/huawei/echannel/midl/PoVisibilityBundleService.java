/*
 * Gives callers typed entry points for the PO visibility bundle's page launches over the MBus
 * service bus. The interface lists the launches and the nested Proxy singleton implements each one
 * by passing a method-name string and the arguments to the service registered under
 * SERVICES_ALISA. Callers get the proxy from Proxy.asInterface(), then use either the blocking
 * form, which goes through callServiceSync and logs any exception instead of throwing it, or the
 * Async form, which goes through callService and hands the outcome to the supplied Callback. Both
 * forms of a pair send the same remote method name, so the bundle needs one handler per pair.
 */
package com.huawei.echannel.midl;

import android.content.Context;
import android.content.Intent;

import com.huawei.hae.mcloud.bundle.logbundle.utils.LogTools;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;

/**
 * Each launch comes as a pair: the Async form adds a leading Callback<Void> and otherwise takes
 * the same arguments in the same order.
 */
public interface PoVisibilityBundleService {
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
     * 跳转订单PO详情页面
     *
     * @param context 上下文
     * @param intent  业务数据
     */
    public void startOrderPoDetailActivity(Context context, Intent intent);

    /**
     * 跳转订单PO详情页面
     *
     * @param resultCallback
     * @param context        上下文
     * @param intent         业务数据
     */
    public void startOrderPoDetailActivityAsync(Callback<Void> resultCallback, Context context, Intent intent);

    /**
     * 跳转PO关注页面
     *
     * @param context 上下文
     * @param intent  业务数据
     */
    public void startPoConcerActivity(Context context, Intent intent);

    /**
     * 跳转PO关注页面
     *
     * @param resultCallback
     * @param context        上下文
     * @param intent         业务数据
     */
    public void startPoConcerActivityAsync(Callback<Void> resultCallback, Context context, Intent intent);


    /**
     * 跳转PO详情页面
     *
     * @param context 上下文
     * @param intent  业务数据
     * @param po      PO
     * @param conNo   conNo
     * @param batch   批次
     */
    public void startPoDetailrActivity(Context context, Intent intent, String po, String conNo,
                                       String batch);

    /**
     * 跳转PO详情页面
     *
     * @param resultCallback 资源调用返回
     * @param context        上下文
     * @param intent         意图
     * @param po             PO
     * @param conNo          conNo
     * @param batch          批次
     */
    public void startPoDetailrActivityAsync(Callback<Void> resultCallback, Context context, Intent intent,
                                            String po, String conNo, String batch);

    /**
     * 跳转订单批次详情
     *
     * @param context 上下文
     * @param intent  业务数据
     */
    public void startOrderBatchDetailActivity(Context context, Intent intent);

    /**
     * 异步跳转订单批次详情
     *
     * @param resultCallback
     * @param context        上下文
     * @param intent         业务数据
     */
    public void startOrderBatchDetailActivityAsync(Callback<Void> resultCallback, Context context, Intent intent);

    /**
     * 跳转订单批次详情
     *
     * @param context 上下文
     * @param intent  业务数据
     */
    public void startOrderBatchDetailChinaActivity(Context context, Intent intent);

    /**
     * 异步跳转订单批次详情
     *
     * @param resultCallback
     * @param context        上下文
     * @param intent         业务数据
     */
    public void startOrderBatchDetailChinaActivityAsync(Callback<Void> resultCallback, Context context, Intent intent);

    /**
     * 跳转到评估列表界面
     *
     * @param context
     * @param intent
     */
    public void startEvaluateActivity(Context context, Intent intent);

    /**
     * 跳转到评估列表界面
     *
     * @param resultCallback
     * @param context
     * @param intent
     */
    public void startEvaluateActivityAsync(Callback<Void> resultCallback, Context context, Intent intent);

    /**
     * Blocking counterpart of startQueryEvaluateISListActivityAsync. The proxy forwards context
     * and intent under the name "startQueryEvaluateISListActivity".
     */
    void startQueryEvaluateISListActivity(Context context, Intent intent);

    /**
     * 跳转到评估列表界面的异步接口
     *
     * @param resultCallback
     * @param context
     * @param intent
     */
    public void startQueryEvaluateISListActivityAsync(Callback<Void> resultCallback, Context context, Intent intent);

    /**
     * Unlike the Intent-based launches, this takes an int fromWhere and a String proname. The
     * proxy forwards them to the remote method as separate arguments, in that order, after the
     * context.
     */
    public void startOrderPoSearchActivity(Context context, int fromWhere, String proname);

    /**
     * Async form of startOrderPoSearchActivity: the callback comes first, then the same three
     * arguments.
     */
    public void startOrderPoSearchActivityAsync(Callback<Void> resultCallback, Context context, int fromWhere, String proname);

    /**
     * Blocking launch, forwarded with context and intent under the name
     * "startPoDetailForCountryActivity".
     */
    public void startPoDetailForCountryActivity(Context context, Intent intent);

    /**
     * Async form of startPoDetailForCountryActivity. It uses the same remote name and reports
     * through resultCallback.
     */
    public void startPoDetailForCountryActivityAsync(Callback<Void> resultCallback, Context context, Intent intent);

    /**
     * Alias under which the bundle is addressed on MBus. As an interface field it is implicitly
     * public, static and final, and every Proxy call in this interface uses it.
     */
    static final String SERVICES_ALISA = "EchannelPoVisibilityBundle";

    /**
     * Callback shape that carries a service name, a success flag and a result object. The Proxy
     * methods here take MBus's Callback<Void> instead.
     */
    public static interface ResultCallback {
        public void callResult(String serviceName, boolean success, Object result);
    }

    /**
     * Forwarder that holds only final fields, so the one shared instance keeps no state from one
     * call to the next.
     */
    public static class Proxy implements PoVisibilityBundleService {
        /**
         * Created eagerly when Proxy is initialised, so asInterface never returns null.
         */
        private static final Proxy sProxy = new Proxy();
        /**
         * Copied from the interface constant, so changing SERVICES_ALISA retargets every call this
         * proxy makes.
         */
        private final String mServicesAlias = SERVICES_ALISA;


        /**
         * Private, so asInterface is the only way to obtain an instance.
         */
        private Proxy() {

        }

        /**
         * Returns the same shared instance on every call.
         */
        public static Proxy asInterface() {
            return sProxy;
        }

        @Override
        public void startPluginActivity(Context context, Intent intent) {
            // Any Exception is caught and only its message is logged, tagged "Proxy"
            // (getSimpleName of this nested class). The caller returns normally either way and
            // cannot tell whether the page opened.
            try {
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "startPluginActivity", context, intent);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        @Override
        public void startPluginActivityAsync(Callback<Void> resultCallback, Context context, Intent intent) {
            // No try/catch here, so anything callService throws reaches the caller, and the
            // outcome goes to resultCallback. The remote name is "startPluginActivity", not the
            // Async method's name.
            MBusAccess.getInstance().callService(mServicesAlias, "startPluginActivity", resultCallback, context,
                    intent);
        }

        @Override
        public void startOrderPoDetailActivity(Context context, Intent intent) {
            try {
                // The name string is the only link to the bundle's handler, so it must match the
                // remote method exactly. Failures are logged, as in startPluginActivity.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "startOrderPoDetailActivity", context,
                        intent);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        @Override
        public void startOrderPoDetailActivityAsync(Callback<Void> resultCallback, Context context, Intent intent) {
            // Shares the remote name with the blocking form; only the callback is added ahead of
            // context and intent.
            MBusAccess.getInstance().callService(mServicesAlias, "startOrderPoDetailActivity", resultCallback, context,
                    intent);
        }

        @Override
        public void startPoConcerActivity(Context context, Intent intent) {
            try {
                // The remote name is spelled exactly as the interface method,
                // "startPoConcerActivity"; renaming one side alone breaks the lookup.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "startPoConcerActivity", context, intent);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        @Override
        public void startPoConcerActivityAsync(Callback<Void> resultCallback, Context context, Intent intent) {
            // Async twin of startPoConcerActivity; exceptions from callService are not caught.
            MBusAccess.getInstance().callService(mServicesAlias, "startPoConcerActivity", resultCallback, context,
                    intent);
        }

        @Override
        public void startPoDetailrActivity(Context context, Intent intent, String po, String conNo, String batch) {
            try {
                // Passes five arguments after the name, in the order context, intent, po, conNo,
                // batch. The remote handler receives them by position, so reordering the
                // parameters on either side breaks the call.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "startPoDetailrActivity", context, intent,
                        po, conNo, batch);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        @Override
        public void startPoDetailrActivityAsync(Callback<Void> resultCallback, Context context, Intent intent, String po, String conNo, String batch) {
            // Same five arguments in the same order as the blocking form, preceded by the
            // callback.
            MBusAccess.getInstance().callService(mServicesAlias, "startPoDetailrActivity", resultCallback, context,
                    intent, po, conNo, batch);
        }

        @Override
        public void startOrderBatchDetailActivity(Context context, Intent intent) {
            try {
                // The empty line before the closing brace carries no logic; the behaviour matches
                // the other blocking launches.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "startOrderBatchDetailActivity", context,
                        intent);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }

        }

        @Override
        public void startOrderBatchDetailActivityAsync(Callback<Void> resultCallback, Context context, Intent intent) {
            // Async twin of startOrderBatchDetailActivity with the same remote name.
            MBusAccess.getInstance().callService(mServicesAlias, "startOrderBatchDetailActivity", resultCallback,
                    context, intent);
        }

        @Override
        public void startOrderBatchDetailChinaActivity(Context context, Intent intent) {
            try {
                // Routes to a different remote method from startOrderBatchDetailActivity even
                // though the arguments are identical; only the name string tells the two apart.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "startOrderBatchDetailChinaActivity", context,
                        intent);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }

        }

        @Override
        public void startOrderBatchDetailChinaActivityAsync(Callback<Void> resultCallback, Context context, Intent intent) {
            // Async twin of startOrderBatchDetailChinaActivity.
            MBusAccess.getInstance().callService(mServicesAlias, "startOrderBatchDetailChinaActivity", resultCallback,
                    context, intent);
        }

        @Override
        public void startEvaluateActivity(Context context, Intent intent) {
            try {
                // Blocking launch of "startEvaluateActivity"; its failures are only logged.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "startEvaluateActivity",
                        context, intent);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        @Override
        public void startEvaluateActivityAsync(Callback<Void> resultCallback, Context context, Intent intent) {
            // Async twin of startEvaluateActivity, passing the callback before context and intent.
            MBusAccess.getInstance().callService(mServicesAlias,"startEvaluateActivity",resultCallback,context,intent);
        }

        @Override
        public void startQueryEvaluateISListActivity(Context context, Intent intent) {
            try {
                // Same catch-and-log path; a null message from the exception is passed to the
                // logger unchanged.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "startQueryEvaluateISListActivity",
                        context, intent);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        @Override
        public void startQueryEvaluateISListActivityAsync(Callback<Void> resultCallback, Context context, Intent intent) {
            // Async twin of startQueryEvaluateISListActivity with the same remote name.
            MBusAccess.getInstance().callService(mServicesAlias,"startQueryEvaluateISListActivity",resultCallback,context,intent);
        }

        @Override
        public void startOrderPoSearchActivity(Context context, int fromWhere, String proname) {
            try {
                // The int fromWhere sits between context and proname, matching the interface's
                // parameter order that the remote handler relies on.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "startOrderPoSearchActivity",
                        context, fromWhere, proname);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        @Override
        public void startOrderPoSearchActivityAsync(Callback<Void> resultCallback, Context context, int fromWhere, String proname) {
            // Async twin, so the order becomes callback, context, fromWhere, proname.
            MBusAccess.getInstance().callService(mServicesAlias,"startOrderPoSearchActivity",resultCallback,context,fromWhere,proname);
        }

        @Override
        public void startPoDetailForCountryActivity(Context context, Intent intent) {
            try {
                // Blocking launch of "startPoDetailForCountryActivity"; errors are logged under
                // the tag "Proxy".
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "startPoDetailForCountryActivity",
                        context, intent);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        @Override
        public void startPoDetailForCountryActivityAsync(Callback<Void> resultCallback, Context context, Intent intent) {
            // Async twin; any exception callService throws propagates to the caller.
            MBusAccess.getInstance().callService(mServicesAlias,"startPoDetailForCountryActivity",resultCallback,context,intent);
        }
    }
}
