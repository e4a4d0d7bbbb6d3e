package io.lanmelix.anime;

import android.app.Application;
import android.os.Build;

import io.lanmelix.anime.logger.Logger2;
import io.lanmelix.anime.monitor.AnimeMonitor;
import io.lanmelix.anime.monitor.lifecycle.LifecycleListener;
import io.lanmelix.anime.monitor.lifecycle.LifecycleMonitor;
import io.lanmelix.anime.monitor.lifecycle.LifecycleMonitorType;

/**
 * Entry point of ANIME.
 */
public class AnimeBootstrap {
    /**
     * Base switch. start(Application, boolean) changes it only on a supported SDK, so on other
     * versions it keeps its previous value.
     */
    private static boolean enabled;

    private static final AnimeBootstrap INSTANCE = new AnimeBootstrap();

    /**
     * The one instance, for callers that ask it isDebug().
     */
    public static AnimeBootstrap getInstance() {
        return INSTANCE;
    }

    /**
     * Debug output (record dumps, server logs) follows the logger switch, setLoggingEnabled().
     */
    public boolean isDebug() {
        return AnimeMonitor.isLoggingEnabled();
    }

    /**
     * API method, start ANIME with the current isEnabled() status.
     */
    public static void start(Application application) {
        start(application, isEnabled());
    }

    /**
     * API method, set the enabling status and start ANIME.
     *
     * @param enabled the new enabling status
     */
    public static void start(Application application, boolean enabled) {
        // ANIME runs only on API 14 through 26. Outside that range nothing is started or enabled,
        // and only a warning is logged.
        if (isSdkSupported()) {
            setEnabled(enabled);
            // Both Exception and Error are caught, so a failed start is reported and the host
            // application keeps running.
            try {
                AnimeMonitor.start(application);
            } catch (Exception | Error error) {
                Logger2.report("ANIME", "AnimeBootstrap.start(), failed, " + error);
                error.printStackTrace();
            }
        } else {
            Logger2.warn("ANIME", "AnimeBootstrap.start(), not allowed to launch ANIME for current SDK version API-" + Build.VERSION.SDK_INT + "!");
        }
    }

    /**
     * API method, set the action callback and enable it.
     */
    public static void setActionCallback(LifecycleMonitorType.ActionCallback cb) {
        // The callback is installed before actions are switched on. Setting a callback always
        // enables actions, so no separate enable call is needed.
        AnimeMonitor.setActionCallback(cb);
        AnimeMonitor.setActionEnabled(true);
    }

    /**
     * API method, associate your own implementation of LifecycleMonitor with the ANIME.
     */
    public static void setLifecycleMonitor(LifecycleMonitor lifecycleMonitor) {
        AnimeMonitor.setLifecycleMonitor(lifecycleMonitor);
    }

    /**
     * API method, associate your own implementation of LifecycleListener with the ANIME.
     */
    public static void setLifecycleListener(LifecycleListener listener) {
        AnimeMonitor.setLifecycleListener(listener);
    }

    /**
     * API method, enable or disable basic ANIME functions
     *
     * @param state true means enable, otherwise disable
     */
    public static void setEnabled(boolean state) {
        AnimeBootstrap.enabled = state;
    }

    /**
     * API method, set enabling status of callback interfaces of LifecycleMonitor
     *
     * @param enable true means enable, otherwise disable
     */
    public static void setCallbacksEnabled(boolean enable) {
        AnimeMonitor.setCallbacksEnabled(enable);
    }

    /**
     * API method, control enabling status of logger
     *
     * @param enable true means enable, otherwise disable
     */
    public static void setLoggingEnabled(boolean enable) {
        AnimeMonitor.setLoggingEnabled(enable);
    }

    /**
     * API method, set cache limit
     */
    public static void setCacheLimit(long cacheSize, int level) {
        AnimeMonitor.setCacheLimit(cacheSize, level);
    }

    /**
     * API method, whether this base switch is on or not
     */
    public static boolean isEnabled() {
        return AnimeBootstrap.enabled;
    }

    /**
     * API method, get the current LifecycleMonitor implementation
     */
    public static LifecycleMonitor getLifecycleMonitor() {
        return AnimeMonitor.getLifecycleMonitor();
    }

    /**
     * API method, get the current LifecycleListener implementation
     */
    public static LifecycleListener getLifecycleListener() {
        return AnimeMonitor.getLifecycleListener();
    }

    /**
     * API method, stop ANIME
     */
    public static void stop() {
        AnimeMonitor.getLifecycleMonitor().stop();
    }

    /**
     * API method, if the current SDK version can be supported by the ANIME
     *
     * @return true means current SDK version can be supported, otherwise cannot be supported
     */
    public static boolean isSdkSupported() {
        // Both bounds are inclusive: API 14 and API 26 are supported, API 13 and API 27 are not.
        return Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT <= 26;
    }
}
