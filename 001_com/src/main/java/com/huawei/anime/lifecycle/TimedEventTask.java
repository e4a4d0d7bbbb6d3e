package com.huawei.anime.lifecycle;

import io.lanmelix.anime.logger.Logger2;

/**
 * A timer tick: sends the records queued so far, so they do not wait for a full batch.
 */
class TimedEventTask implements Runnable {
    final LifecycleMonitorImpl monitor;
    final long eventTime;

    TimedEventTask(final LifecycleMonitorImpl monitor, final long eventTime) {
        this.monitor = monitor;
        this.eventTime = eventTime;
    }

    @Override
    public void run() {
        Logger2.log("ANIME", "LifecycleMonitorImpl.onTimedEvent(), flush at " + eventTime);
        monitor.flush(false);
    }
}
