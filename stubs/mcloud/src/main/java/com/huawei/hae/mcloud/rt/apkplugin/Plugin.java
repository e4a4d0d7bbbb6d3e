// Stands in for the MCloud container's Plugin (the container and plug-in Applications).
package com.huawei.hae.mcloud.rt.apkplugin;

import android.app.Application;
import android.content.Context;

import com.huawei.hae.mcloud.rt.pluginloader.utils.PluginUtils;

public class Plugin {

    /** The running (host) Application. */
    public static Application getContainerApplication() {
        return PluginUtils.getApplication();
    }

    /** The Application of the context's plug-in; in-process, the one the context belongs to. */
    public static Application getApplication(Context context) {
        Context app = context == null ? null : context.getApplicationContext();
        return app instanceof Application ? (Application) app : getContainerApplication();
    }
}
