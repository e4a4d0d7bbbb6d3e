package io.lanmelix.anime.monitor.lifecycle;

/**
 * Watches the application's lifecycle once ANIME has started.
 */
public interface LifecycleMonitor {
    void stop();

    /** The system reported the app not responding. */
    void handleAnr();

    /** The app left the foreground (home or recent-apps key). */
    void handleBackground();

    /** The process shuts down; exiting tells whether the runtime is exiting. */
    void handleShutdown(boolean exiting);

    /** The sign-in bundle was set up. */
    void onInitEx();

    /** A sign-in call started. */
    void onLogin();

    /** A sign-in call answered; tag 0 login, 1 autoLogin, 2 autoLoginForCookieExpired. */
    void onResult(Object result, Integer tag);

    /** A network bundle request went out. */
    void onHttpRequest(LifecycleMonitorType.HttpType type, String traceId, String url, Object params);

    /** A network bundle request answered. */
    void onHttpResponse(LifecycleMonitorType.HttpType type, String traceId, String url, Object result);
}
