package com.huawei.anime;

import android.app.Application;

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
     * Starts ANIME with the base switch on.
     */
    public static void start(Application application) {
        AnimeBootstrap.start(application, true);
    }
}
