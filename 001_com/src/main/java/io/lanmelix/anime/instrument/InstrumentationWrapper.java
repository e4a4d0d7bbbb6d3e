/*
 * Intercepts the framework's Activity lifecycle calls once ActivityInjection has installed it,
 * passing each one on to the base Instrumentation. While the current lifecycle listener is
 * enabled, it first notifies the LifecycleMonitor, and for create and resume it notifies it again
 * after the framework step. Resume also tracks screen changes and hooks click listeners on
 * registered views, user leaving triggers event dispatch, and Activity creation triggers stats
 * collection. The enabled check is read live at each point, so toggling the listener can take
 * effect between the before and after notifications of a single call.
 */
package io.lanmelix.anime.instrument;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.view.View;

import io.lanmelix.anime.event.EventDispatcher;
import io.lanmelix.anime.monitor.AnimeMonitor;
import io.lanmelix.anime.monitor.lifecycle.LifecycleMonitor;
import io.lanmelix.anime.stats.StatsCollector;
import io.lanmelix.anime.tracker.ActivityTracker;
import io.lanmelix.anime.view.ActivityPatcher;
import io.lanmelix.anime.view.ViewClickHelper;
import io.lanmelix.anime.view.ViewRegistry;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * A wrapper class that wraps default Instrumentation class and intercepts the calling of its each callback.
 * Most of the important Activity lifecycle callbacks are intercepted here.
 */
public class InstrumentationWrapper extends Instrumentation {

    /**
     * Static, so each new wrapper overwrites the context that newActivity hands to StatsCollector.
     */
    private static Context appContext;
    private Instrumentation delegate;
    /**
     * Weak, so the last resumed Activity can still be garbage collected after it goes away.
     */
    private WeakReference lastResumed;
    /**
     * Assigned only in the constructor, so this wrapper keeps notifying the monitor it was built
     * with, while the enabled flag is still read from AnimeMonitor on every call.
     */
    private LifecycleMonitor lifecycleMonitor;

    public InstrumentationWrapper(Instrumentation delegate, Context context, LifecycleMonitor lifecycleMonitor) {
        this.delegate = delegate;
        appContext = context;
        this.lifecycleMonitor = lifecycleMonitor;
    }

    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle) {
        if (AnimeMonitor.getLifecycleListener().isEnabled()) {
            lifecycleMonitor.onActivityOnCreate(activity);
        }

        super.callActivityOnCreate(activity, icicle);

        if (AnimeMonitor.getLifecycleListener().isEnabled()) {
            lifecycleMonitor.onActivityOnCreated(activity);
        }

        // Patching waits until the framework call returns, so the Activity's own onCreate has
        // already run.
        if (AnimeMonitor.getLifecycleListener().isEnabled() && AnimeMonitor.isClickMonitorEnabled()) {
            ActivityPatcher.patch(activity);
        }
    }

    /**
     * Same sequence as the two-argument overload, for the variant that also restores a
     * PersistableBundle.
     */
    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle, PersistableBundle persistentState) {
        if (AnimeMonitor.getLifecycleListener().isEnabled()) {
            lifecycleMonitor.onActivityOnCreate(activity);
        }

        super.callActivityOnCreate(activity, icicle, persistentState);

        if (AnimeMonitor.getLifecycleListener().isEnabled()) {
            lifecycleMonitor.onActivityOnCreated(activity);
        }

        if (AnimeMonitor.getLifecycleListener().isEnabled() && AnimeMonitor.isClickMonitorEnabled()) {
            ActivityPatcher.patch(activity);
        }
    }

    @Override
    public void callActivityOnDestroy(Activity activity) {
        // The monitor sees the Activity before the framework destroys it; lastResumed is left as
        // is, and its weak reference lets the Activity be collected.
        if (AnimeMonitor.getLifecycleListener().isEnabled()) {
            lifecycleMonitor.onActivityOnDestroy(activity);
        }

        super.callActivityOnDestroy(activity);
    }

    @Override
    public void callActivityOnNewIntent(Activity activity, Intent intent) {
        if (AnimeMonitor.getLifecycleListener().isEnabled()) {
            lifecycleMonitor.onNewIntent(activity, intent);
        }

        super.callActivityOnNewIntent(activity, intent);
    }

    @Override
    public void callActivityOnPause(Activity activity) {
        if (AnimeMonitor.getLifecycleListener().isEnabled()) {
            lifecycleMonitor.onActivityPaused(activity);
        }

        super.callActivityOnPause(activity);
    }

    @Override
    public void callActivityOnRestart(Activity activity) {
        if (AnimeMonitor.getLifecycleListener().isEnabled()) {
            lifecycleMonitor.onActivityRestarted(activity);
        }

        super.callActivityOnRestart(activity);
    }

    /**
     * Called when an Activity is resumed. If it is not the last resumed Activity,
     * ActivityTracker and ViewClickHelper do their works.
     *
     * @param activity Onscreen Activity object
     */
    @Override
    public void callActivityOnResume(Activity activity) {
        if (AnimeMonitor.getLifecycleListener().isEnabled()) {
            lifecycleMonitor.onActivityOnResume(activity);
        }

        super.callActivityOnResume(activity);

        // onActivityOnResume fires before the framework's onResume and onActivityVisible after it
        // returns.
        if (AnimeMonitor.getLifecycleListener().isEnabled()) {
            lifecycleMonitor.onActivityVisible(activity);
        }

        if (AnimeMonitor.getLifecycleListener().isEnabled()) {
            // Example: resume A, then resume A again with no other resume between, and the second
            // resume is skipped; resume A, then B, then A, and all three are tracked. If A was
            // collected, get() yields null and A counts as new.
            Activity lastActivity = lastResumed == null ? null : (Activity) lastResumed.get();
            if (!activity.equals(lastActivity)) {
                ActivityTracker.track(activity);
                // hasOnClickListeners exists only from API 15, hence the version check.
                if (AnimeMonitor.isClickMonitorEnabled() && Build.VERSION.SDK_INT >= 15) {
                    // Keyed by the Activity's hashCode; a null list means no views were registered
                    // for it, and null entries inside the list are skipped.
                    List<View> views = ViewRegistry.activityViews.get(activity.hashCode());
                    if (views != null) {
                        for (View v : views) {
                            if (v != null && v.hasOnClickListeners()) {
                                ViewClickHelper.hookClickListener(v);
                            }
                        }
                    }
                }
                // Updated only when the resumed Activity changed, so repeated resumes of the same
                // Activity do not track or hook again.
                lastResumed = new WeakReference(activity);
            }
        }
    }

    /**
     * Called when an Activity is started.
     *
     * @param activity Starting activity object
     */
    @Override
    public void callActivityOnStart(Activity activity) {
        if (AnimeMonitor.getLifecycleListener().isEnabled()) {
            lifecycleMonitor.onActivityStarted(activity);
        }

        super.callActivityOnStart(activity);
    }

    /**
     * When a Activity is no longer visible on the screen, this callback will be called.
     *
     * @param activity Leaving activity object
     */
    @Override
    public void callActivityOnStop(Activity activity) {
        if (AnimeMonitor.getLifecycleListener().isEnabled()) {
            lifecycleMonitor.onActivityStopped(activity);
        }

        super.callActivityOnStop(activity);
    }

    /**
     * When a Activity is about to go into the background as the result of a user action
     * such as the Home key, this callback will be called.
     *
     * @param activity Leaving activity object
     */
    @Override
    public void callActivityOnUserLeaving(Activity activity) {
        if (AnimeMonitor.getLifecycleListener().isEnabled()) {
            // Calls the monitor's onStop rather than onActivityStopped, then asks EventDispatcher
            // to dispatch, both before the framework's user-leave handling runs.
            lifecycleMonitor.onStop();
            EventDispatcher.getInstance().dispatch();
        }

        super.callActivityOnUserLeaving(activity);
    }

    @Override
    public Activity newActivity(Class<?> clazz, Context context, IBinder token, Application application,
                                Intent intent, ActivityInfo info, CharSequence title, Activity parent, String id, Object lastNonConfigurationInstance)
            throws IllegalAccessException, InstantiationException {

        // The Activity is built first so the monitor receives the instance; if construction
        // throws, neither onActivityStart nor stats collection runs.
        Activity activity = super.newActivity(clazz, context, token, application, intent, info, title, parent, id, lastNonConfigurationInstance);
        if (AnimeMonitor.getLifecycleListener().isEnabled()) {
            lifecycleMonitor.onActivityStart(activity);
            // Uses the static appContext, so collection follows whichever context the most
            // recently constructed wrapper was given.
            StatsCollector.getInstance(appContext).collect();
        }
        return activity;
    }

    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException {

        // Class-loader overload, with the same order of steps as the overload above.
        Activity activity = super.newActivity(cl, className, intent);
        if (AnimeMonitor.getLifecycleListener().isEnabled()) {
            lifecycleMonitor.onActivityStart(activity);

            StatsCollector.getInstance(appContext).collect();
        }

        return activity;
    }
}
