package io.lanmelix.anime.monitor;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.huawei.anime.compress.LogAdapter;

import io.lanmelix.anime.AnimeBootstrap;
import io.lanmelix.anime.instrument.ActivityInjection;
import io.lanmelix.anime.logger.Logger2;
import io.lanmelix.anime.mbus.injection.MBusBundleInjection;
import io.lanmelix.anime.monitor.lifecycle.LifecycleListener;
import io.lanmelix.anime.monitor.lifecycle.LifecycleMonitor;
import io.lanmelix.anime.monitor.lifecycle.LifecycleMonitorType;
import io.lanmelix.anime.queue.MainQueueInjector;
import io.lanmelix.anime.receiver.ReceiverRegistrar;
import io.lanmelix.anime.shutdown.ShutdownInstaller;
import io.lanmelix.anime.socket.SocketImplInjector;

/**
 * Holds the state of a started ANIME: the application, the main-thread handler, the lifecycle
 * monitor and listener, and the switches set through AnimeBootstrap.
 */
public class AnimeMonitor {
    private static Application application;
    private static Handler handler;
    private static LifecycleMonitor lifecycleMonitor;
    private static LifecycleListener lifecycleListener;
    private static LifecycleMonitorType.ActionCallback actionCallback;
    private static boolean actionEnabled;
    private static boolean callbacksEnabled = true;
    private static boolean loggingEnabled;
    private static boolean socketMonitorEnabled = true;
    private static long cacheSize;
    private static int cacheLevel;
    private static final Settings SETTINGS = new Settings();
    private static final AnimeMonitor INSTANCE = new AnimeMonitor();
    private static boolean started;

    /**
     * Installs the log sink and the watchers once: the monitor attached and the Instrumentation
     * wrapped, the main-queue peek, the ANR and close-dialog receivers, the shutdown hook, the
     * socket factory when socket monitoring is on, and the bundle wrappers on the monitor's handler.
     */
    public static synchronized void start(Application app) {
        application = app;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        if (started) {
            return;
        }
        started = true;
        Logger2.setSink(new LogAdapter(app));
        ActivityInjection.install(app);
        MainQueueInjector.init();
        ReceiverRegistrar.register(app);
        ShutdownInstaller.install(app);
        if (socketMonitorEnabled) {
            SocketImplInjector.inject();
        }
        MBusBundleInjection.scheduleInjection();
    }

    public static AnimeMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * The base switch, read by the monitor implementation when it starts.
     */
    public boolean isEnabled() {
        return AnimeBootstrap.isEnabled();
    }

    public static Handler getHandler() {
        return handler;
    }

    public static void setActionCallback(LifecycleMonitorType.ActionCallback cb) {
        actionCallback = cb;
    }

    public static void setActionEnabled(boolean enabled) {
        actionEnabled = enabled;
    }

    /**
     * Clicks are watched once actions are enabled, which setting an action callback does.
     */
    public static boolean isClickMonitorEnabled() {
        return actionEnabled;
    }

    public static LifecycleMonitorType.ActionCallback getClickListener() {
        return actionCallback;
    }

    public static void setLifecycleMonitor(LifecycleMonitor monitor) {
        lifecycleMonitor = monitor;
    }

    public static LifecycleMonitor getLifecycleMonitor() {
        return lifecycleMonitor;
    }

    public static void setLifecycleListener(LifecycleListener listener) {
        lifecycleListener = listener;
    }

    public static LifecycleListener getLifecycleListener() {
        return lifecycleListener;
    }

    public static LifecycleListener getListener() {
        return lifecycleListener;
    }

    public static void setCallbacksEnabled(boolean enabled) {
        callbacksEnabled = enabled;
    }

    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    public static void setSocketMonitorEnabled(boolean enabled) {
        socketMonitorEnabled = enabled;
    }

    /**
     * With socket monitoring on, network calls are watched at the socket level, so the network
     * bundle needs no wrapper of its own.
     */
    public static boolean isNetworkInitialized() {
        return socketMonitorEnabled;
    }

    public static Settings getSettings() {
        return SETTINGS;
    }

    /**
     * Whether the monitor's callbacks are to be told: the base switch and the callbacks switch.
     */
    public static class Settings {
        public boolean isEnabled() {
            return AnimeBootstrap.isEnabled() && callbacksEnabled;
        }
    }

    public static void setCacheLimit(long size, int level) {
        cacheSize = size;
        cacheLevel = level;
    }
}
