/*
 * Provides a client-side facade for a remote tool service reached through MBusAccess: device id,
 * SSO cookie storage, host URL, runtime environment, ISP and network type. Most operations come in
 * pairs, a blocking call that returns the value and an Async twin that delivers it to a Callback.
 * Proxy, a single shared instance, implements each pair by naming the service alias and a
 * method-name string, then passing the arguments in the order they were given. Blocking calls log
 * failures and return null (or nothing). Async calls pass the callback straight through and catch
 * nothing.
 */
package com.huawei.echannel.utils.midl;

import android.os.IBinder;

import com.huawei.hae.mcloud.bundle.logbundle.utils.LogTools;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;
import com.huawei.hae.mcloud.rt.mbus.access.ParcelableContext;

import java.util.List;

public interface ToolBundle {

    /**
     * Bus alias under which the service is addressed; Proxy copies it into mServicesAlias and
     * sends it with every call.
     */
    public static final String SERVICES_ALISA = "ToolBundle";

    /**
     * Callback shape carrying an action name, a success flag and an untyped result.
     */
    public static interface ResultCallback {
        void callResult(final String action, final boolean isSuccess, final Object result);
    }

    public String getDeviceId();

    public void getDeviceIdAsync(final Callback<String> callback);

    public void saveSSOCookie(final String type, final String[] cookies);

    public void saveSSOCookieAsync(final Callback<Void> callback, final String type,
            final String[] cookies);

    public String getSSOCookie(final String type);

    public void getSSOCookieAsync(final Callback<String> callback, final String type);

    public List<String> getSSOCookieList(final String type);

    public void getSSOCookieListAsync(final Callback<List<String>> callback, final String type);

    public void removeAllSSOCookie();

    public void removeAllSSOCookieAsync(final Callback<Void> callback);
    
    public String getHostUrl(boolean isUniporta);

    void getHostUrlAsync(Callback<String> callback, boolean isUniporta);

    /**
     * The ForJS variants also forward an IBinder and a ParcelableContext along with the flag.
     */
    public String getHostUrlForJS(boolean isUniporta, IBinder binder, ParcelableContext activity);

    void getHostUrlForJSAsync(Callback<String> callback, boolean isUniporta, IBinder binder,
            ParcelableContext activity);

    String getRuntimeEnvironment();

    void getRuntimeEnvironmentAsync(Callback<String> callback);

    String getRuntimeEnvironmentForJS(IBinder binder, ParcelableContext activity);

    void getRuntimeEnvironmentForJSAsync(Callback<String> callback, IBinder binder,
            ParcelableContext activity);

    String getISP();

    void getISPAsync(Callback<String> callback);

    String getNetworkType();

    void getNetworkTypeAsync(Callback<String> callback);
    
    public class Proxy implements ToolBundle {
        /**
         * Created eagerly when the class loads; the private constructor leaves asInterface as the
         * only way to obtain it.
         */
        private static final Proxy sProxy = new Proxy();
        private final String mServicesAlias = SERVICES_ALISA;

        private Proxy() {
        }

        /**
         * Takes no argument and always returns the same shared instance.
         */
        public static Proxy asInterface() {
            return sProxy;
        }

        @Override
        public String getDeviceId() {
            String ret = null;
            try {
                // The cast runs inside the try, so a non-String result raises ClassCastException,
                // which the catch below logs, and the method returns null.
                ret = (String) MBusAccess.getInstance().callServiceSync(mServicesAlias,
                        "getDeviceId");
            } catch (Exception e) {
                // Failures are logged under the tag Proxy and swallowed, so a null return cannot
                // be told apart from a service that replied null.
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
            }
            return ret;
        }

        @Override
        public void getDeviceIdAsync(Callback<String> callback) {
            // Unlike the blocking form, nothing is caught here: an exception thrown by callService
            // reaches the caller, and the value arrives only through the callback.
            MBusAccess.getInstance().callService(mServicesAlias, "getDeviceId", callback);
        }

        @Override
        public void saveSSOCookie(String host, String[] cookies) {
            try {
                // The service's return value is discarded and a failure is only logged, so the
                // caller cannot learn whether the cookies were stored.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "saveSSOCookie", host,
                        cookies);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
            }
        }

        @Override
        public void saveSSOCookieAsync(Callback<Void> callback, String host, String[] cookies) {
            // Here the callback goes before the forwarded arguments, the same layout every Async
            // method in Proxy uses.
            MBusAccess.getInstance().callService(mServicesAlias, "saveSSOCookie", callback, host,
                    cookies);
        }

        @Override
        public String getSSOCookie(String host) {
            String ret = null;
            try {
                ret = (String) MBusAccess.getInstance().callServiceSync(mServicesAlias,
                        "getSSOCookie", host);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
            }
            return ret;
        }

        @Override
        public void getSSOCookieAsync(Callback<String> callback, String host) {
            MBusAccess.getInstance().callService(mServicesAlias, "getSSOCookie", callback, host);
        }

        @Override
        public List<String> getSSOCookieList(String host) {
            List<String> ret = null;
            try {
                // Because of generic erasure, this cast checks only that the result is a List; a
                // wrong element type surfaces later, when the caller reads an element.
                ret = (List<String>) MBusAccess.getInstance().callServiceSync(mServicesAlias,
                        "getSSOCookieList", host);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
            }
            return ret;
        }

        @Override
        public void getSSOCookieListAsync(Callback<List<String>> callback, String host) {
            MBusAccess.getInstance().callService(mServicesAlias, "getSSOCookieList", callback, host);
        }

        @Override
        public void removeAllSSOCookie() {
            try {
                // Like saveSSOCookie, failure is visible only in the log.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "removeAllSSOCookie");
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
            }
        }

        @Override
        public void removeAllSSOCookieAsync(Callback<Void> callback) {
            MBusAccess.getInstance().callService(mServicesAlias, "removeAllSSOCookie", callback);
        }
        
        @Override
        public String getHostUrl(boolean isUniporta) {
            String ret = null;
            try {
                // isUniporta is the only argument and is forwarded as is.
                ret = (String) MBusAccess.getInstance().callServiceSync(mServicesAlias,
                        "getHostUrl", isUniporta);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
            }
            return ret;
        }

        @Override
        public void getHostUrlAsync(Callback<String> callback,boolean isUniporta) {
            MBusAccess.getInstance().callService(mServicesAlias, "getHostUrl", callback,
                    isUniporta);
        }

        @Override
        public String getHostUrlForJS(boolean isUniporta, IBinder binder, ParcelableContext activity) {
            String ret = null;
            try {
                // The flag, binder and context are forwarded in this order, and the async variant
                // below keeps the same order.
                ret = (String) MBusAccess.getInstance().callServiceSync(mServicesAlias,
                        "getHostUrlForJS", isUniporta, binder, activity);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
            }
            return ret;
        }

        @Override
        public void getHostUrlForJSAsync(Callback<String> callback, boolean isUniporta, IBinder binder,
                ParcelableContext activity) {
            MBusAccess.getInstance().callService(mServicesAlias, "getHostUrlForJS", callback,
                    isUniporta, binder, activity);
        }
        
        @Override
        public String getRuntimeEnvironment() {
            String ret = null;
            try {
                ret = (String) MBusAccess.getInstance().callServiceSync(mServicesAlias,
                        "getRuntimeEnvironment");
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
            }
            return ret;
        }

        @Override
        public void getRuntimeEnvironmentAsync(Callback<String> callback) {
            MBusAccess.getInstance().callService(mServicesAlias, "getRuntimeEnvironment", callback);
        }

        public String getRuntimeEnvironmentForJS(IBinder binder, ParcelableContext activity) {
            String ret = null;
            try {
                ret = (String) MBusAccess.getInstance().callServiceSync(mServicesAlias,
                        "getRuntimeEnvironmentForJS", binder, activity);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
            }
            return ret;
        }

        @Override
        public void getRuntimeEnvironmentForJSAsync(Callback<String> callback, IBinder binder,
                ParcelableContext activity) {
            MBusAccess.getInstance().callService(mServicesAlias, "getRuntimeEnvironmentForJS",
                    callback, binder, activity);
        }

        @Override
        public String getISP() {
            String ret = null;
            try {
                ret = (String) MBusAccess.getInstance().callServiceSync(mServicesAlias,
                        "getISP");
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
            }
            return ret;
        }

        @Override
        public void getISPAsync(Callback<String> callback) {
            MBusAccess.getInstance().callService(mServicesAlias, "getISP", callback);
        }

        /**
         * Also unannotated, yet it implements getNetworkType and returns null when the call fails.
         */
        public String getNetworkType() {
            String ret = null;
            try {
                ret = (String) MBusAccess.getInstance().callServiceSync(mServicesAlias,
                        "getNetworkType");
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
            }
            return ret;
        }

        @Override
        public void getNetworkTypeAsync(Callback<String> callback) {
            // Same pattern as the other Async methods: the callback receives the value and
            // exceptions from callService propagate.
            MBusAccess.getInstance().callService(mServicesAlias, "getNetworkType", callback);
        }
    }

}
