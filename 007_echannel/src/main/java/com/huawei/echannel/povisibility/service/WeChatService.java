/*
 * Registers the app with the WeChat SDK when the service is created. A background thread builds
 * the IWXAPI handle from the plugin application context, stores it in a static field read through
 * getApi, and retries registration until it succeeds.
 */
package com.huawei.echannel.povisibility.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.huawei.echannel.utils.ContainerBundleUtils;
import com.huawei.echannel.utils.log.LogUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 创建时在后台线程向微信注册应用，失败时重试
 */
public class WeChatService extends Service {
    /**
     * Shared across the process. It stays null until the thread in onCreate assigns it, so getApi
     * can return null right after startup.
     */
    private static IWXAPI api;

    public static final String APP_ID = "WECHAT_APP_ID";

    public static IWXAPI getApi() {
        return api;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        new Thread() {
            @Override
            public void run() {
                api = WXAPIFactory.createWXAPI(ContainerBundleUtils.getPluginApplication(),
                        APP_ID, true);
                boolean isSuccess = api.registerApp(APP_ID);
                int i = 0;
                // After the first attempt, up to ten retries run three seconds apart, so there are
                // at most eleven registerApp calls over about thirty seconds.
                while(!isSuccess && i < 10) {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        // An interrupted sleep is only printed; the retry still counts and runs.
                        e.printStackTrace();
                    }
                    i++;
                    isSuccess = api.registerApp(APP_ID);
                    LogUtils.logError("是否注册成功2", "[------BASE URL------]:" + isSuccess);
                }
            }
        }.start();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

}
