package io.lanmelix.anime.task;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs posted tasks in order on a background looper thread of its own, started on first use.
 */
public class TaskRunner {
    private static Handler handler;

    public static synchronized void post(Runnable task) {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("anime-runner");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        handler.post(task);
    }
}
