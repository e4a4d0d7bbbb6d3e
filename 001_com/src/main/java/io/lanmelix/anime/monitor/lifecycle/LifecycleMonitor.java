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
}
