/*
 * Runs a Callback once on a background Timer thread after a delay in milliseconds.
 */
package com.huawei.mjet.voice.core;

import java.util.Timer;
import java.util.TimerTask;

public class CallbackTimer {
    private Timer timer;

    public CallbackTimer() {
        timer = new Timer();
    }

    public void start(final Callback callback, final int delay) {
        // A cancelled Timer rejects new schedules, so cancel nulls it and start rebuilds it.
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                callback.execute();
            }
        }, delay);
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
