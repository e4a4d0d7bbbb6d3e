/*
 * Turns an activity that has just become visible into reports, on the executor, under the shared
 * activityLock. On the first visible page it sends one AppRecord that holds the app's start cost.
 * Each activity instance not yet in activityRefs then gets one ActivityRecord with its page cost,
 * phase times and, when a phase was slow, a filtered stack. All timings come from fields that
 * LifecycleMonitorImpl stamps in its lifecycle callbacks before queuing this task. Both records go
 * out through onObjectEvent.
 */
package com.huawei.anime.lifecycle;

import android.app.Activity;

import com.huawei.anime.compress.SwitchManager;

import io.lanmelix.anime.logger.Logger2;
import io.lanmelix.anime.monitor.lifecycle.LifecycleMonitorType;

import java.lang.ref.WeakReference;

class ActivityResumeTask implements Runnable {

    final LifecycleMonitorImpl monitor;
    /**
     * Held strongly until the task runs; activityRefs only ever receives a weak reference to it.
     */
    final Activity activity;

    ActivityResumeTask(final LifecycleMonitorImpl mainLogic, final Activity activity) {
        this.monitor = mainLogic;
        this.activity = activity;
    }

    @Override
    public void run() {
        long waste = 0L;
        synchronized (LifecycleMonitorImpl.activityLock) {
            // A null activity is only reported: no app or page record is sent and appStarted stays
            // as it was.
            if (this.activity == null) {
                Logger2.report("ANIME", "LifecycleMonitorImpl.onActivityOnResumed(), the activity is null while showing, check more!!!");
                return;
            }
            // The app record is built only once. Its waste runs from appStartTime
            // (onActivityStart) to pageVisibleTime; for example, start 2000 and visible 2800 give
            // 800 ms. A gap that is not positive leaves 0 and is reported. Both Long fields are
            // unboxed, so they must already be set.
            if (!this.monitor.appStarted) {
                if (this.monitor.pageVisibleTime > this.monitor.appStartTime) {
                    waste = this.monitor.pageVisibleTime - this.monitor.appStartTime;
                } else {
                    Logger2.report("ANIME", "LifecycleMonitorImpl.onActivityOnResumed(), start|show time seem wrong! start=" + this.monitor.appStartTime + ", end=" + this.monitor.pageVisibleTime);
                }
                // appStarted is set even when the waste was rejected, so later pages never build
                // the app record again and onActivityStuck starts sending.
                this.monitor.appStarted = true;
                this.monitor.appInfo = new LifecycleMonitorType.AppRecord.AppInfo();
                this.monitor.appInfo.name = this.monitor.application.getPackageName();
                this.monitor.appInfo.sid = this.monitor.sessionId;
                this.monitor.appInfo.rid = this.monitor.recordId;
                this.monitor.appInfo.data.startTime = this.monitor.appCreateTime;
                this.monitor.appInfo.data.waste = waste;
                if (this.monitor.application != null) {
                    final LifecycleMonitorType.AppRecord recordObject = new LifecycleMonitorType.AppRecord();
                    recordObject.App = this.monitor.appInfo;
                    this.monitor.onObjectEvent(recordObject);
                }
            }
            // 如果启动过的activity,则直接过滤调
            final WeakReference existingRef = (WeakReference) this.monitor.activityRefs.get(this.activity.hashCode());
            // Keyed by hashCode, so the same instance becomes visible again without a second
            // report until onActivityOnDestroy removes its key.
            if (existingRef == null) {
                this.monitor.activityRefs.put(this.activity.hashCode(), new WeakReference<Activity>(this.activity));
                Long pageWaste;
                // Page cost runs from onActivityOnCreate to visible; for example, create 5000 and
                // visible 5450 give 450 ms. A non-positive gap becomes 0 and is reported.
                if (this.monitor.pageVisibleTime > this.monitor.pageStartTime) {
                    pageWaste = this.monitor.pageVisibleTime - this.monitor.pageStartTime;
                } else {
                    pageWaste = 0L;
                    Logger2.report("ANIME", "LifecycleMonitorImpl.onActivityOnResumed(), start|show time seem wrong! start=" + this.monitor.pageStartTime + ", end=" + this.monitor.pageVisibleTime);
                }
                final Activity actualActivity = AnimeUtils.getActualActivity(this.activity);
                String name;
                if (actualActivity != null) {
                    name = actualActivity.getClass().getName();
                } else {
                    Logger2.report("ANIME", "LifecycleMonitorImpl.onActivityOnResumed(), Activity[RELEASED_ACTIVITY] launching uses " + pageWaste + "ms");
                    name = "RELEASED_ACTIVITY";
                }
                final LifecycleMonitorType.ActivityRecord.PageInfo pageInfo = new LifecycleMonitorType.ActivityRecord.PageInfo();
                pageInfo.name = name;
                pageInfo.sid = this.monitor.sessionId;
                pageInfo.rid = this.monitor.recordId;
                pageInfo.data.startTime = this.monitor.pageStartTime;
                pageInfo.data.waste = pageWaste;
                // Phase timestamps and stacks are added only when SwitchManager accepts pageWaste.
                // Otherwise the captured create and resume stacks are cleared from the monitor.
                if (SwitchManager.getInstance().canParse(pageWaste)) {
                    // 阶段信息
                    pageInfo.data.onCreateTime = this.monitor.pageCreateTime;
                    pageInfo.data.onStartTime = this.monitor.pageStartedTime;
                    pageInfo.data.onResumeTime = this.monitor.pageResumeTime;
                    pageInfo.data.onVisibleTime = this.monitor.pageVisibleTime;
                    // Threshold of 500 ms: create 1000 and created 1600 is 600 ms, so the create
                    // stack is attached, while 400 ms is not. The cast requires the stored stacks
                    // to be StackTraceElement[].
                    if (this.monitor.pageCreatedTime - this.monitor.pageCreateTime > 500L) {
                        pageInfo.data.onCreateStack = AnimeUtils.filterStackTrace((StackTraceElement[]) this.monitor.createStack);
                    }
                    if (this.monitor.pageVisibleTime - this.monitor.pageResumeTime > 500L) {
                        pageInfo.data.onResumeStack = AnimeUtils.filterStackTrace((StackTraceElement[]) this.monitor.resumeStack);
                    }
                } else {
                    this.monitor.createStack = null;
                    this.monitor.resumeStack = null;
                }
                pageInfo.bundle = AnimeUtils.getBundleInfo(this.activity);
                this.monitor.pageInfo = pageInfo;
                if (this.monitor.pageInfo != null) {
                    final LifecycleMonitorType.ActivityRecord activityRecord = new LifecycleMonitorType.ActivityRecord();
                    activityRecord.Page = this.monitor.pageInfo;
                    this.monitor.onObjectEvent(activityRecord);
                    // The monitor's pageInfo field holds the record only while it is being sent
                    // and is cleared afterward.
                    this.monitor.pageInfo = null;
                }
            }
        }
    }
}
