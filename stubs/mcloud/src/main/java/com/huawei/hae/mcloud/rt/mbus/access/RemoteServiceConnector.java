// Stands in for the MCloud container's RemoteServiceConnector (binds a bundle's service).
package com.huawei.hae.mcloud.rt.mbus.access;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public abstract class RemoteServiceConnector<T> implements ServiceConnection {
    private final Context mContext;
    private final Intent mIntent;
    private T mService;
    private CallbackEx<Void> mPending;

    public RemoteServiceConnector(Context context, Intent intent) {
        mContext = context;
        mIntent = intent;
    }

    protected abstract T createService(IBinder binder);

    /** Binds the service; the callback hears 0 once it is connected, -3 when binding is refused. */
    public void connect(CallbackEx<Void> callback) {
        if (mService != null) {
            if (callback != null) {
                callback.callResult(0, null);
            }
            return;
        }
        mPending = callback;
        boolean bound;
        try {
            bound = mContext.bindService(mIntent, this, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            bound = false;
        }
        if (!bound) {
            mPending = null;
            if (callback != null) {
                callback.callResult(-3, null);
            }
        }
    }

    public void disconnect() {
        if (mService != null) {
            mContext.unbindService(this);
            mService = null;
        }
    }

    public T getService() {
        return mService;
    }

    public boolean isConnected() {
        return mService != null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        mService = createService(binder);
        CallbackEx<Void> callback = mPending;
        mPending = null;
        if (callback != null) {
            callback.callResult(mService != null ? 0 : -3, null);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        mService = null;
    }
}
