/*
 * Application of the draft plugin. It initialises bus access with this context before registering
 * the service provider under EchannelDraftAttendBundle, so that callers on the bus can reach it.
 */
package com.huawei.echannel.draftattend;

import android.app.Application;

import com.huawei.echannel.draftattend.bundle.service.DraftAttendBundleServiceImpl;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccessProviderService;

/**
 * 草稿插件的Application：把本插件的服务注册到MBus
 */
public class DraftAttendApp extends Application
{
    @Override
    public void onCreate()
    {
        super.onCreate();
        MBusAccess.getInstance().init(this);
        MBusAccessProviderService.setServiceProvider("EchannelDraftAttendBundle", new DraftAttendBundleServiceImpl(this));
    }
}
