package com.huawei.anime.lifecycle;

import io.lanmelix.anime.executor.TaskExecutor;

/**
 * Runs on the main thread once the page has had time to show, and hands the finish time to
 * WebViewShowDispatcher off the main thread, which closes the WebView record.
 */
class WebViewFinishTask implements Runnable {
    final LifecycleMonitorImpl monitor;
    final int webviewId;
    final long finishTime;

    WebViewFinishTask(final LifecycleMonitorImpl monitor, final int webviewId, final long finishTime) {
        this.monitor = monitor;
        this.webviewId = webviewId;
        this.finishTime = finishTime;
    }

    @Override
    public void run() {
        TaskExecutor.execute(new WebViewShowDispatcher(monitor, webviewId, finishTime));
    }
}
