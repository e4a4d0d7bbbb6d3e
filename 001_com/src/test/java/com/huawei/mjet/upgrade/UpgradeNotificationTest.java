/*
 * Tests the download manager that reports through a notification, against a StandInServer. The
 * first test starts a breakpoint download with a notice and waits for the recording listener to
 * log how it ended. It then fetches the notification posted under the URL's hash code and fires
 * its content intent, expecting an install intent for the saved file. The second test cancels a
 * download right after starting it and expects the listener to have heard only a cancel. The
 * recording helper turns each callback into a string in a list that the test compares to the
 * outcome it expects.
 */
package com.huawei.mjet.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.huawei.echannel.server.StandInServer;
import com.huawei.mjet.request.download.IDownloadListener;
import com.huawei.mjet.request.download.MPDownloadWithNoticeManager;
import com.huawei.mjet.request.threadpool.MPPriorityThreadPool;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A background package download shows a notice; tapping the finished notice hands the package to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeNotificationTest {
    /**
     * Started once before the tests and stopped after them; its base URL goes into echannel.host.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start(0);
        System.setProperty("echannel.host", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void tappingTheFinishedNoticeInstallsThePackage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manager's context, thread count and thread pool are all set before startBPDownload
        // is called.
        MPDownloadWithNoticeManager downloads = MPDownloadWithNoticeManager.getInstance_3();
        downloads.setContext(app);
        downloads.setThreadCount(1);
        downloads.setThreadPool(new MPPriorityThreadPool(1, 1, 0, TimeUnit.SECONDS));
        // The query names the package to download. The file under the app's files folder is where
        // the download is saved, and it is the path the install intent must point to.
        String url = server.getBaseUrl() + "/mjet/upgrade/download?package=" + app.getPackageName();
        File apk = new File(app.getFilesDir(), "eChannel.apk");
        final List<String> ends = new ArrayList<String>();
        // The listener gets the outcome, which the loop below waits for because the download does
        // not finish on the main thread.
        downloads.startBPDownload(url, null, "POST", apk.getPath(), "upgrade", true, "eChannel", "Download finished",
                recording(ends));
        long end = System.currentTimeMillis() + 10000;
        // Checks every 20 ms for up to 10 seconds, idling the main looper so callbacks posted
        // there can run. If no callback arrives, the list stays empty and the next assertion
        // fails.
        while (ends.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[success]", ends.toString());

        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the URL's String.hashCode, so the lookup works only with the
        // exact URL the download was started with.
        Notification done = shadowOf(notices).getNotification(url.hashCode());
        assertNotNull(done);
        // Sending the content PendingIntent plays the user's tap. The started activity is then
        // read from the application, not from an activity.
        done.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull(install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
    }

    @Test
    public void cancellingARunningDownloadTellsItsListener() {
        Application app = RuntimeEnvironment.getApplication();
        MPDownloadWithNoticeManager downloads = MPDownloadWithNoticeManager.getInstance_3();
        downloads.setContext(app);
        downloads.setThreadPool(new MPPriorityThreadPool(1, 1, 0, TimeUnit.SECONDS));
        String url = server.getBaseUrl() + "/mjet/upgrade/download?package=cancelled";
        final List<String> ends = new ArrayList<String>();
        downloads.startDownload(url, "GET", new File(app.getFilesDir(), "cancelled.apk").getPath(),
                recording(ends));
        // Nothing is idled between cancelDownload and the assertion, so the canceled callback must
        // reach the list before cancelDownload returns.
        downloads.cancelDownload(url, null);
        assertEquals("[canceled]", ends.toString());
    }

    /** A listener that records how each download ends. */
    private static IDownloadListener recording(final List<String> ends) {
        // Progress is ignored. Failure entries carry the error message, so an unexpected failure
        // shows its cause in the assertion output.
        return new IDownloadListener() {
            @Override
            public void downloadProgress(String u, int progress, long fileSize) {
            }

            @Override
            public void downloadSuccess(String u) {
                ends.add("success");
            }

            @Override
            public void downloadFailure(String u, int errorCode, String errorMsg) {
                ends.add("failure " + errorMsg);
            }

            @Override
            public void downloadCanceled(String u) {
                ends.add("canceled");
            }
        };
    }
}
