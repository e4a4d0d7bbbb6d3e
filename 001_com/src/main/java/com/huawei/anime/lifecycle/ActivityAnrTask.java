/*
 * Marks the latest stuck-activity record as an ANR and emits it again. It runs under the shared
 * activity lock, so it sees the stuckInfoBackup that ActivityStuckTask left behind.
 */
package com.huawei.anime.lifecycle;

import io.lanmelix.anime.logger.Logger2;
import io.lanmelix.anime.monitor.lifecycle.LifecycleMonitorType;

class ActivityAnrTask implements Runnable
{
    final LifecycleMonitorImpl monitor;

    ActivityAnrTask(final LifecycleMonitorImpl monitor)
    {
        this.monitor = monitor;
    }

    @Override
    public void run()
    {
        // Holding activityLock keeps this read, flag and clear of stuckInfoBackup from
        // interleaving with ActivityStuckTask, which writes that field under the same lock.
        synchronized (LifecycleMonitorImpl.activityLock)
        {
            final LifecycleMonitorType.ActivityRecord.StuckInfo stuckInfo = monitor.stuckInfoBackup;
            if (null == stuckInfo)
            {
                Logger2.report("ANIME", "LifecycleMonitorImpl.onActivityAnr(), shouldn't happen. not invoked onActivityStuck() before? ");
            }
            else
            {
                stuckInfo.data.anr = true;

                if (null != monitor.stuckInfoBackup)
                {
                    LifecycleMonitorType.ActivityRecord activityRecord = new LifecycleMonitorType.ActivityRecord();
                    activityRecord.Stuck = monitor.stuckInfoBackup;
                    monitor.onObjectEvent(activityRecord);
                    // Clearing the backup means a second ANR for the same stall finds null and
                    // only reports, so no duplicate record is emitted.
                    monitor.stuckInfoBackup = null;
                }
            }
        }
    }
}
