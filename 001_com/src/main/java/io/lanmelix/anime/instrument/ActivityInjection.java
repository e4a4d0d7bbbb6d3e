/*
 * Starts the current lifecycle monitor with the application, then swaps the ActivityThread's
 * instrumentation for an InstrumentationWrapper, so that Activity lifecycle calls pass through
 * that monitor. The context passed to install must be an Application, since it is cast directly.
 */
package io.lanmelix.anime.instrument;

import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;

import io.lanmelix.anime.logger.Logger2;
import io.lanmelix.anime.monitor.AnimeMonitor;

import java.lang.reflect.Field;

/**
 * Inject Activity lifecycle listener.
 */
public class ActivityInjection {

    /**
     * Set only after a successful swap, so the swap happens at most once per process, and a failed
     * attempt is retried by a later install call.
     */
    private static boolean injected = false;
    private static Instrumentation originalInstrumentation;

    public static void install(Context context) {
        // Runs on every install call, even when the injection below is skipped because it already
        // happened.
        AnimeMonitor.getLifecycleMonitor().start((Application) context);
        injectInstrumentation(context);
    }

    /**
     * Replaces the Instrumentation of the current ActivityThread with an InstrumentationWrapper.
     */
    private static void injectInstrumentation(Context context) {
        if (injected) {
            return;
        }
        try {
            Class clazzActivityThread = Class.forName("android.app.ActivityThread");
            Object objActivityThread = clazzActivityThread.getMethod("currentActivityThread").invoke(null);
            Field fieldInstrumentation = clazzActivityThread.getDeclaredField("mInstrumentation");
            fieldInstrumentation.setAccessible(true);
            // The instrumentation the framework was already using is kept and handed to the
            // wrapper.
            originalInstrumentation = (Instrumentation) fieldInstrumentation.get(objActivityThread);
            fieldInstrumentation.set(objActivityThread, new InstrumentationWrapper(originalInstrumentation, context, AnimeMonitor.getLifecycleMonitor()));
            injected = true;
        } catch (Exception | Error error) {
            Logger2.report("ANIME", "ActivityInjection.injectInstrument(), " + error);
            error.printStackTrace();
        }
    }
}
