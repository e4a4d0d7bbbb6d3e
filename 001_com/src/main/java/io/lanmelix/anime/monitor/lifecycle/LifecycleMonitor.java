package io.lanmelix.anime.monitor.lifecycle;

/**
 * Watches the application's lifecycle once ANIME has started.
 */
public interface LifecycleMonitor {
    void stop();
}
