/*
 * Builds a dynamic proxy over the system input method manager interface that forwards every call
 * to the real manager. Before forwarding startInput or windowGainedFocus, it rewrites the
 * packageName of any EditorInfo argument to the container application's package. The real
 * interface object is reached by reflection on the hidden Stub class, starting from the binder
 * that ServiceManager returns. getName returns the service key the proxy corresponds to.
 */
package com.huawei.hae.mcloud.rt.pluginloader;

import android.content.Context;
import android.os.IBinder;
import android.os.ServiceManager;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.huawei.hae.mcloud.bundle.logbundle.utils.LogTools;
import com.huawei.hae.mcloud.rt.apkplugin.Plugin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Proxy for the system input method manager that reports the container's package name to the IME.
 */
public class InputMethodManagerProxy {

    private static final String TAG = "InputMethodManagerProxy";

    /**
     * Returns null when any reflective step or the lookup fails, so callers must handle a null
     * result.
     */
    @SuppressWarnings("rawtypes")
    public static Object createInputMethodManager() {

        Object inputManagerProxy = null;

        try {
            IBinder proxy = ServiceManager.getService(Context.INPUT_METHOD_SERVICE);
            Object stub = asInterface(proxy);
            // The proxy implements every interface of the stub's runtime class, using that class's
            // loader, so it can stand wherever the stub's interface type is expected.
            inputManagerProxy = Proxy.newProxyInstance(stub.getClass().getClassLoader(), stub.getClass()
            .getInterfaces(), new InputMethodHandler(stub));
        } catch (Exception e) {
            LogTools.getInstance().e(TAG, "createInputMethodManager failed: ", e);
        }
        return inputManagerProxy;
    }

    public static String getName() {
        return Context.INPUT_METHOD_SERVICE;
    }

    /**
     * Calls the hidden Stub.asInterface through reflection and lets reflective exceptions
     * propagate to the caller.
     */
    @SuppressWarnings({
            "rawtypes", "unchecked"
    })
    public static Object asInterface(IBinder obj) throws ClassNotFoundException, NoSuchMethodException,
            IllegalAccessException, InvocationTargetException {
        Class mStub = Class.forName("com.android.internal.view.IInputMethodManager$Stub");
        Method mAsInterface = mStub.getDeclaredMethod("asInterface", IBinder.class);
        mAsInterface.setAccessible(true);
        return mAsInterface.invoke(null, obj);
    }

    private static class InputMethodHandler implements InvocationHandler {

        private Object mDefaultInputMethodManager;

        public InputMethodHandler(Object defaultInputMethodManager) {
            mDefaultInputMethodManager = defaultInputMethodManager;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Report the container's package name instead of the plugin's
            final String methodName = method.getName();
            // Only these two method names are rewritten, and only when they are given arguments.
            if (("startInput".equals(methodName) || "windowGainedFocus".equals(methodName)) && args != null && args.length > 0) {
                for (Object arg : args) {
                    if (arg instanceof EditorInfo) {
                        EditorInfo mEditorInfo = (EditorInfo) arg;
                        // The package name is overwritten only when it differs from the
                        // container's package.
                        if (!TextUtils.equals(Plugin.getContainerApplication().getPackageName(),
                                mEditorInfo.packageName)) {
                            mEditorInfo.packageName = Plugin.getContainerApplication().getPackageName();
                        }
                    }
                }
            }

            Object object;
            try {
                object = method.invoke(mDefaultInputMethodManager, args);
            } catch (InvocationTargetException e) {
                // Unwraps the reflective wrapper so the caller sees the exception the real manager
                // threw.
                throw e.getTargetException();
            }

            return object;
        }
    }
}
