/*
 * Opens or extends the pending timing record for a WebView under the shared record lock. The first
 * start for an id creates a record stamped with the monitor's current session and record ids, the
 * URL and the start time, and stores it under the id as a string. Later starts, before the record
 * is reported, only append their URL to urls and leave the first start time unchanged.
 */
package com.huawei.anime.lifecycle;

import io.lanmelix.anime.monitor.lifecycle.LifecycleMonitorType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class WebViewStartTask implements Runnable {

    final int webviewId;
    final String url;
    final long startTime;

    final LifecycleMonitorImpl monitor;

    WebViewStartTask(LifecycleMonitorImpl monitor, int webviewId, String url, long startTime) {
        this.monitor = monitor;
        this.webviewId = webviewId;
        this.url = url;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        synchronized (LifecycleMonitorImpl.recordLock) {
            
            LifecycleMonitorType.WebviewRecord.WebviewInfo webviewInfo = monitor.pendingStacks.get(String.valueOf(webviewId));
            if(webviewInfo == null) {
                webviewInfo = new LifecycleMonitorType.WebviewRecord.WebviewInfo();
                webviewInfo.sid = monitor.sessionId;
                webviewInfo.rid = monitor.recordId;
                webviewInfo.data.url = url;
                webviewInfo.data.startTime = startTime;
                // -1 marks the duration as not yet measured until the show task sets it.
                webviewInfo.data.waste = -1L;
                monitor.pendingStacks.put(String.valueOf(webviewId), webviewInfo);
            } else {
                List<String> _urls;
                // A null urls array counts as empty, so the second start for an id yields a
                // one-element array.
                if(webviewInfo.data.urls != null) {
                    _urls = new ArrayList<>(Arrays.asList(webviewInfo.data.urls));
                } else {
                    _urls = new ArrayList<>();
                }
                _urls.add(url);
                webviewInfo.data.urls = _urls.toArray(new String[0]);
            }
            
        }
    }
}
