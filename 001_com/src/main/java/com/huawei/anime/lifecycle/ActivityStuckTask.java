/*
 * Builds a stuck-activity record from a measured stall and emits it through the monitor's
 * onObjectEvent, all under the shared activity lock. It resolves the activity's class name, then
 * fills in timing, frames skipped and the app stack trace. It keeps a clone in stuckInfoBackup, so
 * a later ActivityAnrTask can flag the same stall as an ANR and emit it a second time.
 */
package com.huawei.anime.lifecycle;

import android.app.Activity;

import io.lanmelix.anime.logger.Logger2;
import io.lanmelix.anime.monitor.lifecycle.LifecycleMonitorType;

class ActivityStuckTask implements Runnable
{
    final LifecycleMonitorImpl monitor;

    final Activity activity;
    final long startTime;
    final long waste;
    final long skipped;
    final Object stack;

    ActivityStuckTask(final LifecycleMonitorImpl monitor, final Activity activity, final long startTime, final long waste, final long skipped, final Object stack)
    {
        this.monitor = monitor;

        this.activity = activity;
        this.startTime = startTime;
        this.waste = waste;
        this.skipped = skipped;
        this.stack = stack;
    }

    @Override
    public void run()
    {
        synchronized (LifecycleMonitorImpl.activityLock)
        {
            final Activity actual;
            // With no activity passed in, the name comes from the activity the monitor last stored
            // as resumed. If that one has been collected too, the record is named
            // RELEASED_ACTIVITY.
            if (null == activity)
            {
                actual = AnimeUtils.getActualActivity(monitor.resumedActivityRef.get());
            }
            else
            {
                actual = AnimeUtils.getActualActivity(activity);
            }
            final String fullName;
            if (null != actual)
            {
                fullName = actual.getClass().getName();
            }
            else
            {
                fullName = "RELEASED_ACTIVITY";
                Logger2.report("ANIME", "LifecycleMonitorImpl.onActivityStuck(), Activity[RELEASED_ACTIVITY]");
            }

            final LifecycleMonitorType.ActivityRecord.StuckInfo stuckInfo = new LifecycleMonitorType.ActivityRecord.StuckInfo();

            stuckInfo.name = fullName;
            stuckInfo.sid = monitor.sessionId;
            stuckInfo.rid = monitor.recordId;

            if (AnimeUtils.isAnimeEnabled())
            {
                stuckInfo.data.startTime = startTime;
                // waste is divided by 1000000, so 250000000 becomes 250 (nanoseconds to
                // milliseconds). Integer division drops any remainder.
                stuckInfo.data.waste = waste / 1000000;
                stuckInfo.data.skipped = skipped;
                // 默认去掉屏幕截图
                stuckInfo.data.bitmap = null;
                // stack must be a StackTraceElement[][]; any other non-null type throws
                // ClassCastException here.
                stuckInfo.data.stack = AnimeUtils.getAppStackTrace((StackTraceElement[][]) stack);
            }
            else
            {
                stuckInfo.data.startTime = startTime;
                stuckInfo.data.skipped = skipped;
                stuckInfo.data.waste = waste / 1000000;
                stuckInfo.data.stack = AnimeUtils.getAppStackTrace((StackTraceElement[][]) stack);
            }
            {
                // Bundle info is read from the activity argument as passed, not from the
                // resumed-activity fallback used for the name.
                stuckInfo.bundle = AnimeUtils.getBundleInfo(activity);
            }
            monitor.stuckInfo = stuckInfo;
            // The clone is kept because stuckInfo itself is cleared right after emitting, and
            // ActivityAnrTask reads only the backup.
            monitor.stuckInfoBackup = stuckInfo.clone();

            if (null != monitor.stuckInfo)
            {
                LifecycleMonitorType.ActivityRecord activityRecord = new LifecycleMonitorType.ActivityRecord();
                activityRecord.Stuck = monitor.stuckInfo;
                monitor.onObjectEvent(activityRecord);
                monitor.stuckInfo = null;
            }
        }
    }
}
