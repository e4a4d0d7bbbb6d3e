package io.lanmelix.anime.mbus.injection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.anime.lifecycle.DefaultOptions;
import com.huawei.anime.lifecycle.LifecycleMonitorImpl;
import com.huawei.echannel.server.StandInServer;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;

import io.lanmelix.anime.AnimeBootstrap;
import io.lanmelix.anime.executor.TaskExecutor;
import io.lanmelix.anime.monitor.AnimeMonitor;
import io.lanmelix.anime.queue.MainMessages;
import io.lanmelix.anime.queue.MainQueueInjector;
import io.lanmelix.anime.receiver.ReceiverRegistrar;
import io.lanmelix.anime.shutdown.ShutdownHook;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

/**
 * The watchers the monitor's start installs, each driven as start joins it (start itself stays off
 * on SDK 35): the bus wrappers, the broadcast receivers, the shutdown hook and the main-queue peek.
 * Records are seen in the monitor's cache files, which its flushes write.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchersTest {
    private static StandInServer server;

    private Application app;
    private LifecycleMonitorImpl monitor;
    private Map<Object, Object> bundles;
    private Map<Object, Object> bundlesBefore;
    private boolean socketsBefore;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start(0);
        System.setProperty("echannel.host", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        bundles = (Map) field(MBusAccess.class, "mBundles").get(MBusAccess.getInstance());
        bundlesBefore = new HashMap<Object, Object>(bundles);
        socketsBefore = AnimeMonitor.isNetworkInitialized();
    }

    /** The monitor, its switches and the bus are shared by the fork's later tests: put back. */
    @After
    public void tearDown() throws Exception {
        bundles.putAll(bundlesBefore);
        AnimeBootstrap.setEnabled(false);
        AnimeBootstrap.setCallbacksEnabled(true);
        AnimeMonitor.setSocketMonitorEnabled(socketsBefore);
        AnimeMonitor.setLifecycleMonitor(null);
        AnimeMonitor.setLifecycleListener(null);
        field(MainMessages.class, "wrapper").set(null, null);
        field(MainQueueInjector.class, "queueWrapper").set(null, null);
    }

    /**
     * As the app's start sets the monitor up on a supported SDK; offline, so that every flush
     * writes the cache file.
     */
    private void startMonitor() throws InterruptedException {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AnimeBootstrap.setEnabled(true);
        monitor = new LifecycleMonitorImpl();
        AnimeMonitor.setLifecycleMonitor(monitor);
        AnimeMonitor.setLifecycleListener(new DefaultOptions());
        monitor.start(app);
        // The start asks the gateway for the author key; its answer is awaited, so no fetch outlives the test.
        for (int i = 0; i < 500 && !app.getSharedPreferences("Anime", Context.MODE_PRIVATE).contains("authorKey"); i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void aNetworkCallThroughTheBusIsRecordedOnceTheBundleIsWrappedAndTheHookFlushesIt() throws Exception {
        startMonitor();
        String url = server.getBaseUrl() + "/page/ping.jsp";
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("traceId", "trace-1");

        // socket monitoring on: calls are watched at the socket, the bundle stays as it is
        AnimeMonitor.setSocketMonitorEnabled(true);
        MBusBundleInjection.requestInjection();
        shadowOf(Looper.getMainLooper()).idle();

        httpGet(url, headers);
        assertEquals(0, records("Http").size());

        AnimeMonitor.setSocketMonitorEnabled(false);
        MBusBundleInjection.requestInjection();
        shadowOf(Looper.getMainLooper()).idle();
        httpGet(url, headers);
        // with the callbacks switched off the wrapper only passes the call on
        AnimeBootstrap.setCallbacksEnabled(false);
        httpGet(url, headers);

        List<JSONObject> http = records("Http");
        assertEquals(1, http.size());
        JSONObject data = http.get(0).getJSONObject("data");
        assertEquals("GET", data.getString("type"));
        assertEquals(url, data.getString("api"));
    }

    @Test
    public void anrAndHomeKeyReachTheMonitorOnlyWhileTheStartedAppIsInFront() throws Exception {
        startMonitor();
        ReceiverRegistrar.register(app);
        Activity activity = Robolectric.buildActivity(Activity.class).get();

        broadcast(null);
        broadcast("homekey");
        assertEquals(0, cachedRecords().size());

        // the calls the wrapped Instrumentation makes as the first page comes up
        monitor.onActivityOnCreate(activity);
        monitor.onActivityOnCreated(activity);
        monitor.onActivityStart(activity);
        monitor.onActivityStarted(activity);
        monitor.onActivityOnResume(activity);
        monitor.onActivityVisible(activity);
        settle();
        monitor.onActivityStuck(activity, 2000000000L, 120L, new StackTraceElement[0][]);
        monitor.onActivityPaused(activity);
        broadcast(null);
        broadcast("homekey");
        assertEquals(0, cachedRecords().size());

        monitor.onActivityOnResume(activity);
        broadcast("lock");
        assertEquals(0, cachedRecords().size());
        broadcast(null);
        broadcast("recentapps");
        List<JSONObject> cached = cachedRecords();
        List<JSONObject> stuck = of(cached, "Stuck");
        assertEquals(2, stuck.size());
        assertTrue(!stuck.get(0).getJSONObject("data").getBoolean("anr"));
        assertTrue(stuck.get(1).getJSONObject("data").getBoolean("anr"));
        // the flush sent all that was queued
        assertEquals(1, of(cached, "Resource").size());
    }

    @Test
    public void thePeekSeesTheHeadOfTheMainQueueAsItIsNow() {
        MainQueueInjector.init();
        Runnable first = () -> { };
        new Handler(Looper.getMainLooper()).postAtFrontOfQueue(first);
        assertSame(first, MainMessages.peekMessage().getCallback());

        shadowOf(Looper.getMainLooper()).idle();
        Message head = MainMessages.peekMessage();
        assertTrue(head == null || head.getCallback() != first);
    }

    private void httpGet(String url, Map<String, String> headers) throws Exception {
        Map<?, ?> reply = (Map<?, ?>) MBusAccess.getInstance().callServiceSync("NetworkBundle", "httpGet", app, url, null,
                false, false, headers);
        assertNotNull(String.valueOf(reply), reply.get("result"));
    }

    /** An ANR broadcast when reason is null, else a close-system-dialogs one. */
    private void broadcast(String reason) throws Exception {
        String action = reason == null ? "android.intent.action.ANR" : Intent.ACTION_CLOSE_SYSTEM_DIALOGS;
        app.sendBroadcast(new Intent(action).putExtra("reason", reason));
        shadowOf(Looper.getMainLooper()).idle();
        settle();
    }

    /** The monitor's record tasks run one after another: this waits for those given so far. */
    private static void settle() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    /** The records of one kind the shutdown hook's flush writes out (with what was cached before). */
    private List<JSONObject> records(String kind) throws Exception {
        settle();
        new ShutdownHook(monitor).run();
        return of(cachedRecords(), kind);
    }

    private static List<JSONObject> of(List<JSONObject> records, String kind) throws Exception {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject record : records) {
            if (record.has(kind)) {
                out.add(record.getJSONObject(kind));
            }
        }
        return out;
    }

    /** Reads and removes the monitor's cache files: each a JSON array of records, GZIP, Base64. */
    private List<JSONObject> cachedRecords() throws Exception {
        List<JSONObject> out = new ArrayList<JSONObject>();
        File[] files = new File(app.getFilesDir(), "anime_cache").listFiles();
        for (File file : files == null ? new File[0] : files) {
            byte[] zipped = Base64.getMimeDecoder().decode(Files.readAllBytes(file.toPath()));
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            InputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped));
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                text.write(buf, 0, n);
            }
            JSONArray array = new JSONArray(text.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                out.add(array.getJSONObject(i));
            }
            assertTrue(file.delete());
        }
        return out;
    }

    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
