/*
 * Appends one load error (code, description, URL) to the pending WebView record found under the
 * WebView id, while holding the shared record lock. If no record was started for that id, it only
 * logs. Each run rebuilds the errors array one element longer, so errors keep the order in which
 * these tasks run.
 */
package com.huawei.anime.lifecycle;

import io.lanmelix.anime.logger.Logger2;
import io.lanmelix.anime.monitor.lifecycle.LifecycleMonitorType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class WebViewErrorTask implements Runnable {
    final int webviewId;
    final String url;
    final int errorCode;
    final String errorDesc;

    final LifecycleMonitorImpl monitor;

    WebViewErrorTask(LifecycleMonitorImpl monitor, int webviewId, String url, int errorCode, String errorDesc) {
        this.monitor = monitor;
        this.webviewId = webviewId;
        this.url = url;
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }

    @Override
    public void run() {
        // The start, load and show tasks shown here take the same recordLock, so an appended error
        // cannot interleave with creating or reporting the same record.
        synchronized (LifecycleMonitorImpl.recordLock) {
            
            LifecycleMonitorType.WebviewRecord.WebviewInfo webviewInfo = monitor.pendingStacks.get(String.valueOf(webviewId));
            if(webviewInfo == null) {
                Logger2.report("ANIME", "LifecycleMonitorImpl.onWebViewError(), not invoke onWebViewStart() before? " + webviewId + "[" + url + "]");
            } else {
                LifecycleMonitorType.WebviewRecord.WebviewInfo.WebviewInfoError error = new LifecycleMonitorType.WebviewRecord.WebviewInfo.WebviewInfoError();
                // The integer code is stored as its decimal text; for example, -2 becomes "-2".
                error.code = String.valueOf(errorCode);
                error.desc = errorDesc;
                error.url = url;

                List<LifecycleMonitorType.WebviewRecord.WebviewInfo.WebviewInfoError> _errors;
                // The field is an array, so it is copied into a list, extended and written back. A
                // null array counts as empty, so the first error yields a one-element array.
                if(webviewInfo.data.errors != null) {
                    _errors = new ArrayList<>(Arrays.asList(webviewInfo.data.errors));
                } else {
                    _errors = new ArrayList<>();
                }
                _errors.add(error);
                webviewInfo.data.errors = _errors.toArray(new LifecycleMonitorType.WebviewRecord.WebviewInfo.WebviewInfoError[0]);
            }

        }
    }
}
