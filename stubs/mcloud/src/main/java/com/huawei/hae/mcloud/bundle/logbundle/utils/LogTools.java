// Stands in for the MCloud container's log bundle (LogTools): writes to android.util.Log by level.
package com.huawei.hae.mcloud.bundle.logbundle.utils;

import android.content.Context;
import android.util.Log;

public class LogTools {

    /** ALL writes every level; ERROR writes errors only. */
    public enum DebugLevel {
        ALL, ERROR
    }

    private static final LogTools sInstance = new LogTools();

    private volatile DebugLevel mLevel = DebugLevel.ALL;
    private volatile boolean mConsole;

    public static LogTools getInstance() {
        return sInstance;
    }

    public void init(Context context) {
    }

    /** Big-data log upload is not part of the stand-in; the call is accepted. */
    public void setupBigData(Context context, Object config) {
    }

    public void setDebugLevel(DebugLevel level) {
        if (level != null) {
            mLevel = level;
        }
    }

    /** Also prints each written line on the console. */
    public void printConsoleOn() {
        mConsole = true;
    }

    public void d(String tag, String msg) {
        d(tag, msg, null);
    }

    public void d(String tag, String msg, Throwable t) {
        write(Log.DEBUG, tag, msg, t);
    }

    public void i(String tag, String msg) {
        i(tag, msg, null);
    }

    public void i(String tag, String msg, Throwable t) {
        write(Log.INFO, tag, msg, t);
    }

    public void w(String tag, String msg) {
        w(tag, msg, null);
    }

    public void w(String tag, String msg, Throwable t) {
        write(Log.WARN, tag, msg, t);
    }

    public void e(String tag, String msg) {
        e(tag, msg, null);
    }

    public void e(String tag, String msg, Throwable t) {
        write(Log.ERROR, tag, msg, t);
    }

    private void write(int priority, String tag, String msg, Throwable t) {
        if (mLevel == DebugLevel.ERROR && priority < Log.ERROR) {
            return;
        }
        String text = String.valueOf(msg) + (t == null ? "" : '\n' + Log.getStackTraceString(t));
        Log.println(priority, String.valueOf(tag), text);
        if (mConsole) {
            System.out.println(tag + ": " + text);
        }
    }
}
