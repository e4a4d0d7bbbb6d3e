package io.lanmelix.anime.monitor.lifecycle;

/**
 * Tells the monitor whether lifecycle events are to be recorded.
 */
public interface LifecycleListener {
    boolean isEnabled();

    /** Whether one of the app's screens is in front. */
    boolean isForeground();

    /** Whether the app's first screen has started. */
    boolean isStarted();
}
