/*
 * Sets up the bundle's process when the application starts. onCreate stores the static instance,
 * initialises two preference stores, a crash handler and logging under the tag
 * "EchannelProVisibilityBundle". It then registers a ProVisibilityBundleServiceImpl with the MBus
 * provider under that same tag.
 */
package com.huawei.echannel.provisibility;

import android.app.Application;

import com.huawei.echannel.provisibility.bundle.service.ProVisibilityBundleServiceImpl;
import com.huawei.echannel.utils.ContainerBundleUtils;
import com.huawei.echannel.utils.MainPreferences;
import com.huawei.echannel.utils.Preferences;
import com.huawei.echannel.utils.crash.CrashHandler;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.hae.mcloud.bundle.logbundle.utils.LogTools;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccessProviderService;

public class ProVisibilityApp extends Application {

    /**
     * Assigned only in onCreate, so getInstance returns null before then; DuttExpandableAdapter
     * reads resources through it when it is constructed.
     */
    private static ProVisibilityApp instance;

    public static ProVisibilityApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        Preferences.init(this);
        MainPreferences.init(ContainerBundleUtils.getPluginApplication());

        CrashHandler.getInstance().init(this, "EchannelProVisibilityBundle", getResources()
                .getString(R.string.app_name), true);

        // The log level is ALL only when LogUtils.DEBUG is true; otherwise only errors are logged.
        LogUtils.initLog(this, "EchannelProVisibilityBundle", LogUtils.DEBUG ? LogTools.DebugLevel.ALL
                : LogTools.DebugLevel.ERROR);

        initMBus();

    }

    private void initMBus() {
        // MBusAccess is initialised with this context before the bundle service is registered.
        MBusAccess.getInstance().init(this);
        MBusAccessProviderService.setServiceProvider("EchannelProVisibilityBundle", new ProVisibilityBundleServiceImpl(this));
    }

}
