/*
 * Records one more URL loaded by a WebView. Under the shared record lock it finds the pending
 * record for the WebView id and appends the URL to its loads array, or only logs if no record
 * exists yet.
 */
package com.huawei.anime.lifecycle;

import io.lanmelix.anime.logger.Logger2;
import io.lanmelix.anime.monitor.lifecycle.LifecycleMonitorType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class WebViewLoadTask implements Runnable {

    final int webviewId;
    final String url;

    final LifecycleMonitorImpl monitor;

    WebViewLoadTask(LifecycleMonitorImpl monitor, int webviewId, String url) {
        this.monitor = monitor;
        this.webviewId = webviewId;
        this.url = url;
    }

    @Override
    public void run() {
        synchronized (LifecycleMonitorImpl.recordLock) {
            
            LifecycleMonitorType.WebviewRecord.WebviewInfo webviewInfo = monitor.pendingStacks.get(String.valueOf(webviewId));
            if(webviewInfo == null) {
                Logger2.report("ANIME", "LifecycleMonitorImpl.onWebViewLoad(), not invoke onWebViewStart() before? " + webviewId + "[" + url + "]");
            } else {
                List<String> _loads;
                // The array is copied, extended and replaced; for example, ["a"] plus "b" becomes
                // ["a", "b"]. Repeated URLs are kept, and a null array counts as empty.
                if(webviewInfo.data.loads != null) {
                    _loads = new ArrayList<>(Arrays.asList(webviewInfo.data.loads));
                } else {
                    _loads = new ArrayList<>();
                }
                _loads.add(url);
                webviewInfo.data.loads = _loads.toArray(new String[0]);
            }

        }
    }
}
