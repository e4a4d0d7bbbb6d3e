/*
 * Sets up the plugin when Android creates its Application: it stores itself as the static instance
 * and initialises the two preference stores and MBus access. It then registers a service provider
 * under a fixed name so other modules can open this plugin's screens.
 */
package com.huawei.echannel.logisticsvisibity;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.huawei.echannel.logisticsvisibity.bundle.service.LogisticsVisibityBundleServiceImpl;
import com.huawei.echannel.utils.ContainerBundleUtils;
import com.huawei.echannel.utils.MainPreferences;
import com.huawei.echannel.utils.Preferences;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccessProviderService;

/**
 * 物流可视插件的Application：注册本插件的服务到MBus
 */
public class LogisticsVisibityApp extends Application
{
    /** 主线程Handler */
    public static Handler mainHander = new Handler(Looper.getMainLooper());
    
    private static LogisticsVisibityApp instance;
    
    public static LogisticsVisibityApp getInstance()
    {
        return instance;
    }
    
    @Override
    public void onCreate()
    {
        super.onCreate();
        // getInstance returns null until this line has run in onCreate.
        instance = this;
        Preferences.init(this);
        MainPreferences.init(ContainerBundleUtils.getPluginApplication());
        MBusAccess.getInstance().init(this);
        // Registration comes after MBus access is initialised, so the provider is published only
        // once that setup is done.
        MBusAccessProviderService.setServiceProvider("EchannelLogisticsVisibityBundle",
            new LogisticsVisibityBundleServiceImpl(this));
    }
}
