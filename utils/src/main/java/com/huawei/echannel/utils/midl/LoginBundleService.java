package com.huawei.echannel.utils.midl;

import android.os.IBinder;

import com.huawei.hae.mcloud.rt.mbus.access.Callback;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;

import java.util.Map;

/**
 * Client contract for the container's sign-in service (alias SERVICES_ALISA). The login results
 * come back through the IBinder (an IMBusAccessCallback) as results[0] = {code, msg}; the
 * Callback only reports that the call was made.
 */
public interface LoginBundleService {

    public static final String SERVICES_ALISA = "SsoLoginBundle";

    void initExAsync(Callback<Void> callback, Map<String, Object> params, IBinder binder);

    void autoLoginAsync(Callback<Void> callback, Object param, IBinder binder);

    void loginWithNamePwdAsync(Callback<Void> callback, String userName, String password, IBinder binder);

    void logoutAsync(Callback<Void> callback, boolean showLoginActivity, IBinder binder);

    /**
     * Singleton that forwards each call over MBusAccess by alias and method name.
     */
    public class Proxy implements LoginBundleService {
        private static final Proxy sProxy = new Proxy();
        private final String mServicesAlias = SERVICES_ALISA;

        private Proxy() {
        }

        public static Proxy asInterface() {
            return sProxy;
        }

        @Override
        public void initExAsync(Callback<Void> callback, Map<String, Object> params, IBinder binder) {
            MBusAccess.getInstance().callService(mServicesAlias, "initEx", callback, params, binder);
        }

        @Override
        public void autoLoginAsync(Callback<Void> callback, Object param, IBinder binder) {
            MBusAccess.getInstance().callService(mServicesAlias, "autoLogin", callback, param, binder);
        }

        @Override
        public void loginWithNamePwdAsync(Callback<Void> callback, String userName, String password,
                IBinder binder) {
            MBusAccess.getInstance().callService(mServicesAlias, "loginWithNamePwd", callback, userName,
                    password, binder);
        }

        @Override
        public void logoutAsync(Callback<Void> callback, boolean showLoginActivity, IBinder binder) {
            MBusAccess.getInstance().callService(mServicesAlias, "logout", callback, showLoginActivity, binder);
        }
    }
}
