// Stands in for the MCloud container's message bus (MBusAccess): in-process calls to bundles by alias.
package com.huawei.hae.mcloud.rt.mbus.access;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Calls a bundle's method by alias and method name. The built-in bundles are registered by
 * {@link #init}; any other alias is a plug-in whose provider its Application registers (the
 * Application is started once when needed, see AppProviderBundle).
 * <p>
 * callServiceSync runs on the caller's thread. callService and callServiceEx post the call to the
 * main thread and call the callback there, after the call, so results always arrive on the main
 * thread (under Robolectric: when the test idles the main looper).
 */
public class MBusAccess {

    private static final String TAG = "MBusAccess";

    /** Built-in bundle alias to its provider class. */
    private static final String[][] BUILT_IN = {
            {"ToolBundle", "com.huawei.hae.mcloud.bundle.builtin.ToolBundleProvider"},
            {"SsoLoginBundle", "com.huawei.hae.mcloud.bundle.builtin.SsoLoginBundleProvider"},
            {"NetworkBundle", "com.huawei.hae.mcloud.bundle.builtin.NetworkBundleProvider"},
            {"ConfigBundle", "com.huawei.hae.mcloud.bundle.builtin.ConfigBundleProvider"},
            {"DownloadBundle", "com.huawei.hae.mcloud.bundle.builtin.DownloadBundleProvider"},
            {"EDMBundle", "com.huawei.hae.mcloud.bundle.builtin.EDMBundleProvider"},
            {"DBBundle", "com.huawei.hae.mcloud.bundle.builtin.DBBundleProvider"},
    };

    private static final MBusAccess sInstance = new MBusAccess();

    /** Alias to bundle; read by name through reflection (ANIME's MBusBundleInjection). */
    private final Map<String, BaseBundle> mBundles = new HashMap<String, BaseBundle>();

    private Context mContext;

    private MBusAccess() {
        for (String[] builtIn : BUILT_IN) {
            mBundles.put(builtIn[0], new LocalLibBundle(null, builtIn[1], null));
        }
    }

    public static MBusAccess getInstance() {
        return sInstance;
    }

    /** Keeps the application context; may be called by every plug-in, registrations stay. */
    public void init(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** The running Application, or the context given to init. */
    public Context getContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) {
                return (Context) app;
            }
        } catch (Exception e) {
            // no ActivityThread here: fall back to the context given to init
        }
        return mContext;
    }

    public Object callServiceSync(String alias, String method, Object... args) throws BusAccessException {
        return connectedBundle(alias).invoke(method, args == null ? new Object[0] : args);
    }

    /** Calls the method on the main thread, then the callback (which may be null) with the result. */
    public void callService(final String alias, final String method, final Callback callback, final Object... args) {
        post(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                boolean success = false;
                try {
                    result = callServiceSync(alias, method, args);
                    success = true;
                } catch (BusAccessException e) {
                    Log.e(TAG, "call " + alias + "." + method + " failed", e);
                }
                if (callback != null) {
                    callback.callResult(success, result);
                }
            }
        });
    }

    /**
     * Connects the bundle and, when method is not null, calls it; the callback hears 0 and the
     * result, or the error code.
     */
    public void callServiceEx(final String alias, final String method, final CallbackEx callback, final Object... args) {
        post(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                Object result = null;
                try {
                    BaseBundle bundle = connectedBundle(alias);
                    if (method != null) {
                        result = bundle.invoke(method, args == null ? new Object[0] : args);
                    }
                } catch (BusAccessException e) {
                    Log.e(TAG, "call " + alias + "." + method + " failed", e);
                    code = e.getErrorCode();
                }
                if (callback != null) {
                    callback.callResult(code, result);
                }
            }
        });
    }

    private BaseBundle connectedBundle(String alias) throws BusAccessException {
        BaseBundle bundle;
        synchronized (mBundles) {
            bundle = mBundles.get(alias);
            if (bundle == null) {
                bundle = new AppProviderBundle(alias);
                mBundles.put(alias, bundle);
            }
        }
        if (!bundle.isConnected()) {
            final int[] code = {-3};
            bundle.connect(getContext(), new CallbackEx<Void>() {
                @Override
                public void callResult(int result, Void unused) {
                    code[0] = result;
                }
            });
            if (!bundle.isConnected()) {
                throw new BusAccessException(code[0] != 0 ? code[0] : -3, "bundle not available: " + alias);
            }
        }
        return bundle;
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
