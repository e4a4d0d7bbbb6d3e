/*
 * On start, initialises MBus access for this application and registers a
 * ProductTypeBundleServiceImpl under the name EchannelProductTypeBundle, so bus calls by that name
 * reach this plugin's service.
 */
package com.huawei.echannel.producttype;

import android.app.Application;

import com.huawei.echannel.producttype.bundle.service.ProductTypeBundleServiceImpl;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccessProviderService;

/**
 * 产品查询插件的Application：把本插件的服务注册到MBus
 */
public class ProductTypeApp extends Application
{
    @Override
    public void onCreate()
    {
        super.onCreate();
        MBusAccess.getInstance().init(this);
        MBusAccessProviderService.setServiceProvider("EchannelProductTypeBundle", new ProductTypeBundleServiceImpl(this));
    }
}
