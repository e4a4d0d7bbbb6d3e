/*
 * Drives the client upgrade from start to finish against a local StandInServer, whose base URL
 * goes into the echannel.host system property before the test runs. The test starts the upgrade
 * from a set-up activity and waits for the offer dialog to show its Update button. It then clicks
 * Update and waits for the installer intent, checking its action, MIME type and the size of the
 * saved file. The helpers button and idleUntil search the dialog's view tree and run the main
 * looper, so work posted from background threads reaches the UI.
 */
package com.huawei.mjet.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.echannel.server.StandInServer;
import com.huawei.mjet.activity.MPFragmentActivity;
import com.huawei.mjet.request.error.MPHttpErrorHandler;
import com.huawei.mjet.upgrade.manager.MPUpgradeManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

/** The client upgrade: version check, the dialog, the breakpoint download with its MD5 check, the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeClientTest {
    /**
     * Started once before the class runs and stopped after it.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() {
        // The property is set before any test body runs, so code that reads echannel.host finds
        // this server's base URL.
        server = StandInServer.start(0);
        System.setProperty("echannel.host", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Searches the view tree depth first for the first Button whose text equals the label exactly.
     * It returns null when nothing matches, which keeps idleUntil's conditions waiting.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.equals(((TextView) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button b = button(group.getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Checks the condition, then sleeps 20 ms and runs the main looper's queued work between
        // checks. After 10 seconds it gives up without an exception, so a timeout shows up as a
        // failed assertion further on.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedCheckedAndHandedToTheInstaller() throws Exception {
        final MPFragmentActivity about = Robolectric.buildActivity(MPFragmentActivity.class).setup().get();
        // the package needs 50 MB free where it is saved
        ShadowStatFs.registerStats(about.getFilesDir(), 100000, 100000, 100000);
        // External storage gets the same figures as the files folder, so the space check passes
        // wherever the package is saved.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        MPUpgradeManager.getInstance().upgradeClient(about, new MPHttpErrorHandler(about), null);
        // Waits until the latest dialog has an Update button, not just until some dialog exists.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Update") != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        View root = offer.getWindow().getDecorView();
        assertNotNull(button(root, "Later"));
        assertNotNull(button(root, "Web page"));

        button(root, "Update").performClick();
        // The click starts the download away from the main thread, so the looper is idled until an
        // activity start has been recorded.
        idleUntil(() -> shadowOf(about).peekNextStartedActivity() != null);
        Intent install = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // handed over only after its MD5 matched the server's clientMD5: the stand-in's 2120-byte package
        assertEquals(2120, new File(install.getData().getPath()).length());
    }
}
