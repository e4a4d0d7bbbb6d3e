/*
 * Entry point of the bundle's application. onCreate stores the running instance for getInstance,
 * initializes the main and local preference stores, and installs the crash handler and logging
 * under the tag "EchannelPoVisibilityBundle". It then connects to MBus and registers this bundle's
 * service provider, after MBus has been initialized with this application.
 */
package com.huawei.echannel.povisibility;

import com.huawei.echannel.povisibility.bundle.service.PoVisibilityBundleService;
import com.huawei.echannel.povisibility.bundle.service.PoVisibilityBundleServiceImpl;
import com.huawei.echannel.povisibility.ui.utils.SysApp;
import com.huawei.echannel.utils.ContainerBundleUtils;
import com.huawei.echannel.utils.MainPreferences;
import com.huawei.echannel.utils.Preferences;
import com.huawei.echannel.utils.crash.CrashHandler;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.hae.mcloud.bundle.logbundle.utils.LogTools;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccessProviderService;

/**
 * PoVisibilityApp
 * <p>
 * bundle appliaction
 */
public class PoVisibilityApp extends SysApp {
    /**
     * Null until onCreate runs, so getInstance returns null before then.
     */
    private static PoVisibilityApp instance;

    public static PoVisibilityApp getInstance() {
        return instance;
    }

    /**
     * Initializes preferences, crash handling, logging and MBus.
     * @see android.app.Application#onCreate()
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Set right after super.onCreate, so getInstance already works for everything initialized
        // below.
        instance = this;
        MainPreferences.init(ContainerBundleUtils.getPluginApplication());
        Preferences.init(this);
        CrashHandler.getInstance().init(this, "EchannelPoVisibilityBundle", getResources().getString(R.string.app_name), true);
        // LogUtils.DEBUG picks the level: ALL when true, otherwise ERROR only.
        LogUtils.initLog(this, "EchannelPoVisibilityBundle", LogUtils.DEBUG? LogTools.DebugLevel.ALL : LogTools.DebugLevel.ERROR);
        initMBus();
    }

    /**
     * Registers this bundle's service provider on MBus.
     */
    private void initMBus() {
        MBusAccess.getInstance().init(this);
        // The alias equals the "EchannelPoVisibilityBundle" crash and log tag, and the provider
        // keeps this application as its mContext.
        MBusAccessProviderService.setServiceProvider(PoVisibilityBundleService.SERVICES_ALISA, new PoVisibilityBundleServiceImpl(this));
    }

}
