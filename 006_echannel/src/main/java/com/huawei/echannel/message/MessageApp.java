/*
 * On application start, sets up MBus access with this Application. It then registers a new
 * MessageBundleServiceImpl as the provider under MessageBundleService.SERVICES_ALISA.
 */
package com.huawei.echannel.message;

import android.app.Application;

import com.huawei.echannel.message.bundle.service.MessageBundleServiceImpl;
import com.huawei.echannel.midl.MessageBundleService;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccessProviderService;

/**
 * 消息插件的Application：把本插件的服务注册到MBus
 */
public class MessageApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MBusAccess.getInstance().init(this);
        MBusAccessProviderService.setServiceProvider(MessageBundleService.SERVICES_ALISA,
                new MessageBundleServiceImpl());
    }
}
