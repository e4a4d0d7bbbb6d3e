/*
 * Carries a WebView id and show time; when run, it posts a WebViewShowTask that reads both through
 * this object, so the record update runs as a separate TaskRunner task instead of inside this
 * run().
 */
package com.huawei.anime.lifecycle;

import io.lanmelix.anime.task.TaskRunner;

class WebViewShowDispatcher implements Runnable {

    final int webviewId;
    final long showTime;

    final LifecycleMonitorImpl monitor;

    WebViewShowDispatcher(LifecycleMonitorImpl monitor, int webviewId, long showTime) {
        this.monitor = monitor;
        this.webviewId = webviewId;
        this.showTime = showTime;
    }

    @Override
    public void run() {
        TaskRunner.post(new WebViewShowTask(this));
    }

}
