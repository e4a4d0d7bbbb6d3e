/*
 * Gives callers one shared Proxy that forwards draft calls over the message bus to the service
 * under the EchannelDraftAttendBundle alias. Each call names the remote method by string and packs
 * its arguments into an Object array. The blocking forms wait for the result and log any
 * exception, while the async forms hand a Callback to the bus.
 */
package com.huawei.echannel.midl;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.huawei.hae.mcloud.bundle.logbundle.utils.LogTools;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;

public interface DraftAttendBundleService {
    static final String SERVICES_ALISA = "EchannelDraftAttendBundle";

    public void startPluginActivity(Context context, Intent intent);
    void startPluginActivityAsync(Callback<Void> resultCallback, Context context, Intent intent);
    public Fragment getDraftListFragment(Context context, Intent intent, Dialog dialog);
    void getDraftListFragmentAsync(Callback<Fragment> resultCallback, Context context, Intent intent, Dialog dialog);

    static class Proxy implements DraftAttendBundleService {
        private final String mServicesAlias = SERVICES_ALISA;
        /**
         * Eagerly created singleton returned by asInterface; the private constructor prevents any
         * other instance.
         */
        private static final DraftAttendBundleService.Proxy sProxy = new DraftAttendBundleService.Proxy();

        private Proxy() {
            super();
        }

        public static DraftAttendBundleService.Proxy asInterface() {
            return sProxy;
        }

        public void startPluginActivity(Context context, Intent intent) {
            // Exceptions are logged and swallowed, so the caller cannot tell a failed start from a
            // successful one.
            try {
                MBusAccess.getInstance().callServiceSync(mServicesAlias,"startPluginActivity", new Object[]{context, intent});
            }catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        public void startPluginActivityAsync(Callback<Void> resultCallback, Context context, Intent intent) {
            // No try block here, so an exception thrown during dispatch reaches the caller;
            // otherwise the outcome arrives in resultCallback.
            MBusAccess.getInstance().callService(mServicesAlias,"startPluginActivity", resultCallback, new Object[]{context, intent});
        }
        public Fragment getDraftListFragment(Context context, Intent intent, Dialog dialog) {
            Fragment result = null;
            try {
                // Null is returned both when the bus call throws and when the cast to Fragment
                // fails, since the catch covers both cases.
                result = (Fragment)MBusAccess.getInstance().callServiceSync(mServicesAlias,"getDraftListFragment", new Object[]{context, intent, dialog});
            }catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
           return result;
        }

        public void getDraftListFragmentAsync(Callback<Fragment> resultCallback, Context context, Intent intent, Dialog dialog) {
            // The dialog travels as the third element of the argument array, after the context and
            // intent, matching the blocking form.
            MBusAccess.getInstance().callService(mServicesAlias,"getDraftListFragment", resultCallback, new Object[]{context, intent, dialog});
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
