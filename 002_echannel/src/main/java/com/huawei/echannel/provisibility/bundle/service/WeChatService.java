package com.huawei.echannel.provisibility.bundle.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.huawei.echannel.utils.ContainerBundleUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Registers this app with WeChat while it runs; the share popup sends through getApi().
 */
public class WeChatService extends Service {

    public static final String APP_ID = "WECHAT_APP_ID";

    private static IWXAPI api;

    /**
     * The registered API, or null before the service has been created.
     */
    public static IWXAPI getApi() {
        return api;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        api = WXAPIFactory.createWXAPI(ContainerBundleUtils.getPluginApplication(), APP_ID, true);
        api.registerApp(APP_ID);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
