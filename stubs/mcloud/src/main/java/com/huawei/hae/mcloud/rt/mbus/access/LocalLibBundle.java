// Stands in for the MCloud container's LocalLibBundle (a library bundle whose main class runs in-process).
package com.huawei.hae.mcloud.rt.mbus.access;

import android.content.Context;

import java.lang.reflect.Constructor;

/**
 * The main class is a {@link BaseServiceProvider}, made on connect (its (Context) constructor when it
 * has one) and called by method name.
 */
public class LocalLibBundle extends BaseBundle {
    private final String mMainClassName;
    private final String mNativeLibFolder;
    private BaseServiceProvider mMain;

    public LocalLibBundle(String path, String mainClassName, String nativeLibFolder) {
        super(path);
        mMainClassName = mainClassName;
        mNativeLibFolder = nativeLibFolder;
    }

    @Override
    public synchronized void connect(Context context, CallbackEx<Void> callback) {
        int code = 0;
        if (mMain == null) {
            try {
                Class<?> cls = Class.forName(mMainClassName);
                Object main;
                try {
                    Constructor<?> ctor = cls.getConstructor(Context.class);
                    main = ctor.newInstance(context);
                } catch (NoSuchMethodException e) {
                    main = cls.newInstance();
                }
                mMain = (BaseServiceProvider) main;
            } catch (Exception e) {
                android.util.Log.e("LocalLibBundle", "failed to load " + mMainClassName, e);
                code = -102;
            }
        }
        if (callback != null) {
            callback.callResult(code, null);
        }
    }

    @Override
    public Object invoke(String methodName, Object... args) throws BusAccessException {
        BaseServiceProvider main = mMain;
        if (main == null) {
            throw new BusAccessException(-3, "bundle not connected: " + mMainClassName);
        }
        return main.invoke(methodName, args);
    }

    @Override
    public boolean isConnected() {
        return mMain != null;
    }

    @Override
    public boolean isValidate() {
        return mMainClassName != null;
    }

    @Override
    public boolean hasAsyncMethod(String method) {
        return false;
    }
}
