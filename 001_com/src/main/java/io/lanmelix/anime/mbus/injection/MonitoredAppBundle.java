/*
 * Wraps the SSO login bundle so its calls reach the underlying bundle while login lifecycle events
 * go to the monitor. invoke recognises four function names. For each one it replaces the callback
 * binder at a fixed argument index with a local stub, records a start event when monitoring is
 * enabled, and then delegates. The login stubs report the first result tagged 0, 1 or 2 for
 * password, automatic and cookie-expiry logins, then forward it. The init stub only forwards, and
 * every other method delegates unchanged.
 */
package io.lanmelix.anime.mbus.injection;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.huawei.hae.mcloud.rt.mbus.access.BusAccessException;
import com.huawei.hae.mcloud.rt.mbus.access.CallbackEx;
import com.huawei.hae.mcloud.rt.mbus.access.CallbackResults;
import com.huawei.hae.mcloud.rt.mbus.access.IMBusAccessCallback;
import com.huawei.hae.mcloud.rt.mbus.access.LocalAppBundle;

import io.lanmelix.anime.monitor.AnimeMonitor;
import io.lanmelix.anime.monitor.lifecycle.LifecycleMonitor;

public class MonitoredAppBundle extends LocalAppBundle {

    private LocalAppBundle delegate;

    private LifecycleMonitor lifecycleMonitor;

    /**
     * The superclass is built from values read out of the underlying bundle, but the methods
     * overridden below all go to delegate.
     */
    public MonitoredAppBundle(String bundleName, String path, String nativeLibFolder, LocalAppBundle delegate, LifecycleMonitor lifecycleMonitor) {
        super(bundleName, path, nativeLibFolder);
        this.delegate = delegate;
        this.lifecycleMonitor = lifecycleMonitor;
    }

    @Override
    public void connect(Context context, final CallbackEx aCallback) {
        delegate.connect(context, aCallback);
    }

    @Override
    public boolean hasAsyncMethod(String method) {
        return delegate.hasAsyncMethod(method);
    }

    @Override
    public Object invoke(String function, Object... args) throws BusAccessException {
        Object returnVal;
        // initEx keeps its callback at index 1, and the length check skips wrapping when it is
        // absent. The stub replaces the binder inside the caller's varargs array, which is then
        // passed to the delegate.
        if ("initEx".equals(function)) {
            if (args.length > 1) {
                IBinder callback = (IBinder)args[1];
                args[1] = new InitExCallback(callback);
            }
            // The setting is checked on every call, so toggling it takes effect at once. The start
            // event is recorded before the delegate runs.
            if (AnimeMonitor.getSettings().isEnabled()) {
                lifecycleMonitor.onInitTime();
            }
            returnVal = delegate.invoke(function, args);
        } else if ("loginWithNamePwd".equals(function)) {
            // loginWithNamePwd keeps its callback at index 2. With exactly two arguments nothing
            // is wrapped, so onLogin fires but no finish event will follow.
            if (args.length > 2) {
                IBinder callback = (IBinder)args[2];
                args[2] = new LoginCallback(callback);
            }
            if (AnimeMonitor.getSettings().isEnabled()) {
                lifecycleMonitor.onLogin();
            }
            returnVal = delegate.invoke(function, args);
        } else if ("autoLogin".equals(function)) {
            // autoLogin keeps its callback at index 1, like initEx.
            if (args.length > 1) {
                IBinder callback = (IBinder)args[1];
                args[1] = new AutoLoginCallback(callback);
            }
            if (AnimeMonitor.getSettings().isEnabled()) {
                lifecycleMonitor.onLogin();
            }
            returnVal = delegate.invoke(function, args);
        } else if ("autoLoginForCookieExpired".equals(function)) {
            // autoLoginForCookieExpired keeps its callback at index 2, like loginWithNamePwd.
            if (args.length > 2) {
                IBinder callback = (IBinder)args[2];
                args[2] = new AutoLoginForCookieExpiredCallback(callback);
            }
            if (AnimeMonitor.getSettings().isEnabled()) {
                lifecycleMonitor.onLogin();
            }
            returnVal = delegate.invoke(function, args);
        } else {
            returnVal = delegate.invoke(function, args);
        }
        return returnVal;
    }

    @Override
    public boolean isConnected() {
        return delegate.isConnected();
    }

    @Override
    public boolean isValidate() {
        return delegate.isValidate();
    }

    /**
     * Only forwards the result; unlike the login stubs it reports nothing to the monitor.
     */
    class InitExCallback extends IMBusAccessCallback.Stub {
        IBinder delegate;

        InitExCallback(IBinder iBinder) {
            this.delegate = iBinder;
        }

        @Override
        public void onResult(CallbackResults callbackResults) throws RemoteException {
            // A null binder drops the result. The binder must itself implement IMBusAccessCallback
            // for the cast to succeed.
            if (delegate != null) {
                ((IMBusAccessCallback) delegate).onResult(callbackResults);
            }
        }
    }

    /**
     * Reports the finish of a name-and-password login, tagged 0.
     */
    class LoginCallback extends IMBusAccessCallback.Stub {
        IBinder delegate;

        LoginCallback(IBinder iBinder) {
            this.delegate = iBinder;
        }

        @Override
        public void onResult(CallbackResults callbackResults) throws RemoteException {
            // Only results[0] is reported. An empty array skips the event but still forwards the
            // result.
            Object[] results = callbackResults.getResults();
            if (results.length > 0) {
                Object result = results[0];
                if (AnimeMonitor.getSettings().isEnabled()) {
                    // The event is reported before forwarding, so the monitor records the finish
                    // before the caller's callback runs.
                    lifecycleMonitor.onLoginFinish(result, Integer.valueOf(0));
                }
            }
            if (delegate != null) {
                ((IMBusAccessCallback) delegate).onResult(callbackResults);
            }
        }
    }

    /**
     * Same flow as LoginCallback, but the event is tagged 1 for autoLogin.
     */
    class AutoLoginCallback extends IMBusAccessCallback.Stub {
        IBinder delegate;

        AutoLoginCallback(IBinder iBinder) {
            this.delegate = iBinder;
        }

        @Override
        public void onResult(CallbackResults callbackResults) throws RemoteException {
            Object[] results = callbackResults.getResults();
            if (results.length > 0) {
                Object result = results[0];
                if (AnimeMonitor.getSettings().isEnabled()) {
                    lifecycleMonitor.onLoginFinish(result, Integer.valueOf(1));
                }
            }
            if (delegate != null) {
                ((IMBusAccessCallback) delegate).onResult(callbackResults);
            }
        }
    }

    /**
     * Same flow as LoginCallback, but the event is tagged 2 for autoLoginForCookieExpired.
     */
    class AutoLoginForCookieExpiredCallback extends IMBusAccessCallback.Stub {
        IBinder delegate;

        AutoLoginForCookieExpiredCallback(IBinder iBinder) {
            this.delegate = iBinder;
        }

        @Override
        public void onResult(CallbackResults callbackResults) throws RemoteException {
            Object[] results = callbackResults.getResults();
            if (results.length > 0) {
                Object result = results[0];
                if (AnimeMonitor.getSettings().isEnabled()) {
                    lifecycleMonitor.onLoginFinish(result, Integer.valueOf(2));
                }
            }
            if (delegate != null) {
                ((IMBusAccessCallback) delegate).onResult(callbackResults);
            }
        }
    }
}
