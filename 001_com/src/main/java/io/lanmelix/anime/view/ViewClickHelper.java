/*
 * Swaps a view's click listener, read by reflection from View's mListenerInfo, for a wrapper that
 * brackets each click with the lifecycle monitor's start and finish calls. Both Field handles are
 * looked up the first time they are needed and kept in statics for every later view.
 */
package io.lanmelix.anime.view;

import android.view.View;

import io.lanmelix.anime.logger.Logger2;
import io.lanmelix.anime.monitor.AnimeMonitor;
import io.lanmelix.anime.monitor.lifecycle.LifecycleMonitor;

import java.lang.reflect.Field;

/**
 * Wraps a view's click listener, read from its private ListenerInfo, so the lifecycle monitor
 * hears of each click before and after the listener runs.
 */
public class ViewClickHelper {

    /**
     * Null until the first call, then set once and reused.
     */
    private static Field listenerInfoField;
    private static Field onClickListenerField;

    public static void hookClickListener(View view) {
        try {
            if (listenerInfoField == null) {
                listenerInfoField = View.class.getDeclaredField("mListenerInfo");
                listenerInfoField.setAccessible(true);
            }
            Object listenerInfo = listenerInfoField.get(view);
            // A view without a ListenerInfo holds no click listener, so it is left alone.
            if (listenerInfo == null) {
                return;
            }
            if (onClickListenerField == null) {
                // Taken from the runtime class of the first ListenerInfo met, then used on every
                // later view's ListenerInfo.
                onClickListenerField = listenerInfo.getClass().getDeclaredField("mOnClickListener");
                onClickListenerField.setAccessible(true);
            }
            View.OnClickListener listener = (View.OnClickListener) onClickListenerField.get(listenerInfo);
            // A listener hooked before is left as it is, so a click is reported once.
            if (listener != null && !(listener instanceof MonitoredClickListener)) {
                onClickListenerField.set(listenerInfo, new MonitoredClickListener(listener));
            }
        } catch (Exception | Error error) {
            // Any failure, a missing field included, is logged, and the view keeps its listener
            // unchanged.
            Logger2.report("ANIME", "ViewClickHelper.hookClickListener(), " + error);
        }
    }

    static class MonitoredClickListener implements View.OnClickListener {
        private final View.OnClickListener delegate;

        MonitoredClickListener(View.OnClickListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onClick(View v) {
            LifecycleMonitor monitor = AnimeMonitor.getLifecycleMonitor();
            // Read once, so the finish call is made only when the start call was, even if the
            // settings change during the click.
            boolean watched = monitor != null && AnimeMonitor.getSettings().isEnabled();
            if (watched) {
                monitor.onViewClick(v);
            }
            delegate.onClick(v);
            if (watched) {
                monitor.onViewClickFinish(v);
            }
        }
    }
}
