// Stands in for the MCloud container's PluginContainerService (service shell for plug-in services).
package com.huawei.hae.mcloud.rt.pluginloader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Plug-in services run in-process here, so a container service has nothing to host: it binds to nothing. */
public class PluginContainerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
