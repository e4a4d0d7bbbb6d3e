package io.lanmelix.anime.monitor.lifecycle;

/**
 * Sends the records the lifecycle monitor builds on.
 */
public interface LifecycleRecordSink {
    void onRecord(Object record);

    /** Sends the queued records; request true writes them to the cache file instead. */
    void onFlush(boolean request);
}
