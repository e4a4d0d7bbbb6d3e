// Stands in for the MCloud container's MBusAccessProviderService (a bundle's service, in-process here).
package com.huawei.hae.mcloud.rt.mbus.access;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the providers registered by the bundles' Applications (alias to provider) and hands out a
 * binder whose executeService calls the provider named by the arguments' bundle name.
 */
public class MBusAccessProviderService extends Service {

    private static final Map<String, BaseServiceProvider> sProviders = new HashMap<String, BaseServiceProvider>();

    private IMBusAccessProviderService.Stub mBinder;

    public static void setServiceProvider(String alias, BaseServiceProvider provider) {
        synchronized (sProviders) {
            sProviders.put(alias, provider);
        }
    }

    static BaseServiceProvider getServiceProvider(String alias) {
        synchronized (sProviders) {
            return sProviders.get(alias);
        }
    }

    @Override
    public void onCreate() {
        mBinder = new IMBusAccessProviderService.Stub() {
            @Override
            public int executeService(MBusAccessArguments arguments) {
                return execute(arguments);
            }
        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (mBinder == null) {
            onCreate();
        }
        return mBinder;
    }

    /**
     * 0 on success with the result in arguments.result; -100 when no provider has the alias; the
     * provider's error code when the call fails.
     */
    static int execute(MBusAccessArguments arguments) {
        BaseServiceProvider provider = getServiceProvider(arguments.bundleName);
        if (provider == null) {
            return -100;
        }
        try {
            arguments.result = provider.invoke(arguments.methodName, arguments.args);
            return 0;
        } catch (BusAccessException e) {
            Log.e("MBusAccessProviderService", arguments.bundleName + "." + arguments.methodName + " failed", e);
            return e.getErrorCode();
        }
    }
}
