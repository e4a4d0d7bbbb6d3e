package com.huawei.anime;

import android.app.Application;

import com.huawei.anime.lifecycle.LifecycleMonitorImpl;
import com.huawei.anime.lifecycle.SharedPrefsOptions;

import io.lanmelix.anime.AnimeBootstrap;
import io.lanmelix.anime.monitor.AnimeMonitor;

/**
 * Facade the host application calls to configure and start ANIME.
 */
public class Anime {

    /**
     * Whether ANIME may watch sockets; set before start().
     */
    public static void setUseSocket(boolean useSocket) {
        AnimeMonitor.setSocketMonitorEnabled(useSocket);
    }

    /**
     * On a supported SDK sets the lifecycle monitor and its options (read from prefs "Anime"), then
     * starts ANIME with the base switch on.
     */
    public static void start(Application application) {
        if (AnimeBootstrap.isSdkSupported()) {
            AnimeBootstrap.setLifecycleMonitor(new LifecycleMonitorImpl());
            AnimeBootstrap.setLifecycleListener(new SharedPrefsOptions(application));
        }
        AnimeBootstrap.start(application, true);
    }
}
