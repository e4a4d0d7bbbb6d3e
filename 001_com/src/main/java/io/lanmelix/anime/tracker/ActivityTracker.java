package io.lanmelix.anime.tracker;

import android.app.Activity;

import io.lanmelix.anime.logger.Logger2;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Keeps the trail of the last pages resumed, newest first, and logs it on each new page.
 */
public class ActivityTracker {

    private static final int TRAIL_SIZE = 10;

    private static final Deque<String> trail = new ArrayDeque<String>();

    public static synchronized void track(Activity activity) {
        trail.addFirst(activity.getClass().getName());
        if (trail.size() > TRAIL_SIZE) {
            trail.removeLast();
        }
        Logger2.log("ANIME", "ActivityTracker.track(), pages=" + trail);
    }
}
