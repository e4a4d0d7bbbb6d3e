/*
 * Checks MDMReport's app registration round trip against a local StandInServer that is shared by
 * the class and named through the echannel.host property. One MDMReport sends both its report and
 * query outcomes to a single callback, which puts each outcome on a queue, and result() takes them
 * off in call order. The order of calls matters: a query before any report gets msgcode "1", and a
 * report gets "0" with the app's package name. A second query then reads "registered", and a
 * separate instance reporting an unknown user is refused by name.
 */
package com.huawei.byod.sdk.mdm.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.huawei.echannel.server.StandInServer;
import com.huawei.idesk.mdm.manage.IMDMManageCallback;
import com.huawei.idesk.mdm.manage.IReponseResult;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** The app's registration goes to the device management server as SOAP and can be queried back. */
@RunWith(RobolectricTestRunner.class)
public class MDMReportTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() {
        // The base URL of the running server, not a fixed address, is published before any
        // MDMReport is built, so every request in the test goes to this server.
        server = StandInServer.start(0);
        System.setProperty("echannel.host", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        // The server is shared by the whole class, so it is stopped once after the last test.
        server.stop();
    }

    @Test
    public void aReportedAppIsFoundByTheQueryAndAnUnknownUserIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Capacity 4 is plenty, because each call's outcome is taken before the next call is made;
        // add would throw IllegalStateException only if four outcomes were left waiting.
        final BlockingQueue<Object> results = new ArrayBlockingQueue<Object>(4);
        // One callback serves both report and query; since calls are made one at a time, the queue
        // order matches the call order.
        IMDMManageCallback callback = new IMDMManageCallback() {
            public void onStart() {
            }

            public void onSuccess(IReponseResult result) {
                results.add(result);
            }

            public void onFail(Exception e) {
                results.add(e);
            }
        };
        MDMReport report = new MDMReport(app);
        report.setReportCallback(callback);
        report.setQueryCallback(callback);

        // Querying before anything is reported is the negative case, expected as msgcode "1".
        report.appInforQuery("chenwei");
        assertEquals("1", result(results).getMsgcode());

        report.appInforReport("chenwei");
        IReponseResult reported = result(results);
        assertEquals("0", reported.getMsgcode());
        assertEquals(app.getPackageName(), reported.getPackageName());

        report.appInforQuery("chenwei");
        assertEquals("registered", result(results).getResultDesc());

        // A fresh instance gets only a report callback, since it never queries.
        MDMReport stranger = new MDMReport(app);
        stranger.setReportCallback(callback);
        stranger.appInforReport("nobody");
        assertEquals("unknown user nobody", result(results).getResultDesc());
    }

    /**
     * Waits up to ten seconds for the next outcome: a timeout yields null and fails assertNotNull,
     * and an Exception passed to onFail is rethrown so the test fails with that cause.
     */
    private static IReponseResult result(BlockingQueue<Object> results) throws Exception {
        Object r = results.poll(10, TimeUnit.SECONDS);
        assertNotNull(r);
        if (r instanceof Exception) {
            throw (Exception) r;
        }
        return (IReponseResult) r;
    }
}
