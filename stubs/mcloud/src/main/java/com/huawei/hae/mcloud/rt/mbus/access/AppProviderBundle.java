// Stands in for the MCloud container's plug-in bundle loading: a plug-in's provider reached in-process.
package com.huawei.hae.mcloud.rt.mbus.access;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.huawei.hae.mcloud.rt.MCloudRunTimeImpl;
import com.huawei.hae.mcloud.rt.pluginloader.ApkPluginManager;
import com.huawei.hae.mcloud.rt.pluginloader.utils.PluginUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * A plug-in bundle: calls go to the provider its Application registered with
 * {@link MBusAccessProviderService#setServiceProvider}. When none is registered yet, the plug-in's
 * Application class (ApkPluginManager's table) is started once, if it is on the class path.
 */
class AppProviderBundle extends RemoteAppBundle {

    /** Alias to the running Application it was started for (started once per running Application). */
    private static final Map<String, WeakReference<Application>> sStarted = new HashMap<String, WeakReference<Application>>();

    AppProviderBundle(String bundleName) {
        super(bundleName, null);
    }

    @Override
    public void connect(Context context, CallbackEx<Void> callback) {
        if (!isConnected()) {
            startApplication(mBundleName, context);
        }
        if (callback != null) {
            callback.callResult(isConnected() ? 0 : -100, null);
        }
    }

    /** Creates the plug-in's Application on the running Application's base context and runs onCreate. */
    private static void startApplication(String alias, Context context) {
        String className = ApkPluginManager.getInstance().getApplicationClass(alias);
        Application host = context == null ? null : (Application) context.getApplicationContext();
        synchronized (sStarted) {
            WeakReference<Application> startedFor = sStarted.get(alias);
            if (className == null || host == null || (startedFor != null && startedFor.get() == host)) {
                return;
            }
            sStarted.put(alias, new WeakReference<Application>(host));
        }
        if (host instanceof MCloudRunTimeImpl
                && ((MCloudRunTimeImpl) host).getGlobalDataManager().isInternalBundleAlias(alias)) {
            return;
        }
        try {
            if (Class.forName(className).isInstance(host)) {
                return;
            }
            PluginUtils.launchApplication(host, className);
        } catch (ClassNotFoundException e) {
            Log.w("MBusAccess", "no application " + className + " for bundle " + alias);
        } catch (Exception e) {
            Log.e("MBusAccess", "failed to start " + className + " for bundle " + alias, e);
        }
    }

    @Override
    public Object invoke(String methodName, Object... args) throws BusAccessException {
        BaseServiceProvider provider = MBusAccessProviderService.getServiceProvider(mBundleName);
        if (provider == null) {
            throw new BusAccessException(-100, "no provider for bundle: " + mBundleName);
        }
        return provider.invoke(methodName, args);
    }

    /** Registered, and not by a plug-in started for an Application that no longer runs. */
    @Override
    public boolean isConnected() {
        if (MBusAccessProviderService.getServiceProvider(mBundleName) == null) {
            return false;
        }
        synchronized (sStarted) {
            WeakReference<Application> startedFor = sStarted.get(mBundleName);
            return startedFor == null || startedFor.get() == MBusAccess.getInstance().getContext();
        }
    }

    @Override
    public boolean isValidate() {
        return isConnected() || ApkPluginManager.getInstance().getApplicationClass(mBundleName) != null;
    }
}
