// Stands in for the MCloud container's PluginUtils (plug-in Applications run in the host process).
package com.huawei.hae.mcloud.rt.pluginloader.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;
import com.huawei.hae.mcloud.rt.pluginloader.ApkPluginManager;

import java.lang.reflect.Method;

public class PluginUtils {

    /** The running Application. */
    public static Application getApplication() {
        return (Application) MBusAccess.getInstance().getContext();
    }

    /** Plug-ins share the host's process here. */
    public static boolean isPluginIndependentProcessMode() {
        return false;
    }

    /** Plug-in activities are ordinary activities here: nothing to redirect, the caller starts it. */
    public static boolean startActivityForResult(Activity activity, Intent intent, int requestCode) {
        return false;
    }

    public static Application launchApplication(Application host, ApkPluginManager.BundleInfo bundleInfo)
            throws Exception {
        return launchApplication(host, bundleInfo.applicationClassName);
    }

    /**
     * Makes the plug-in's Application on the host's base context and runs its onCreate (which
     * registers the plug-in's bundle provider).
     */
    public static Application launchApplication(Application host, String applicationClassName) throws Exception {
        Application app = (Application) Class.forName(applicationClassName).newInstance();
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(app, host.getBaseContext());
        app.onCreate();
        return app;
    }
}
