/*
 * Sets up the Android application and keeps a static handle to it. onCreate configures Anime and
 * the bundle upgrade flag before the runtime's own startup. It then stores the instance, opens
 * both preference stores and sets up crash and log handling. It also sends the login settings and
 * exposes a service under "EchannelBundle" through MBus. On each configuration change, the device
 * language and country are written to preferences again.
 */
package com.huawei.echannel;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.huawei.anime.Anime;
import com.huawei.echannel.bundle.service.IContainerBundleServiceImpl;
import com.huawei.echannel.utils.MainPreferences;
import com.huawei.echannel.utils.Preferences;
import com.huawei.echannel.utils.crash.CrashHandler;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.midl.ConfigBundle;
import com.huawei.echannel.utils.midl.LoginBundleService;
import com.huawei.hae.mcloud.bundle.logbundle.utils.LogTools;
import com.huawei.hae.mcloud.rt.MCloudRunTimeImpl;
import com.huawei.hae.mcloud.rt.helper.BundleVersionCheckHelper;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccessProviderService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class App extends MCloudRunTimeImpl {
    /**
     * Assigned only after super.onCreate returns, so both getters return null until then.
     */
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    public static App getInstance_2() {
        return instance;
    }

    /**
     * Set when the chat connection was closed by an error.
     */
    private static boolean xmppConnectionClosed;

    public static void setXMPPConnectionClosed(boolean closed) {
        xmppConnectionClosed = closed;
    }

    /**
     * Closes every open screen, after a session timeout or a logout.
     */
    public void exit(Context context) {
        finishAllActivity();
    }

    public List<Activity> mActivitiesList = new ArrayList<Activity>();
    @Override
    public void onCreate() {
        Anime.setUseSocket(false);
        Anime.start(this);
        // Set before super.onCreate, so the runtime's startup already sees it.
        BundleVersionCheckHelper.setUpgradeBundleWithNoPopup(true);
        super.onCreate();
        instance = this;
        MainPreferences.init(this);
        // MainPreferences must be opened first, because updateLocalInfoInPerfs and initMcloud
        // write through it.
        Preferences.init(this, "mcloud_main_bundle");
        updateLocalInfoInPerfs();
        // Registers the crash handler under the tag "EchannelBundle", with the app name taken from
        // resources.
        CrashHandler.getInstance().init(this, "EchannelBundle", getResources().getString(R.string.app_name),true);
        // Logs everything when LogUtils.DEBUG is true, and otherwise only errors.
        LogUtils.initLog(this, "EchannelBundle",
                LogUtils.DEBUG ? LogTools.DebugLevel.ALL: LogTools.DebugLevel.ERROR);
        initMcloud();
        // Uses the same name as the MBus provider key registered next.
        getGlobalDataManager().addInternalBundleAlias("EchannelBundle");
        // 暴露Bundle接口，使用MBus调用。
        MBusAccessProviderService.setServiceProvider("EchannelBundle",new IContainerBundleServiceImpl(this));

    }

    /**
     * 初始化Mcloud信息
     */
    private void initMcloud() {
        // 设置login类型
        ConfigBundle.Proxy.asInterface().setValueAsync(null, getPackageName(), "mcloud_login_type", "1");
        // Every value put into the map is a string, so the boolean uniportal goes in as "true".
        Map<String, Object> initExMap = new HashMap<String, Object>();
        String appName = "com.huawei.eChannel.OrderVisibility";
        String appVersion = "2.7";
        String buildCode = "15";
        // 支持UniPortal
        boolean uniportal = true;

        initExMap.put("appName", appName);
        initExMap.put("appVersion", appVersion);
        initExMap.put("buildCode", buildCode);
        initExMap.put("uniportal", String.valueOf(uniportal));

        MainPreferences.put("bundleName", appName);
        MainPreferences.put("bundleVersion", "2.9");
        // Asynchronous call with a null callback, so its result is not handled here.
        LoginBundleService.Proxy.asInterface().initExAsync(null, initExMap,
                null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The superclass handles the change first; the stored locale is refreshed afterwards.
        super.onConfigurationChanged(newConfig);
        // 配置改变时，重新获取国家信息，并存储在sp中
        updateLocalInfoInPerfs();
        // Runs after the preferences are updated.
        IntererLanguageUtil.updateLangConfiguration();
    }

    /**
     * 更新存储在SP的系统语言和国家信息
     */
    private void updateLocalInfoInPerfs() {
        // For example, a default locale of en_US stores "en" and "US". A locale without a country
        // stores an empty country string.
        Locale locale = Locale.getDefault();
        MainPreferences.put("device_local_language", locale.getLanguage());
        MainPreferences.put("device_local_country", locale.getCountry());
    }
}
