/*
 * Sets up the order plug-in's process-wide state when the Application is created. It publishes
 * itself as a static singleton and opens the plug-in's own preference store and the host's shared
 * preferences. It configures the shared ImageLoader, then registers OrderBundleServiceImpl on MBus
 * under the alias "EchannelOrderBundle", which is how other plug-ins open this one or push unread
 * counts to it. addActivity keeps a list of activities and prunes the ones that are going away
 * before each add.
 */
package com.huawei.echannel.order;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;

import com.huawei.echannel.order.bundle.service.OrderBundleServiceImpl;
import com.huawei.echannel.utils.ContainerBundleUtils;
import com.huawei.echannel.utils.MainPreferences;
import com.huawei.echannel.utils.Preferences;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccessProviderService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 订单插件的Application：偏好设置、图片加载，并把本插件的服务注册到MBus
 */
public class OrderApp extends Application
{
    /**
     * Assigned in onCreate, so getInstance returns null until the Application has been created.
     */
    private static OrderApp instance;
    
    private List<Activity> mList = new ArrayList<Activity>();
    
    public static OrderApp getInstance()
    {
        return instance;
    }
    
    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;
        // Preferences has to be initialised before any Preferences.put or get, such as those made
        // by OrderPreferences or the privacy screen.
        Preferences.init(this, "echannel_order_prefs");
        MainPreferences.init(ContainerBundleUtils.getPluginApplication());
        // The default icon is shown for a null or empty URI and for a failed load. RGB_565 takes 2
        // bytes per pixel instead of the 4 that ARGB_8888 takes.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.chat_default_icon1)
            .showImageOnFail(R.drawable.chat_default_icon1)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(options)
            .threadPoolSize(3)
            .build());
        MBusAccess.getInstance().init(this);
        // Registering under this alias is what lets an OrderBundleService proxy reach
        // startPluginActivity and sendUnReadMessage.
        MBusAccessProviderService.setServiceProvider("EchannelOrderBundle", new OrderBundleServiceImpl(this));
    }
    
    public void addActivity(Activity activity)
    {
        // Activities that are finishing or being recreated for a configuration change are dropped
        // first, so the list does not hold dying instances. For example, with [A finishing, B
        // live], adding C leaves [B, C]. Adding the same live activity twice keeps both entries.
        for (Iterator<Activity> it = mList.iterator(); it.hasNext();)
        {
            Activity old = it.next();
            if (old.isFinishing() || old.isChangingConfigurations())
            {
                it.remove();
            }
        }
        mList.add(activity);
    }
}
