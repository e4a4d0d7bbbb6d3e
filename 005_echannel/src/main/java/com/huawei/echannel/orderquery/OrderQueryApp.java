/*
 * Application for the order query plugin that keeps itself in a static field when created. It then
 * sets up both preference stores and MBus access, and registers its bundle service under the name
 * EchannelOrderQueryBundle.
 */
package com.huawei.echannel.orderquery;

import android.app.Application;

import com.huawei.echannel.orderquery.bundle.service.OrderQueryBundleServiceImpl;
import com.huawei.echannel.utils.ContainerBundleUtils;
import com.huawei.echannel.utils.MainPreferences;
import com.huawei.echannel.utils.Preferences;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccessProviderService;

/**
 * 订单查询插件的Application：初始化配置，把本插件的服务（EchannelOrderQueryBundle）注册到MBus
 */
public class OrderQueryApp extends Application {

    /**
     * Set only in onCreate, so getInstance returns null before that runs.
     */
    private static OrderQueryApp instance;

    public static OrderQueryApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Preferences.init(this);
        Application plugin = ContainerBundleUtils.getPluginApplication();
        // Falls back to this application when no plugin application is returned.
        MainPreferences.init(plugin != null ? plugin : this);
        MBusAccess.getInstance().init(this);
        MBusAccessProviderService.setServiceProvider("EchannelOrderQueryBundle", new OrderQueryBundleServiceImpl(this));
    }
}
