package io.lanmelix.anime.monitor.lifecycle;

/**
 * Tells the monitor whether lifecycle events are to be recorded, and holds the options that
 * decide what goes into a record.
 */
public interface LifecycleListener {
    boolean isEnabled();

    /** Whether one of the app's screens is in front. */
    boolean isForeground();

    /** Whether the app's first screen has started. */
    boolean isStarted();

    boolean isCollectEnabled();

    void setCollectEnabled(boolean collectEnabled);

    boolean isParseEnabled();

    void setParseEnabled(boolean parseEnabled);

    boolean isFilterEnabled();

    void setFilterEnabled(boolean filterEnabled);

    boolean isLogOutputEnabled();

    void setLogOutputEnabled(boolean logOutputEnabled);

    /** The HTTP filter's threshold in ms. */
    int getHttpThreshold();

    /** The page filter's threshold in ms. */
    int getPageThreshold();

}
