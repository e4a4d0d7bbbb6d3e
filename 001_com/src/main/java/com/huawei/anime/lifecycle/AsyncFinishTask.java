/*
 * Ends an async operation begun by AsyncStartTask, on the executor and under asyncLock. It looks
 * up the pending AsyncInfo by request id, computes its duration from the end time the caller took,
 * sends an AsyncRecord and drops the entry from asyncInfos. The monitor's asyncInfo field holds
 * the record only while it is being sent.
 */
package com.huawei.anime.lifecycle;

import io.lanmelix.anime.logger.Logger2;
import io.lanmelix.anime.monitor.lifecycle.LifecycleMonitorType;

class AsyncFinishTask implements Runnable {
    final LifecycleMonitorImpl mainLogic;
    final String name;
    final String requestId;
    final Object extra;
    final long endTime;

    AsyncFinishTask(final LifecycleMonitorImpl mainLogic, final String name, final String requestId, final Object extra, final long endTime) {
        this.mainLogic = mainLogic;
        this.name = name;
        this.requestId = requestId;
        this.extra = extra;
        this.endTime = endTime;
    }

    @Override
    public void run() {
        synchronized (LifecycleMonitorImpl.asyncLock) {
            String name = this.name;
            // 异步需求收集（读取）
            LifecycleMonitorType.AsyncRecord.AsyncInfo asyncInfo = (LifecycleMonitorType.AsyncRecord.AsyncInfo) this.mainLogic.asyncInfos.get(this.requestId);
            // A finish with no matching start, or a second finish for an id that was already
            // removed, is only logged.
            if (asyncInfo == null) {
                Logger2.report("ANIME", "LifecycleMonitorImpl.onAsyncFinish(), not invoke onAsyncStart() before? " + this.name + "[" + this.extra + "]");
                return;
            }
            this.mainLogic.asyncInfo = asyncInfo;
            // For example, start 1000 and end 1350 give waste 350; an end at or before the start
            // gives 0 and is reported.
            if (this.endTime > asyncInfo.data.startTime) {
                asyncInfo.data.waste = this.endTime - asyncInfo.data.startTime;
            } else {
                asyncInfo.data.waste = 0L;
                Logger2.report("ANIME", "LifecycleMonitorImpl.onAsyncFinish(), start|finish time seem wrong! start=" + asyncInfo.data.startTime + ", end=" + this.endTime);
            }
            // The name given at finish replaces the one from start, and sid and rid are refreshed
            // from the monitor.
            asyncInfo.name = name;
            asyncInfo.sid = this.mainLogic.sessionId;
            asyncInfo.rid = this.mainLogic.recordId;
            if (this.mainLogic.asyncInfo != null) {
                final LifecycleMonitorType.AsyncRecord asyncRecord = new LifecycleMonitorType.AsyncRecord();
                asyncRecord.Async = this.mainLogic.asyncInfo;
                this.mainLogic.onObjectEvent(asyncRecord);
                this.mainLogic.asyncInfos.remove(this.requestId);
                this.mainLogic.asyncInfo = null;
            }
        }
    }
}
