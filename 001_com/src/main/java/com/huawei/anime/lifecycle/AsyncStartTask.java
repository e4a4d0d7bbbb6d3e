/*
 * Registers an async operation. Under asyncLock it stores a new AsyncInfo keyed by requestId, with
 * the start time the caller took. AsyncFinishTask later looks it up, times it and removes it.
 */
package com.huawei.anime.lifecycle;

import io.lanmelix.anime.monitor.lifecycle.LifecycleMonitorType;

class AsyncStartTask implements Runnable {
    final LifecycleMonitorImpl mainLogic;
    final String name;
    final long startTime;
    final String requestId;

    AsyncStartTask(final LifecycleMonitorImpl mainLogic, final String name, final long startTime, final String requestId) {
        this.mainLogic = mainLogic;
        this.name = name;
        this.startTime = startTime;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        synchronized (LifecycleMonitorImpl.asyncLock) {
            final String name = this.name;
            // 异步需求收集
            final LifecycleMonitorType.AsyncRecord.AsyncInfo asyncInfo = new LifecycleMonitorType.AsyncRecord.AsyncInfo();
            asyncInfo.name = name;
            asyncInfo.sid = this.mainLogic.sessionId;
            asyncInfo.rid = this.mainLogic.recordId;
            asyncInfo.data.startTime = this.startTime;
            // -1 marks the operation as still open until AsyncFinishTask sets the real duration.
            asyncInfo.data.waste = -1L;
            this.mainLogic.asyncInfos.put(this.requestId, asyncInfo);
        }
    }
}
