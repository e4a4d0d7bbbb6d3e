// Stands in for the MCloud container's ThreadUtils (worker pools, main-thread execution).
package com.huawei.hae.mcloud.rt.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {

    /**
     * A pool that grows from core to max threads while work queues up and lets idle threads go
     * after keepAliveMillis.
     */
    public static Executor newAutoResizeExecutor(int core, int max, long keepAliveMillis) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(max, max, keepAliveMillis, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(core < max);
        return executor;
    }

    /** Runs the task now when called on the main thread, else posts it to the main thread. */
    public static <T> void executeOnUiThread(final Callable<T> task) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                try {
                    task.call();
                } catch (Exception e) {
                    Log.e("ThreadUtils", "ui task failed", e);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            new Handler(Looper.getMainLooper()).post(run);
        }
    }
}
