/*
 * Checks how SharedPrefsOptions merges the options stored in prefs "Anime" with the monitor config
 * a local server serves, and how SwitchManager's canCollect and canParse follow the result. The
 * server starts once for the whole class and routes one slow and one fast URL, so HTTP records
 * fall on either side of a threshold. Tests that need the gateway put a config on the server and
 * start the monitor with startMonitor(); tests that must not reach it point echannel.host at a
 * closed port. tearDown clears the bootstrap's monitor and listener, so each test starts without
 * them.
 */
package com.huawei.anime.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.anime.compress.SwitchManager;
import com.huawei.echannel.server.Reply;
import com.huawei.echannel.server.StandInServer;
import com.huawei.hae.mcloud.bundle.builtin.NetworkBundleProvider;
import com.huawei.hae.mcloud.rt.mbus.access.LocalLibBundle;

import io.lanmelix.anime.AnimeBootstrap;
import io.lanmelix.anime.executor.TaskExecutor;
import io.lanmelix.anime.instrument.ActivityInjection;
import io.lanmelix.anime.instrument.InstrumentationWrapper;
import io.lanmelix.anime.mbus.injection.MonitoredLibBundle;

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
import java.net.ServerSocket;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The monitor's options (prefs "Anime", the APM gateway's monitor config) and the switches they set,
 * which decide how much of a record is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorSwitchesTest {
    private static StandInServer server;
    private Application app;
    private SharedPreferences prefs;

    @BeforeClass
    public static void startServer() {
        // Port 0 picks a free port; the same server serves every test in the class.
        server = StandInServer.start(0);
        server.route("anime/slow", r -> {
            // 600 ms is longer than the 400 ms threshold of the slow-call test, so this call
            // counts as slow there.
            Thread.sleep(600);
            return Reply.text(200, "slow");
        });
        server.route("anime/fast", r -> Reply.text(200, "fast"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // Reset for each test, since some tests repoint it at a dead port.
        System.setProperty("echannel.host", server.getBaseUrl());
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("Anime", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        AnimeBootstrap.setEnabled(false);
        AnimeBootstrap.setLifecycleMonitor(null);
        AnimeBootstrap.setLifecycleListener(null);
    }

    @Test
    public void optionsAreReadFromPrefsWithThresholdsOnlyWhileFiltering() throws Exception {
        // No gateway answers, so the options stay as prefs hold them.
        System.setProperty("echannel.host", "http://127.0.0.1:" + deadPort());
        // Collecting and filtering off, with thresholds stored that must not take effect yet.
        prefs.edit().putBoolean("option.COLLECT_ENABLED", false).putBoolean("option.FILTER_ENABLED", false)
                .putBoolean("option.LOG_OUTPUT_ENABLED", true).putInt("filter.Http", 300).putInt("filter.Page", 700).commit();
        SharedPrefsOptions unfiltered = new SharedPrefsOptions(app);
        assertFalse(unfiltered.isCollectEnabled());
        // isEnabled is false while collecting is off.
        assertFalse(unfiltered.isEnabled());
        // Parsing reads on when prefs hold no value for it.
        assertTrue(unfiltered.isParseEnabled());
        assertTrue(unfiltered.isLogOutputEnabled());
        // With filtering off the stored 300 and 700 are not used, and both thresholds read 2000.
        assertEquals(2000, unfiltered.getHttpThreshold());
        assertEquals(2000, unfiltered.getPageThreshold());
        // Without filtering every page keeps its details; without collecting no call does.
        assertTrue(SwitchManager.getInstance().canParse(0));
        // SwitchManager follows the SharedPrefsOptions just built, as these checks made right
        // after construction show.
        assertFalse(SwitchManager.getInstance().canCollect(60000));

        prefs.edit().putBoolean("option.COLLECT_ENABLED", true).putBoolean("option.FILTER_ENABLED", true).commit();
        SharedPrefsOptions filtered = new SharedPrefsOptions(app);
        assertEquals(300, filtered.getHttpThreshold());
        assertEquals(700, filtered.getPageThreshold());
        // The thresholds are inclusive: 299 ms is below 300 and is not collected, 300 is.
        assertFalse(SwitchManager.getInstance().canCollect(299));
        assertTrue(SwitchManager.getInstance().canCollect(300));
        assertFalse(SwitchManager.getInstance().canParse(699));
        assertTrue(SwitchManager.getInstance().canParse(700));
    }

    @Test
    public void theGatewaysConfigIsAppliedAndKeptForTheNextStart() throws Exception {
        prefs.edit().putBoolean("option.LOG_OUTPUT_ENABLED", true).putInt("filter.Page", 700).commit();
        // The config turns parsing off and sets the Http threshold to 150, leaving the page
        // threshold and log output out.
        gatewayConfig("{\"option\":{\"PARSE_ENABLED\":false},\"filter\":{\"Http\":150}}");

        SharedPrefsOptions options = new SharedPrefsOptions(app);
        // The fetched config reaches prefs in the background, so the test waits for it.
        await(() -> prefs.getInt("filter.Http", -1) == 150);
        assertFalse(options.isParseEnabled());
        // With parsing off no duration is parsed, however long.
        assertFalse(SwitchManager.getInstance().canParse(60000));
        assertFalse(SwitchManager.getInstance().canCollect(149));
        assertTrue(SwitchManager.getInstance().canCollect(150));
        // What the gateway leaves out stays as it was.
        assertTrue(options.isLogOutputEnabled());
        // Neither prefs nor this config turn collecting off, and it reads on.
        assertTrue(options.isCollectEnabled());

        // The next start has them even while the gateway is out of reach.
        System.setProperty("echannel.host", "http://127.0.0.1:" + deadPort());
        // Built with the gateway unreachable, it reads what the last fetch stored in prefs.
        SharedPrefsOptions next = new SharedPrefsOptions(app);
        assertFalse(next.isParseEnabled());
        assertTrue(next.isLogOutputEnabled());
        assertEquals(150, next.getHttpThreshold());
        // 700 comes from the prefs entry set at the start of this test and survives the merge.
        assertEquals(700, next.getPageThreshold());
    }

    @Test
    public void aSlowCallKeepsItsUrlAndAFastOneIsReportedWithout() throws Exception {
        // Filtering on with an Http threshold of 400, so only calls of 400 ms or more keep their
        // details.
        gatewayConfig("{\"option\":{\"COLLECT_ENABLED\":true,\"FILTER_ENABLED\":true},\"filter\":{\"Http\":400}}");
        // A 2G network (the emulated default) would send the batch to the cache file, not the gateway.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        LifecycleMonitorImpl monitor = startMonitor();
        // Waits for both the config and the author key, so the threshold is in force and reports
        // can be posted.
        await(() -> prefs.getInt("filter.Http", -1) == 400 && !prefs.getString("authorKey", "").isEmpty());

        // The network bundle as the monitor's injection wraps it.
        String provider = NetworkBundleProvider.class.getName();
        LocalLibBundle network = new LocalLibBundle("NetworkBundle", provider, null);
        network.connect(app, null);
        // Wraps the real network bundle with the monitor, so each invoke makes an Http record.
        MonitoredLibBundle bundle = new MonitoredLibBundle("NetworkBundle", provider, null, network, monitor);
        String slowUrl = server.getBaseUrl() + "/anime/slow";
        // Answered after the route's 600 ms sleep, above the threshold.
        bundle.invoke("httpGet", app, slowUrl, null, false, false, null);
        bundle.invoke("httpGet", app, server.getBaseUrl() + "/anime/fast", null, false, false, null);
        // Record tasks finish before the background call flushes the batch.
        drainMonitorTasks();
        monitor.handleBackground();

        await(() -> httpRecords().size() == 2);
        JsonObject slow = null;
        JsonObject fast = null;
        for (JsonElement record : httpRecords()) {
            JsonObject data = record.getAsJsonObject().getAsJsonObject("data");
            // The api field ends with the route's path, which tells the two records apart.
            if (data.get("api").getAsString().endsWith("/anime/slow")) {
                slow = data;
            } else {
                fast = data;
            }
        }
        // The slow call took at least the threshold, so it keeps its url and localIp.
        assertTrue(slow.get("waste").getAsLong() >= 400);
        assertEquals(slowUrl, slow.get("url").getAsString());
        assertTrue(slow.has("localIp"));
        assertTrue(fast.get("waste").getAsLong() < 400);
        // Below the threshold the url and localIp fields are left out.
        assertFalse(fast.has("url"));
        assertFalse(fast.has("localIp"));
    }

    @Test
    public void theOptionsFollowTheInstalledMonitorsResumeAndPause() throws Exception {
        startMonitor();
        // The listener registered in startMonitor, whose foreground and started flags are read
        // below.
        SharedPrefsOptions options = (SharedPrefsOptions) AnimeBootstrap.getLifecycleListener();
        ActivityThread thread = (ActivityThread) RuntimeEnvironment.getActivityThread();
        Instrumentation system = thread.getInstrumentation();
        // Replaces the thread's instrumentation with InstrumentationWrapper; the one saved in
        // system is put back in the finally block.
        ActivityInjection.install(app);
        try {
            assertTrue("the monitor's wrapper goes in once a run", thread.getInstrumentation() instanceof InstrumentationWrapper);
            assertFalse(options.isForeground());
            assertFalse(options.isStarted());

            // A page is made and shown through the thread's instrumentation, as the system launches it.
            Intent intent = new Intent(app, Activity.class);
            // Made through the wrapper, as a system launch would be, so the page's lifecycle
            // reaches the options.
            Activity activity = thread.getInstrumentation().newActivity(getClass().getClassLoader(), Activity.class.getName(), intent);
            // setup() takes the page through create, start and resume.
            ActivityController<Activity> page = ActivityController.of(activity, intent).setup();
            // Lets any monitor tasks from the page's start finish before the flags are read.
            drainMonitorTasks();
            assertTrue(options.isForeground());
            assertTrue(options.isStarted());

            page.pause();
            // After pause the app is no longer in the foreground but stays started.
            assertFalse(options.isForeground());
            assertTrue(options.isStarted());
        } finally {
            // The test environment's own instrumentation finishes the test.
            Field field = ActivityThread.class.getDeclaredField("mInstrumentation");
            field.setAccessible(true);
            // mInstrumentation is private, so the saved instrumentation goes back by reflection.
            field.set(thread, system);
        }
    }

    /** What the app's start sets up on a supported SDK, up to the monitor's own start; waits for the gateway's config. */
    private LifecycleMonitorImpl startMonitor() throws Exception {
        LifecycleMonitorImpl monitor = new LifecycleMonitorImpl();
        // Monitor and listener are registered and monitoring enabled before start is called.
        AnimeBootstrap.setLifecycleMonitor(monitor);
        AnimeBootstrap.setLifecycleListener(new SharedPrefsOptions(app));
        AnimeBootstrap.setEnabled(true);
        monitor.start(app);
        // Both startup requests answered: a fetch still under way would make the next test's wait.
        await(() -> prefs.contains("filter.Http") && prefs.contains("authorKey"));
        return monitor;
    }

    private static void gatewayConfig(String json) {
        // Put under the "monitor" entry of the server's apm data, which the server then gives out
        // as the gateway's monitor config.
        server.data("apm").add("monitor", JsonParser.parseString(json));
    }

    private static JsonArray httpRecords() {
        JsonArray found = new JsonArray();
        // Gathers the Http records from every posted batch and skips records of other kinds.
        JsonArray reports = server.data("apm").getAsJsonArray("reports");
        for (JsonElement batch : reports) {
            for (JsonElement record : batch.getAsJsonObject().getAsJsonArray("records")) {
                if (record.getAsJsonObject().has("Http")) {
                    found.add(record.getAsJsonObject().getAsJsonObject("Http"));
                }
            }
        }
        return found;
    }

    /** The monitor's tasks run one at a time, in order: one queued after them runs when they are done. */
    private static void drainMonitorTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms for up to 10 seconds and fails with "timed out" once the deadline
        // passes.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    private static int deadPort() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        // The port was free a moment ago and is closed at once, so nothing listens there and
        // requests to it fail.
        int port = socket.getLocalPort();
        socket.close();
        return port;
    }
}
