/*
 * Checks how MPDocument opens documents, against a StandInServer. The first test registers an
 * office viewer package with the shadow package manager and asks MPDocument to open a document by
 * its server URL. It then waits for a view intent aimed at that package and checks the saved
 * file's name and PDF header. The other tests check the folder getRMSPath returns and that a local
 * file without a suffix is refused with a toast.
 */
package com.huawei.mjet.utility.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;

import com.huawei.echannel.R;
import com.huawei.echannel.server.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** A document from the server is downloaded into the secure workspace and opened in the office viewer. */
@RunWith(RobolectricTestRunner.class)
public class MPDocumentTest {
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
    public void aServerDocumentIsDownloadedAndOpenedInTheOfficeViewer() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Installing a package with this name and version 70 gives the open path a viewer to
        // target. The assertions later expect the intent to name exactly this package.
        PackageInfo wps = new PackageInfo();
        wps.packageName = "com.kingsoft.moffice_pro_hw";
        wps.versionCode = 70;
        shadowOf(host.getPackageManager()).installPackage(wps);

        MPDocumentInfo info = new MPDocumentInfo();
        // The path is the document's URL on the server, unlike the local path in the last test.
        info.setFilePath(server.getBaseUrl() + "/mjet/document?name=delivery-terms.pdf");
        info.setFileName("delivery-terms.pdf");
        info.setUserName("chenwei");
        new MPDocument(host).tryOpenDoc(info);

        long end = System.currentTimeMillis() + 10000;
        // Idles the main looper every 20 ms for up to 10 seconds until some activity start has
        // been recorded.
        while (shadowOf(host).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent view = shadowOf(host).getNextStartedActivity();
        assertNotNull(view);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.kingsoft.moffice_pro_hw", view.getPackage());
        File saved = new File(view.getData().getPath());
        assertEquals("delivery-terms.pdf", saved.getName());
        // ISO-8859-1 maps each byte to one char, so binary content after the header cannot upset
        // the prefix check.
        assertTrue(new String(Files.readAllBytes(saved.toPath()), "ISO-8859-1").startsWith("%PDF-1.4"));
    }

    @Test
    public void theDocumentFoldersLieInsideTheDataFolder() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Both sides are absolute paths: the data directory with attachments_phone_RMS appended.
        assertEquals(new File(Environment.getDataDirectory(), "attachments_phone_RMS").getAbsolutePath(),
                new MPDocument(host).getRMSPath());
    }

    @Test
    public void aLocalDocumentWithoutSuffixIsRefusedWithANotice() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MPDocumentInfo info = new MPDocumentInfo();
        info.setFilePath("/sdcard/Download/delivery-terms");
        info.setFileName("delivery-terms");
        info.setUserName("chenwei");
        new MPDocument(host).tryOpenDoc(info);
        shadowOf(Looper.getMainLooper()).idle();
        // The expected text is the mjet_document_msginfo string formatted with an empty argument,
        // so the toast must be built the same way.
        assertEquals(host.getString(R.string.mjet_document_msginfo, ""), ShadowToast.getTextOfLatestToast());
    }
}
