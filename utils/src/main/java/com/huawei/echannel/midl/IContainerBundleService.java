/*
 * Exposes the host calls of the EchannelBundle alias to other modules through a singleton Proxy
 * that sends each call over the message bus. Every operation has a blocking form, which catches
 * and logs exceptions, and an Async form, which passes a Callback<Void> and lets exceptions
 * through. The alias and method-name strings match the IContainerBundleService interface in the
 * bundle.service package that IContainerBundleServiceImpl implements, so renaming a method there
 * means changing the string here too.
 */
package com.huawei.echannel.midl;

import com.huawei.hae.mcloud.bundle.logbundle.utils.LogTools;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;

public interface IContainerBundleService {

    /**
     * Must equal the alias under which the host's provider is reached; the same value is declared
     * in the bundle.service interface.
     */
    public static final String SERVICES_ALISA = "EchannelBundle";

    void startContactAcitivity();

    void startContactAcitivityAsync(Callback<Void> resultCallback);

    public void startIMLoginActivity();

    void startIMLoginActivityAsync(Callback<Void> resultCallback);

    public void startLoginActivity();

    void startLoginActivityAsync(Callback<Void> resultCallback);

    void startBaiduPushServer();

    void startBaiduPushServerAsync(Callback<Void> resultCallback);

    void stopBaiduPushServer();

    void stopBaiduPushServerAsync(Callback<Void> resultCallback);

    public void xmppReLoginActivity(int type);

    void xmppReLoginActivityAsync(Callback<Void> resultCallback, int type);

    static class Proxy implements IContainerBundleService {
        private final String mServicesAlias = SERVICES_ALISA;
        /**
         * Created at class load and returned by asInterface to every caller.
         */
        private static final Proxy sProxy = new Proxy();

        private Proxy() {
            super();
        }

        public static Proxy asInterface() {
            return sProxy;
        }

        public void startContactAcitivity() {
            try {
                // Methods without parameters pass no argument array, and the name string keeps the
                // method's own spelling, so it has to match the provider's name letter for letter.
                MBusAccess.getInstance().callServiceSync(mServicesAlias,"startContactAcitivity");
            }catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        public void startContactAcitivityAsync(Callback<Void> resultCallback) {
            // Exceptions from dispatch are not caught here; completion is reported through
            // resultCallback.
            MBusAccess.getInstance().callService(mServicesAlias,"startContactAcitivity", resultCallback);
        }

        public void startIMLoginActivity() {
            try {
                MBusAccess.getInstance().callServiceSync(mServicesAlias,"startIMLoginActivity");
            }catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        public void startIMLoginActivityAsync(Callback<Void> resultCallback) {
            MBusAccess.getInstance().callService(mServicesAlias,"startIMLoginActivity", resultCallback);
        }

        public void startLoginActivity() {
            try {
                MBusAccess.getInstance().callServiceSync(mServicesAlias,"startLoginActivity");
            }catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        public void startLoginActivityAsync(Callback<Void> resultCallback) {
            MBusAccess.getInstance().callService(mServicesAlias,"startLoginActivity", resultCallback);
        }

        public void startBaiduPushServer() {
            try {
                MBusAccess.getInstance().callServiceSync(mServicesAlias,"startBaiduPushServer");
            }catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        public void startBaiduPushServerAsync(Callback<Void> resultCallback) {
            MBusAccess.getInstance().callService(mServicesAlias,"startBaiduPushServer", resultCallback);
        }

        public void stopBaiduPushServer() {
            try {
                MBusAccess.getInstance().callServiceSync(mServicesAlias,"stopBaiduPushServer");
            }catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        public void stopBaiduPushServerAsync(Callback<Void> resultCallback) {
            MBusAccess.getInstance().callService(mServicesAlias,"stopBaiduPushServer", resultCallback);
        }

        public void xmppReLoginActivity(int type) {
            try {
                // The int is boxed with Integer.valueOf so that it fits the Object array the bus
                // hands to the provider's xmppReLoginActivity(int).
                MBusAccess.getInstance().callServiceSync(mServicesAlias,"xmppReLoginActivity", new Object[]{Integer.valueOf(type)});
            }catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage());
            }
        }

        public void xmppReLoginActivityAsync(Callback<Void> resultCallback, int type) {
            // Carries the same boxed argument as the blocking form; the callback comes first and
            // the bus arguments follow it.
            MBusAccess.getInstance().callService(mServicesAlias,"xmppReLoginActivity", resultCallback, new Object[]{Integer.valueOf(type)});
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
