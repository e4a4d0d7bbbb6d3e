/*
 * Wraps a plugin bundle stored as a local file so that bus calls can reach it, either by binding
 * to a service in the plugin's own process or by creating the plugin's service object inside this
 * process and keeping its binder Stub. connect loads the bundle through
 * ApkPluginManager.startBundle to learn its package name. It then sets mServiceIntent to point at
 * MBusAccessProviderService in that package and hands over to onPostConnect. onPostConnect either
 * delegates to the superclass binding or builds the service in-process on the UI thread. invoke
 * then sends each call to the superclass or to mService.executeService, and a non-null
 * mServiceIntent is the shared marker that the bundle has been loaded.
 */
package com.huawei.hae.mcloud.rt.mbus.access;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hae.mcloud.bundle.logbundle.utils.LogTools;
import com.huawei.hae.mcloud.rt.pluginloader.ApkPluginManager;
import com.huawei.hae.mcloud.rt.pluginloader.utils.PluginUtils;
import com.huawei.hae.mcloud.rt.utils.ThreadUtils;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Wrapper for local Bundle.
 */
public class LocalAppBundle extends RemoteAppBundle {

    // Executor used to load the bundle off the main thread.
    private final Executor mExecutor = ThreadUtils.newAutoResizeExecutor(1, 16, 60000L);

    /**
     * In-process binder Stub taken from the plugin's service instance; in shared-process mode,
     * non-null means connected.
     */
    private IMBusAccessProviderService.Stub mService;

    private boolean mIsLoading = false;

    private CallbackEx<Void> mPendingCallback;

    private final File mAppFile;
    private final String mNativeLibFolder;
    // 插件运行是否是在独立模式。
    // 目的：插件工程如果是自己运行的话，是在自己独立的进程中运行，因此采用跨进程传输数据。
    // 如果插件工程是和壳工程一起运行，就还是采用直接导入方式运行。
    private boolean mIndependentProcess = false;

    /**
     * mServiceIntent starts null so the first connect loads the bundle; the process mode is read
     * once here and never re-read.
     */
    public LocalAppBundle(String bundle, String path, String nativeLibFolder) {
        super(bundle, path);
        mServiceIntent = null;
        mNativeLibFolder = nativeLibFolder;

        mAppFile = new File(mPath);

        mIndependentProcess = PluginUtils.isPluginIndependentProcessMode();
    }

    @Override
    public boolean isValidate() {
        // A bundle counts as usable if it is already connected or its plugin file exists as a
        // regular file.
        return isConnected() || mAppFile.isFile();
    }

    @Override
    public boolean isConnected() {
        // In independent mode the state comes from the superclass binding; otherwise it depends
        // only on whether the in-process Stub was obtained.
        return mIndependentProcess ? super.isConnected() : (mService != null);
    }

    @Override
    public void connect(final Context context, final CallbackEx<Void> callback) {
        // A null intent means this object has not loaded the bundle yet.
        if (mServiceIntent == null) {
            String packageName = null;
            try {
                // On the main thread loadBundle returns null and finishes on the executor, where
                // it calls onPostConnect itself, so the branch below runs only for off-main-thread
                // loads.
                packageName = loadBundle(context, mPath, mNativeLibFolder, callback);
            } catch (Exception e) {
                LogTools.getInstance().e("LocalAppBundle", "failed to load plugin: " + mBundleName + "@["
                        + mAppFile + "], size=" + mAppFile.length(), e);
                // A load exception reports -102; with no callback the code falls through with
                // packageName null and does nothing more.
                if (null != callback) {
                    callback.callResult(-102, null);
                    return;
                }
            }

            if (packageName != null) {
                mServiceIntent = new Intent();
                mServiceIntent.setComponent(new ComponentName(packageName, MBusAccessProviderService.class.getName()));
                // 只有当插件bundle被加载后才调用
                onPostConnect(context, callback);
            }
        } else {
            // service已经初始化
            onPostConnect(context, callback);
        }
    }

    /**
     * Starts the bundle and returns its package name when run off the main thread; on the main
     * thread it schedules the work on mExecutor and returns null at once.
     */
    protected String loadBundle(final Context context, final String bundlePath, final String nativeLibFolder,
                                final CallbackEx<Void> callback) {
        String packageName = null;
        // Plugin loading is kept off the main thread by moving it to the executor.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    final String packageName = ApkPluginManager.getInstance().startBundle(bundlePath, nativeLibFolder);
                    // An empty package name leaves mServiceIntent null, so onPostConnect reports
                    // -100 or -102 to the callback.
                    if (!TextUtils.isEmpty(packageName)) {
                        mServiceIntent = new Intent();
                        mServiceIntent.setComponent(new ComponentName(packageName, MBusAccessProviderService.class.getName()));
                    } else {
                        LogTools.getInstance().e("LocalAppBundle", "connect bundle failed with bundle: " + mBundleName +
                                " , because packageName is empty");
                    }
                    // Called on success and failure alike, so the callback always gets a result on
                    // the asynchronous path.
                    onPostConnect(context, callback);
                }
            });
        } else {
            packageName = ApkPluginManager.getInstance().startBundle(bundlePath, nativeLibFolder);
            if (TextUtils.isEmpty(packageName)) {
                LogTools.getInstance().e("LocalAppBundle", "connect bundle failed with bundle: " + mBundleName +
                        " , because packageName is empty");
            }
        }
        return packageName;
    }

    /**
     * Completes a connect once loading has been tried, and reports 0 on success, -3 if the
     * in-process service could not be created, or -100/-102 if the bundle never loaded.
     */
    protected void onPostConnect(final Context context, CallbackEx<Void> callback) {
        if (mServiceIntent != null) {
            if (mIndependentProcess) {
                // Bind to real service which is defined in bundle
                super.connect(context.getApplicationContext(), callback);
            } else {
                // The service was already built by an earlier connect, so success is reported
                // without touching the plugin again.
                if (mService != null) {
                    if (callback != null) {
                        callback.callResult(0, null);
                    }
                } else {
                    ThreadUtils.executeOnUiThread(new Callable<Void>() {
                        @Override
                        public Void call() {
                            try {
                                // Bridge
                                if (mService == null) {
                                    final ApkPluginManager.BundleInfo BundleInfo = ApkPluginManager.getInstance().getBundleFromPackageName(
                                            mServiceIntent.getComponent().getPackageName());
                                    if (BundleInfo == null) {
                                        LogTools.getInstance().e("LocalAppBundle",
                                                "connect: Failed to connect to service: " + mServiceIntent +
                                                        " because bundle info is empty");
                                    } else {
                                        // The plugin's Application is launched only once and
                                        // cached on the BundleInfo, so later connects reuse it.
                                        if (BundleInfo.app == null) {
                                            LogTools.getInstance().d("LocalAppBundle", "launchApplication with: " + BundleInfo.packageName);
                                            Application application = PluginUtils.launchApplication((Application) context.getApplicationContext(),
                                                    BundleInfo);
                                            BundleInfo.app = application;
                                        }
                                        // The service class is loaded through the plugin's class
                                        // loader, created directly, and given onCreate and onBind
                                        // by hand; its binder is kept only if it is an in-process
                                        // Stub.
                                        final Class serviceCls = BundleInfo.dexClassLoader.loadClass(mServiceIntent.getComponent().getClassName());
                                        MBusAccessProviderService impl = (MBusAccessProviderService) serviceCls.newInstance();
                                        impl.onCreate();
                                        IBinder binder = impl.onBind(null);
                                        if (binder != null && binder instanceof IMBusAccessProviderService.Stub) {
                                            mService = (IMBusAccessProviderService.Stub) binder;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Exceptions are only logged; mService stays null, so the callback
                                // below receives -3.
                                LogTools.getInstance().e("LocalAppBundle", "onPostConnect have an exception: ", e);
                            }

                            return null;
                        }
                    });

                    // The outcome is read from mService after the UI-thread call: 0 if the Stub
                    // was obtained, -3 otherwise.
                    if (callback == null) {
                        return;
                    } else if (mService != null) {
                        callback.callResult(0, null);
                    } else {
                        callback.callResult(-3, null);
                    }
                }
            }
        } else if (callback != null) {
            // No intent means loading failed: -100 when the file at mPath is missing, and -102
            // when the file exists but did not load.
            int err = -102;
            if (!new File(mPath).isFile()) {
                err = -100;
                LogTools.getInstance().e("LocalAppBundle", "plugin file cannot be found: " + mPath);
            } else {
                LogTools.getInstance().e("LocalAppBundle", "failed to load plugin: " + mPath);
            }

            callback.callResult(err, null);
        }
    }

    @Override
    protected RemoteServiceConnector<IMBusAccessProviderService> createConnector(Context context, Intent intent) {
        // In independent mode the binder from the bound service is wrapped with asInterface, which
        // yields a proxy when the binder is remote.
        return new RemoteServiceConnector<IMBusAccessProviderService>(context, intent) {
            @Override
            protected IMBusAccessProviderService createService(IBinder binder) {
                return IMBusAccessProviderService.Stub.asInterface(binder);
            }
        };
    }

    @Override
    public Object invoke(String methodName, Object... args) throws BusAccessException {
        // Independent mode uses the superclass's bound-service path; otherwise the call goes
        // straight to the in-process Stub.
        if (mIndependentProcess) {
            return super.invoke(methodName, args);
        } else {
            try {
                // The arguments object carries bundle, method and args, and executeService fills
                // event.result; a non-zero code such as 5 becomes a BusAccessException with code
                // 5.
                final MBusAccessArguments event = new MBusAccessArguments(mBundleName, methodName, args);
                final int err = mService.executeService(event);
                if (err != 0) {
                    throw new BusAccessException(err, "failed to invoke method: " + methodName + ", errorCode=" + err);
                }

                return event.result;
            } catch (Exception ex) {
                if (ex instanceof SecurityException) {
                    LogTools.getInstance().e("LocalAppBundle", "SecurityException by calling binder: " + mService);
                }

                // BusAccessException is rethrown unchanged, and any other exception is wrapped
                // with code -201 and kept as the cause.
                throw ex instanceof BusAccessException ?
                        (BusAccessException) ex : new BusAccessException(-201, "failed to invoke method: " + methodName, ex);
            }
        }
    }

}
