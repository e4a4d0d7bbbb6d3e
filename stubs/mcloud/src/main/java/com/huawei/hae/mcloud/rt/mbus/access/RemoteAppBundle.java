// Stands in for the MCloud container's RemoteAppBundle (a bundle reached by binding its service).
package com.huawei.hae.mcloud.rt.mbus.access;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class RemoteAppBundle extends BaseBundle {
    protected String mBundleName;
    protected Intent mServiceIntent;
    private RemoteServiceConnector<IMBusAccessProviderService> mConnector;

    public RemoteAppBundle(String bundleName, String path) {
        super(path);
        mBundleName = bundleName;
    }

    @Override
    public void connect(Context context, CallbackEx<Void> callback) {
        if (mServiceIntent == null) {
            if (callback != null) {
                callback.callResult(-100, null);
            }
            return;
        }
        if (mConnector == null) {
            mConnector = createConnector(context, mServiceIntent);
        }
        mConnector.connect(callback);
    }

    protected RemoteServiceConnector<IMBusAccessProviderService> createConnector(Context context, Intent intent) {
        return new RemoteServiceConnector<IMBusAccessProviderService>(context, intent) {
            @Override
            protected IMBusAccessProviderService createService(IBinder binder) {
                return IMBusAccessProviderService.Stub.asInterface(binder);
            }
        };
    }

    @Override
    public Object invoke(String methodName, Object... args) throws BusAccessException {
        IMBusAccessProviderService service = mConnector == null ? null : mConnector.getService();
        if (service == null) {
            throw new BusAccessException(-3, "bundle not connected: " + mBundleName);
        }
        MBusAccessArguments event = new MBusAccessArguments(mBundleName, methodName, args);
        int err;
        try {
            err = service.executeService(event);
        } catch (Exception e) {
            throw new BusAccessException(-201, "failed to invoke method: " + methodName, e);
        }
        if (err != 0) {
            throw new BusAccessException(err, "failed to invoke method: " + methodName + ", errorCode=" + err);
        }
        return event.result;
    }

    @Override
    public boolean isConnected() {
        return mConnector != null && mConnector.isConnected();
    }

    @Override
    public boolean isValidate() {
        return mServiceIntent != null;
    }

    @Override
    public boolean hasAsyncMethod(String method) {
        return false;
    }
}
