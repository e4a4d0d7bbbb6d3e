// Stands in for the MCloud container's answer path: a bundle's result handed to an IMBusAccessCallback.
package com.huawei.hae.mcloud.bundle.builtin;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.huawei.hae.mcloud.rt.mbus.access.CallbackResults;
import com.huawei.hae.mcloud.rt.mbus.access.IMBusAccessCallback;

/** Posts CallbackResults(result) to the binder's onResult on the main thread; a null binder hears nothing. */
final class BinderAnswer {

    private BinderAnswer() {
    }

    static void post(IBinder callback, final Object result) {
        final IMBusAccessCallback target = IMBusAccessCallback.Stub.asInterface(callback);
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    target.onResult(new CallbackResults(result));
                } catch (RemoteException e) {
                    Log.e("MBusAccess", "callback failed", e);
                }
            }
        });
    }
}
