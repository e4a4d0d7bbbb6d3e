package io.lanmelix.anime.monitor.lifecycle;

/**
 * Tells the monitor whether lifecycle events are to be recorded.
 */
public interface LifecycleListener {
    boolean isEnabled();
}
