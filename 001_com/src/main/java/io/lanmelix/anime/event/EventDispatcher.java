package io.lanmelix.anime.event;

import io.lanmelix.anime.monitor.AnimeMonitor;
import io.lanmelix.anime.monitor.lifecycle.LifecycleMonitor;

/**
 * Hands the monitor's pending events on as the user leaves a screen: the monitor is told the app
 * is being left, as for the home key, and sends what it holds.
 */
public class EventDispatcher {

    private static final EventDispatcher INSTANCE = new EventDispatcher();

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch() {
        LifecycleMonitor monitor = AnimeMonitor.getLifecycleMonitor();
        if (monitor != null) {
            monitor.handleBackground();
        }
    }
}
