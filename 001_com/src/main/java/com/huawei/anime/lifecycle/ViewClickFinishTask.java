/*
 * Completes a click measurement: under the shared lifecycle lock it looks up the pending action
 * entry for the key, sets its elapsed time from the stored start to endTime, passes a new
 * ActionRecord to the monitor's onObjectEvent and then drops the pending entry. If the view has
 * already been garbage-collected, the pending entry is discarded without any report.
 */
package com.huawei.anime.lifecycle;

import android.view.View;

import io.lanmelix.anime.logger.Logger2;
import io.lanmelix.anime.monitor.lifecycle.LifecycleMonitorType;

import java.lang.ref.WeakReference;

class ViewClickFinishTask implements Runnable {

    /**
     * Held weakly, so a queued task does not keep the view from being collected.
     */
    final WeakReference<View> viewRef;
    final long endTime;

    final String key;

    final Object target;

    final LifecycleMonitorImpl monitor;

    ViewClickFinishTask(LifecycleMonitorImpl monitor, WeakReference<View> viewRef, String key, Object target, long endTime) {
        this.monitor = monitor;
        this.viewRef = viewRef;
        this.key = key;
        this.target = target;
        this.endTime = endTime;
    }

    @Override
    public void run() {
        // All reads and writes of monitor.pendingUploads and monitor.actionInfo in this method
        // happen inside this lock.
        synchronized (LifecycleMonitorImpl.lifecycleLock) {
        
            final View view = viewRef.get();
            if(view == null) {
                Logger2.report("ANIME", "LifecycleMonitorImpl.onViewClickFinish(), View was released!");
                monitor.pendingUploads.remove(key);
                return;
            }
        
            final LifecycleMonitorType.ActionRecord.ActionInfo actionInfo = monitor.pendingUploads.get(key);
            // A missing entry is only logged and left as is; nothing is reported for this click.
            if (actionInfo == null) {
                Logger2.report("ANIME", "LifecycleMonitorImpl.onViewClickFinish(), not invoke onViewClick() before? " + target + "[" + target.getClass().getName() + "]");
                return;
            }

            // Example: start 1000 and end 1250 give waste 250. An end at or before the start
            // stores 0 and logs, instead of a negative duration.
            if (endTime > actionInfo.data.startTime) {
                actionInfo.data.waste = endTime - actionInfo.data.startTime;
            } else {
                actionInfo.data.waste = 0L;
                Logger2.report("ANIME", "LifecycleMonitorImpl.onViewClickFinish(), start|finish time seem wrong! start=" + actionInfo.data.startTime + ", end=" + endTime);
            }

            monitor.actionInfo = actionInfo;
            if (monitor.actionInfo != null) {
                LifecycleMonitorType.ActionRecord record = new LifecycleMonitorType.ActionRecord();
                record.Action = monitor.actionInfo;
                // The record is handed off before the entry is removed, and the removal uses the
                // target's hash code as a string as its key.
                monitor.onObjectEvent(record);
                // 上报后清除监控
                monitor.pendingUploads.remove(String.valueOf(target.hashCode()));
                monitor.actionInfo = null;
            }

        }
    }
}
