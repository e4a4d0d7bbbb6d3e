// Stands in for the MCloud container's BaseBundle (one bundle as MBusAccess reaches it).
package com.huawei.hae.mcloud.rt.mbus.access;

import android.content.Context;

public abstract class BaseBundle {
    protected String mPath;

    public BaseBundle(String path) {
        mPath = path;
    }

    /** Makes the bundle callable; reports 0 or an error code to the callback (which may be null). */
    public abstract void connect(Context context, CallbackEx<Void> callback);

    public abstract Object invoke(String methodName, Object... args) throws BusAccessException;

    public abstract boolean isConnected();

    public abstract boolean isValidate();

    public abstract boolean hasAsyncMethod(String method);
}
