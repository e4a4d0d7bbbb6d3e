package io.lanmelix.anime.monitor.lifecycle;

/**
 * Takes the records the lifecycle monitor builds.
 */
public interface LifecycleCallback {
    /** One finished record (AppRecord, ActivityRecord, HttpRecord...). */
    void onObjectEvent(Object record);

    /**
     * Hands on what is held now; true when the process is leaving, so nothing can wait for the
     * network.
     */
    void setDelegateEnabled(boolean enabled);
}
