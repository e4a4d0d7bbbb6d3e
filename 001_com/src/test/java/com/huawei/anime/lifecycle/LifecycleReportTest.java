/*
 * Drives LifecycleMonitorImpl against a local server that records what the APM gateway receives,
 * then checks the server's "apm" data and the app's prefs and cache directory. Each test sets the
 * active network first, since the network type decides whether a batch is posted or cached. Most
 * tests start the monitor through started(), which waits until an author key is stored. Posted
 * batches land under "reports", uploaded cache files under "uploads" and issued keys under "keys".
 */
package com.huawei.anime.lifecycle;

import static com.huawei.echannel.ui.activity.SupplyTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.huawei.echannel.server.Json;
import com.huawei.echannel.server.StandInServer;

import io.lanmelix.anime.AnimeBootstrap;
import io.lanmelix.anime.executor.TaskExecutor;
import io.lanmelix.anime.monitor.lifecycle.LifecycleMonitorType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The monitor's records reach the APM gateway: the author key it fetches, batches posted at once
 * (crash) or on flush, batches cached on a slow network or at shutdown and uploaded later, and the
 * resend after a refused key.
 */
@RunWith(RobolectricTestRunner.class)
public class LifecycleReportTest {
    private static final String URL = "http://127.0.0.1/mcloud/mag/ProxyForText/orders/list";
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() {
        // Port 0 lets the server pick a free port, and echannel.host then points the code under
        // test at it.
        server = StandInServer.start(0);
        System.setProperty("echannel.host", server.getBaseUrl());
        app = RuntimeEnvironment.getApplication();
        // Turned off again in tearDown, so no test leaves monitoring on for the next.
        AnimeBootstrap.setEnabled(true);
    }

    @After
    public void tearDown() {
        AnimeBootstrap.setEnabled(false);
        server.stop();
    }

    @Test
    public void theStartFetchesTheAuthorKeyAndACrashIsPostedAtOnce() throws Exception {
        network(ConnectivityManager.TYPE_WIFI, 0);
        LifecycleMonitorImpl monitor = started();
        // The key the server issued for this package is the one stored in prefs.
        assertEquals(issuedKey(), authorKey());
        // Starting the monitor alone posts no batch.
        assertEquals(0, batches("reports").size());

        monitor.onCrash(new IllegalStateException("broken", new RuntimeException("cause")));
        // A crash is posted without any flush or background call.
        waitFor(() -> batches("reports").size() == 1);
        JsonObject batch = batches("reports").get(0).getAsJsonObject();
        assertEquals(app.getPackageName(), Json.str(batch, "packagename"));
        // The batch starts with a Resource record, followed here by the crash.
        assertEquals(Arrays.asList("Resource", "Crash"), kinds(batch));
        JsonObject crash = record(batch, "Crash");
        assertEquals("java.lang.IllegalStateException", Json.str(crash, "name"));
        // The crash info carries the cause chain, not only the top exception.
        assertTrue(Json.str(Json.obj(crash, "data"), "crashInfo").contains("Caused by: java.lang.RuntimeException: cause"));
    }

    @Test
    public void aResponseMakesOneHttpRecordWithItsRequestAndAnUnknownIdNone() throws Exception {
        network(ConnectivityManager.TYPE_WIFI, 0);
        LifecycleMonitorImpl monitor = started();
        HashMap<String, Object> reply = new HashMap<String, Object>();
        HashMap<String, List<String>> header = new HashMap<String, List<String>>();
        // The reply's traceId header matches the id given to onHttpStart.
        header.put("traceId", Collections.singletonList("trace-1"));
        reply.put("header", header);
        reply.put("code", 0);
        reply.put("httpCode", 200);

        monitor.onHttpStart(LifecycleMonitorType.HttpType.GET, "trace-1", URL, new Object[]{new HashMap<String, String>()});
        monitor.onHttpResponse(LifecycleMonitorType.HttpType.GET, "trace-1", URL, reply);
        // trace-2 had no start, so this response must add no record.
        monitor.onHttpResponse(LifecycleMonitorType.HttpType.GET, "trace-2", URL, reply);
        // Record tasks run on the executor, so they are finished before the background call
        // flushes and the batch holds the Http record.
        drainTasks();
        monitor.handleBackground();

        waitFor(() -> batches("reports").size() == 1);
        JsonObject batch = batches("reports").get(0).getAsJsonObject();
        assertEquals(Arrays.asList("Resource", "Http"), kinds(batch));
        JsonObject data = Json.obj(record(batch, "Http"), "data");
        assertEquals("GET", Json.str(data, "type"));
        assertEquals("trace-1", Json.str(data, "traceId"));
        assertEquals(200, data.get("httpCode").getAsInt());
        // Taken from the WiFi network set at the start of this test.
        assertEquals("WiFi", Json.str(data, "networkType"));
    }

    @Test
    public void batchesOn2gOrAtShutdownAreCachedAndALaterRoundUploadsAndDeletesThem() throws Exception {
        // An EDGE mobile connection is 2G, so the crash batch is written to a cache file before
        // onCrash returns, with no wait needed.
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE);
        started().onCrash(new IllegalStateException("on 2G"));
        String[] slow = cacheFiles();
        assertEquals(1, slow.length);

        network(ConnectivityManager.TYPE_WIFI, 0);
        LifecycleMonitorImpl monitor = started();
        // Shutdown caches its batch instead of posting it, even on WiFi.
        monitor.handleShutdown(true);
        String[] cached = cacheFiles();
        assertEquals(2, cached.length);
        assertEquals(0, batches("reports").size());
        assertEquals(0, batches("uploads").size());

        monitor.onCrash(new UnsupportedOperationException("on WiFi"));
        // A crash on WiFi is posted, and the two cached batches are uploaded and their files
        // deleted.
        waitFor(() -> batches("uploads").size() == 2 && cacheFiles().length == 0);
        assertEquals(1, batches("reports").size());
        JsonObject first = batches("uploads").get(0).getAsJsonObject();
        JsonObject second = batches("uploads").get(1).getAsJsonObject();
        // Uploads follow the sorted file names, so the 2G batch goes first.
        assertArrayEquals(cached, new String[]{Json.str(first, "filename"), Json.str(second, "filename")});
        assertEquals(slow[0], Json.str(first, "filename"));
        assertEquals(Arrays.asList("Resource", "Crash"), kinds(first));
        assertEquals("java.lang.IllegalStateException", Json.str(record(first, "Crash"), "name"));
        // The shutdown batch holds only the Resource record.
        assertEquals(Arrays.asList("Resource"), kinds(second));
    }

    @Test
    public void aReportRefusedForAWrongKeyFetchesANewKeyAndIsSentOnceMore() throws Exception {
        network(ConnectivityManager.TYPE_WIFI, 0);
        // Stored before the start, so started() is not used here: its wait would return at once on
        // the stale key.
        prefs().edit().putString("authorKey", "stale-key").commit();
        LifecycleMonitorImpl monitor = new LifecycleMonitorImpl();
        monitor.start(app);

        monitor.onCrash(new IllegalStateException("refused first"));
        // Exactly one report arrives: the refused send leaves no entry, and the resend made after
        // fetching a new key does.
        waitFor(() -> batches("reports").size() == 1);
        // The server issued a new key, different from the stale one, and the monitor stored it.
        assertFalse(issuedKey().isEmpty());
        assertNotEquals("stale-key", issuedKey());
        assertEquals(issuedKey(), authorKey());
        JsonObject batch = batches("reports").get(0).getAsJsonObject();
        assertEquals(Arrays.asList("Resource", "Crash"), kinds(batch));
    }

    @Test
    public void aBatchSentWhileNoAuthorKeyIsStoredIsCached() throws Exception {
        network(ConnectivityManager.TYPE_WIFI, 0);
        LifecycleMonitorImpl monitor = started();
        // Removed after the start, so the monitor is running but has no key to send with.
        prefs().edit().remove("authorKey").commit();

        monitor.onCrash(new IllegalStateException("no key"));
        // With no key the batch goes straight to the cache, checked without waiting, and nothing
        // is posted.
        assertEquals(1, cacheFiles().length);
        assertEquals(0, batches("reports").size());
    }

    /** A monitor started on the app, once the author key it asks for has been stored. */
    private LifecycleMonitorImpl started() throws Exception {
        LifecycleMonitorImpl monitor = new LifecycleMonitorImpl();
        monitor.start(app);
        // authorKey() gives an empty string while prefs hold no key.
        waitFor(() -> !authorKey().isEmpty());
        return monitor;
    }

    private void network(int type, int subtype) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the shadow ConnectivityManager report a connected network of the given type and
        // subtype.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype,
                true, NetworkInfo.State.CONNECTED));
    }

    /** Waits for the record tasks handed to the monitor's executor so far. */
    private static void drainTasks() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        // The executor runs tasks in order, so this latch opens only after every task queued
        // before it; the wait gives up after ten seconds.
        TaskExecutor.execute(done::countDown);
        done.await(10, TimeUnit.SECONDS);
    }

    private android.content.SharedPreferences prefs() {
        return app.getSharedPreferences("Anime", Context.MODE_PRIVATE);
    }

    private String authorKey() {
        return prefs().getString("authorKey", "");
    }

    private String issuedKey() {
        // The server keeps each issued key under "keys", by package name.
        return Json.str(Json.obj(server.data("apm"), "keys"), app.getPackageName());
    }

    private JsonArray batches(String list) {
        return Json.arr(server.data("apm"), list);
    }

    private String[] cacheFiles() {
        String[] names = new File(app.getFilesDir(), "anime_cache").list();
        // list() gives null when the directory does not exist yet, which counts as no files.
        names = names == null ? new String[0] : names;
        // Sorted so names compare in the same order across calls.
        Arrays.sort(names);
        return names;
    }

    /** The record kinds of a batch in order, e.g. Resource, Crash. */
    private static List<String> kinds(JsonObject batch) {
        List<String> out = new ArrayList<String>();
        for (JsonElement r : batch.getAsJsonArray("records")) {
            // Each record is an object keyed by its kind, so its keys give the kind.
            out.addAll(r.getAsJsonObject().keySet());
        }
        return out;
    }

    private static JsonObject record(JsonObject batch, String kind) {
        for (JsonElement r : batch.getAsJsonArray("records")) {
            if (r.getAsJsonObject().has(kind)) {
                return r.getAsJsonObject().getAsJsonObject(kind);
            }
        }
        // Fails the test, naming the kind that was not found.
        throw new AssertionError("no " + kind + " record");
    }
}
