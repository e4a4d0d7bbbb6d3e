package io.lanmelix.anime.monitor.lifecycle;

/**
 * Types shared by the lifecycle monitor and its users.
 */
public class LifecycleMonitorType {

    /**
     * Receiver of the user actions the monitor records.
     */
    public interface ActionCallback {
    }

    /**
     * The HTTP method of a watched request.
     */
    public enum HttpType {
        GET, POST, PUT, DELETE
    }
}
