/*
 * Installs one shared instance as the process-wide handler for uncaught exceptions. init records
 * the log labels and the handler being replaced. On a crash the handler logs it, optionally writes
 * it to the log file, then passes it to that earlier handler.
 */
package com.huawei.echannel.utils.crash;

import android.content.Context;

import com.huawei.echannel.utils.log.LogUtils;

/**
 * 未捕获异常处理：记录崩溃日志（含所属 bundle 与应用名），再交给原来的处理器。
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();

    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private String mBundleName;

    private String mAppName;

    private boolean mWriteToFile;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * @param bundleName  bundle alias named in the log
     * @param appName     application name named in the log
     * @param writeToFile also write the crash to the log file
     */
    public void init(Context context, String bundleName, String appName, boolean writeToFile) {
        mBundleName = bundleName;
        mAppName = appName;
        mWriteToFile = writeToFile;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A repeated init skips re-installation. Otherwise this handler would store itself as its
        // own predecessor and call itself in a loop on a crash.
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        String msg = mAppName + "(" + mBundleName + ") crashed in thread " + thread.getName();
        LogUtils.logError("CrashHandler", msg, ex);
        if (mWriteToFile) {
            LogUtils.printErrorToFile(msg, ex);
        }
        // With no earlier handler, the crash is only logged and nothing further runs here.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
