// Stands in for the MCloud container's IMBusAccessProviderService (a bundle's service interface).
package com.huawei.hae.mcloud.rt.mbus.access;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IMBusAccessProviderService extends IInterface {

    /**
     * Runs the call and stores its return value in {@code arguments.result}; returns 0 or an error code.
     */
    int executeService(MBusAccessArguments arguments) throws RemoteException;

    abstract class Stub extends Binder implements IMBusAccessProviderService {
        private static final String DESCRIPTOR = "com.huawei.hae.mcloud.rt.mbus.access.IMBusAccessProviderService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMBusAccessProviderService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMBusAccessProviderService) {
                return (IMBusAccessProviderService) local;
            }
            return binder instanceof IMBusAccessProviderService ? (IMBusAccessProviderService) binder : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
