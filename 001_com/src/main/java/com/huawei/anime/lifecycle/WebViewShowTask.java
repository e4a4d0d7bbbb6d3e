/*
 * Finishes a WebView timing. Under the record lock it takes the pending record for the
 * dispatcher's WebView id and sets its waste to the span from start to show time. It then tags the
 * record with the resumed activity's class name and bundle info, reports it through the monitor
 * and removes it from pendingStacks. With no pending record, the show is ignored without a log.
 */
package com.huawei.anime.lifecycle;

import android.app.Activity;

import io.lanmelix.anime.logger.Logger2;
import io.lanmelix.anime.monitor.lifecycle.LifecycleMonitorType;

class WebViewShowTask implements Runnable {

    final WebViewShowDispatcher dispatcher;

    WebViewShowTask(WebViewShowDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        synchronized (LifecycleMonitorImpl.recordLock) {
            
            LifecycleMonitorType.WebviewRecord.WebviewInfo webviewInfo = dispatcher.monitor.pendingStacks.get(String.valueOf(dispatcher.webviewId));
            if(webviewInfo == null) {
                return;
            }

            // Example: start 500 and show 820 give waste 320. A show time at or before the start
            // stores 0 and logs.
            if (dispatcher.showTime > webviewInfo.data.startTime) {
                webviewInfo.data.waste = dispatcher.showTime - webviewInfo.data.startTime;
            } else {
                webviewInfo.data.waste = 0L;
                Logger2.report("ANIME", "LifecycleMonitorImpl.onWebViewShow(), start|show time seem wrong! start=" + webviewInfo.data.startTime + ", end=" + dispatcher.showTime);
            }

            // This fallback name is kept when no activity is resolved; the log line then reports
            // the measured time under it.
            String name = "RELEASED_ACTIVITY";
            Activity resumedActivity = dispatcher.monitor.resumedActivityRef.get();
            Activity actual = AnimeUtils.getActualActivity(resumedActivity);
            if (actual != null) {
                name = actual.getClass().getName();
            } else {
                Logger2.report("ANIME", "LifecycleMonitorImpl.onWebViewShow(), Activity[" + name + "] launching WebView uses " + webviewInfo.data.waste + "ms");
            }
            webviewInfo.name = name;
            // Bundle info is read from the resumed activity itself, not from the one
            // getActualActivity returned.
            webviewInfo.bundle = AnimeUtils.getBundleInfo(resumedActivity);

            dispatcher.monitor.webviewInfo = webviewInfo;
            if (dispatcher.monitor.webviewInfo != null) {
                LifecycleMonitorType.WebviewRecord record = new LifecycleMonitorType.WebviewRecord();
                record.Webview = dispatcher.monitor.webviewInfo;
                dispatcher.monitor.onObjectEvent(record);
                // 上报后清除监控
                dispatcher.monitor.pendingStacks.remove(String.valueOf(dispatcher.webviewId));
                dispatcher.monitor.webviewInfo = null;
            }

        }
    }

}
