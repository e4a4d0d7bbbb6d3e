// Stands in for Baidu map's BMapManager: the engine that must be initialised with a key before map and search work.
package com.baidu.mapapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * init accepts any non-empty key and reports the key check (0 accepted, 300 refused) to the
 * listener on the main thread.
 */
public class BMapManager {

    /** The key check failed. */
    static final int PERMISSION_REFUSED = 300;

    private final Context context;
    private String key;
    private boolean started;

    public BMapManager(Context context) {
        this.context = context;
    }

    public boolean init(String key, final MKGeneralListener listener) {
        final boolean accepted = key != null && key.length() > 0;
        this.key = accepted ? key : null;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onGetPermissionState(accepted ? 0 : PERMISSION_REFUSED);
                }
            });
        }
        return accepted;
    }

    public boolean isInitialised() {
        return key != null;
    }

    public boolean start() {
        started = key != null;
        return started;
    }

    public boolean stop() {
        started = false;
        return true;
    }

    public void destroy() {
        started = false;
        key = null;
    }
}
