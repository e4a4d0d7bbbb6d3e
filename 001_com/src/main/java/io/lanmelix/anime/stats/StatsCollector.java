package io.lanmelix.anime.stats;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.SystemClock;

import io.lanmelix.anime.logger.Logger2;

/**
 * Samples the app's memory use and the device's free memory, at most once per interval, and logs
 * each sample.
 */
public class StatsCollector {

    private static final long INTERVAL = 10000L;

    private static StatsCollector instance;

    private final Context context;
    private long lastSampleTime;

    private StatsCollector(Context context) {
        this.context = context;
    }

    /**
     * A null context (a monitor not started yet) samples the process only; the first non-null one
     * is kept for the device figures.
     */
    public static synchronized StatsCollector getInstance(Context context) {
        if (instance == null || (instance.context == null && context != null)) {
            instance = new StatsCollector(context == null ? null : context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void collect() {
        long now = SystemClock.elapsedRealtime();
        if (lastSampleTime != 0L && now - lastSampleTime < INTERVAL) {
            return;
        }
        lastSampleTime = now;
        Runtime runtime = Runtime.getRuntime();
        StringBuilder sample = new StringBuilder("StatsCollector.collect(), heap=")
                .append(runtime.totalMemory() - runtime.freeMemory())
                .append(", native=").append(Debug.getNativeHeapAllocatedSize());
        ActivityManager manager = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(info);
            sample.append(", avail=").append(info.availMem).append(", low=").append(info.lowMemory);
        }
        Logger2.debug("ANIME", sample.toString());
    }
}
