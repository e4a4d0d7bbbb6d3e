// Stands in for the MCloud container's IMBusAccessCallback (binder a bundle answers through).
package com.huawei.hae.mcloud.rt.mbus.access;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IMBusAccessCallback extends IInterface {

    void onResult(CallbackResults results) throws RemoteException;

    /**
     * In-process binder: callers hand it over typed as IBinder and the bundle casts it back.
     */
    abstract class Stub extends Binder implements IMBusAccessCallback {
        private static final String DESCRIPTOR = "com.huawei.hae.mcloud.rt.mbus.access.IMBusAccessCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMBusAccessCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMBusAccessCallback) {
                return (IMBusAccessCallback) local;
            }
            return binder instanceof IMBusAccessCallback ? (IMBusAccessCallback) binder : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
