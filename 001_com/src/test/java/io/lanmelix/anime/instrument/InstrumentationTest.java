/*
 * Replaces the ActivityThread's Instrumentation with the monitor's wrapper and drives an activity
 * through it, to check what the monitor records and reports. The web server starts once per class
 * and serves the APM gateway. Before each test, Wi-Fi is simulated, a fresh SharedPrefsOptions and
 * LifecycleMonitorImpl are wired into AnimeBootstrap, and the install guard is reset. Setup then
 * waits for the gateway's author key and switches to land in the Anime preferences. After each
 * test the original Instrumentation and the bootstrap switches are put back. Reports are read from
 * the server's apm data, and record tasks are awaited through TaskExecutor.
 */
package io.lanmelix.anime.instrument;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.huawei.anime.lifecycle.LifecycleMonitorImpl;
import com.huawei.anime.lifecycle.SharedPrefsOptions;
import com.huawei.echannel.server.StandInServer;

import io.lanmelix.anime.AnimeBootstrap;
import io.lanmelix.anime.executor.TaskExecutor;
import io.lanmelix.anime.monitor.AnimeMonitor;
import io.lanmelix.anime.monitor.lifecycle.LifecycleMonitorType;
import io.lanmelix.anime.view.ViewRegistry;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The monitor's Instrumentation wrapper, put in place by ActivityInjection.install as the monitor's
 * start does, with the real LifecycleMonitorImpl behind it (as Anime.start sets it up): pages and
 * hooked clicks are recorded and leave for the stand-in APM gateway as the user leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class InstrumentationTest {
    /**
     * Shared by all tests; its apm data holds both the monitor's options and the reports it
     * receives.
     */
    private static StandInServer server;

    private Application app;
    private SharedPrefsOptions options;
    /**
     * The ActivityThread's Instrumentation from before install wrapped it, restored after each
     * test.
     */
    private Instrumentation original;
    /**
     * One entry per click the action callback hears, as activity simple name, a colon and desc;
     * for example Probe:Send.
     */
    private final BlockingQueue<String> heard = new LinkedBlockingQueue<String>();

    /** A page with one button whose listener counts its clicks. */
    public static class Probe extends Activity {
        /**
         * Counted by the page's own listener, so the tests can show that a hooked click still
         * reaches it.
         */
        int clicks;
        Button send;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            send = new Button(this);
            send.setText("Send");
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clicks++;
                }
            });
            // The button is the whole content view, so the view registry finds it among the page's
            // views.
            setContentView(send);
        }
    }

    @BeforeClass
    public static void startServer() {
        // Port 0 picks a free port, and echannel.host points the monitor's gateway calls at it.
        server = StandInServer.start(0);
        System.setProperty("echannel.host", server.getBaseUrl());
        // Unfiltered pages keep their phase times in the record.
        server.data("apm").getAsJsonObject("monitor").getAsJsonObject("option").addProperty("FILTER_ENABLED", false);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void startMonitor() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // On Wi-Fi the parser posts its batch (on 2G it would only cache it).
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        options = new SharedPrefsOptions(app);
        // The wrapper calls into this lifecycle monitor, the options object listens to it, and the
        // action callback feeds heard.
        AnimeBootstrap.setLifecycleMonitor(new LifecycleMonitorImpl());
        AnimeBootstrap.setLifecycleListener(options);
        AnimeBootstrap.setEnabled(true);
        AnimeBootstrap.setActionCallback(new LifecycleMonitorType.ActionCallback() {
            @Override
            public void onClick(Activity activity, View view, String resId, String desc, String extra) {
                heard.add(activity.getClass().getSimpleName() + ":" + desc);
            }
        });
        // Captured before install replaces it, so restore() can put it back.
        original = current();
        // Each test has a fresh ActivityThread; the guard against a second wrap is per process.
        Field injected = ActivityInjection.class.getDeclaredField("injected");
        injected.setAccessible(true);
        // Setting injected to false lets install wrap this test's ActivityThread instead of
        // skipping it.
        injected.set(null, false);
        ActivityInjection.install(app);
        // The monitor's start asks the gateway for the author key and the switches.
        SharedPreferences prefs = app.getSharedPreferences("Anime", 0);
        // Polls up to 200 times at 50 ms, about ten seconds, until both keys are present. The
        // assert after the loop fails setup if they never arrive.
        for (int i = 0; i < 200 && !(prefs.contains("authorKey") && prefs.contains("filter.Page")); i++) {
            Thread.sleep(50);
        }
        assertTrue(prefs.contains("authorKey") && prefs.contains("filter.Page"));
    }

    @After
    public void restore() throws Exception {
        // Puts the unwrapped Instrumentation back, so later tests in the same process do not run
        // through the wrapper.
        threadInstrumentation().set(RuntimeEnvironment.getActivityThread(), original);
        AnimeBootstrap.setEnabled(false);
        AnimeBootstrap.setActionCallback(null);
        // Action monitoring is shared static state, so it is switched off along with the hooks set
        // in setup.
        AnimeMonitor.setActionEnabled(false);
        AnimeBootstrap.setLifecycleMonitor(null);
        AnimeBootstrap.setLifecycleListener(null);
    }

    @Test
    public void aPageDrivenThroughTheWrapperIsRecordedAndItsHookedClickReportedOnLeaving() throws Exception {
        assertTrue(current() instanceof InstrumentationWrapper);

        // The wrapper's newActivity makes the page, which then moves through create, start and
        // resume. The listener marks the app as foreground, and the registry lists the button
        // under the page's hash code.
        ActivityController<Probe> controller = launch().create().start().resume();
        Probe page = controller.get();
        assertTrue(options.isForeground());
        assertTrue(ViewRegistry.activityViews.get(page.hashCode()).contains(page.send));

        // The click reaches both the page's listener and the hooked callback; poll waits up to ten
        // seconds for the callback.
        page.send.performClick();
        assertEquals(1, page.clicks);
        assertEquals("Probe:Send", heard.poll(10, TimeUnit.SECONDS));
        // Waits for the queued record tasks before isStarted is checked.
        drain();
        assertTrue(options.isStarted());

        int before = reports().size();
        // Leaving the page triggers the upload. The loop polls for about ten seconds until the
        // report count grows, and the assert then expects exactly one new report.
        controller.userLeaving();
        for (int i = 0; i < 200 && reports().size() == before; i++) {
            Thread.sleep(50);
        }
        assertEquals(before + 1, reports().size());
        // The new report's records array holds one object per record, each keyed by its kind.
        JsonArray records = reports().get(before).getAsJsonObject().getAsJsonArray("records");
        JsonObject appRecord = record(records, "App");
        JsonObject pageRecord = record(records, "Page");
        JsonObject action = record(records, "Action");
        assertEquals(app.getPackageName(), appRecord.get("name").getAsString());
        assertEquals(Probe.class.getName(), pageRecord.get("name").getAsString());
        JsonObject times = pageRecord.getAsJsonObject("data");
        long start = times.get("startTime").getAsLong();
        long create = times.get("onCreateTime").getAsLong();
        long started = times.get("onStartTime").getAsLong();
        long resume = times.get("onResumeTime").getAsLong();
        long visible = times.get("onVisibleTime").getAsLong();
        // Phase times must not go backwards, and waste is the span from start to visible. For
        // example, start 100 and visible 160 give a waste of 60.
        assertTrue(start <= create && create <= started && started <= resume && resume <= visible);
        assertEquals(visible - start, times.get("waste").getAsLong());
        assertEquals(Button.class.getName(), action.get("name").getAsString());
        assertEquals(Probe.class.getName(), action.getAsJsonObject("data").get("activity").getAsString());
        assertEquals("Send", action.getAsJsonObject("data").get("desc").getAsString());
        // The action's waste is a duration, so it is only checked to be non-negative.
        assertTrue(action.getAsJsonObject("data").get("waste").getAsLong() >= 0L);
    }

    @Test
    public void withTheListenerOffNoHookRuns() throws Exception {
        assertTrue(current() instanceof InstrumentationWrapper);
        // With collection off, the hooks do nothing: no views are registered, the click is only
        // counted, and neither foreground nor started is set.
        options.setCollectEnabled(false);

        Probe page = launch().create().start().resume().get();
        assertNull(ViewRegistry.activityViews.get(page.hashCode()));
        page.send.performClick();
        assertEquals(1, page.clicks);
        drain();
        assertFalse(options.isForeground());
        assertFalse(options.isStarted());
        // drain() above has let any queued task run, so an empty queue here means no callback
        // fired.
        assertNull(heard.poll());
    }

    private static Field threadInstrumentation() throws Exception {
        // The private mInstrumentation field of ActivityThread, used both to read the current
        // Instrumentation and to restore the original.
        Field field = Class.forName("android.app.ActivityThread").getDeclaredField("mInstrumentation");
        field.setAccessible(true);
        return field;
    }

    /** The page made as the ActivityThread makes it, by its Instrumentation. */
    private static ActivityController<Probe> launch() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Probe.class);
        // Creating the page through current().newActivity sends it through the wrapper, as the
        // framework would, instead of through Robolectric's own builder.
        return ActivityController.of((Probe) current().newActivity(Probe.class.getClassLoader(), Probe.class.getName(), intent), intent);
    }

    private static Instrumentation current() throws Exception {
        return (Instrumentation) threadInstrumentation().get(RuntimeEnvironment.getActivityThread());
    }

    /** Waits till the monitor's record tasks queued so far have run. */
    private static void drain() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        // The latch task is queued after the record tasks; if it never runs, the ten-second await
        // fails the test.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    private static JsonArray reports() {
        JsonElement reports = server.data("apm").get("reports");
        // Gives an empty array when no reports key exists yet. Otherwise it returns a Gson deep
        // copy, so reports the server adds later do not change the array in hand.
        return reports == null ? new JsonArray() : reports.getAsJsonArray().deepCopy();
    }

    /**
     * Returns the inner object of the first record that has kind as a key. When none does, it
     * fails with the whole array in the message.
     */
    private static JsonObject record(JsonArray records, String kind) {
        for (JsonElement r : records) {
            if (r.getAsJsonObject().has(kind)) {
                return r.getAsJsonObject().getAsJsonObject(kind);
            }
        }
        throw new AssertionError("no " + kind + " record in " + records);
    }
}
