/*
 * Loads a picture into an MPWebImageView from the StandInServer. It then stops the server and
 * loads the same URL into a new view, so the second picture can only come from a cache.
 * awaitPicture checks the view's drawable while idling the main looper.
 */
package com.huawei.mjet.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.huawei.echannel.server.StandInServer;
import com.huawei.mjet.widget.imageview.MPWebImageView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The web image view downloads its picture once, shows it, and shows it again from the cache. */
@RunWith(RobolectricTestRunner.class)
public class WebImageViewTest {
    /**
     * Not final because the test stops it and starts a new one.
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

    /**
     * Returns null if no drawable appears within 10 seconds, and the caller's assertions then
     * fail.
     */
    private static BitmapDrawable awaitPicture(MPWebImageView view) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (view.getDrawable() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (BitmapDrawable) view.getDrawable();
    }

    @Test
    public void thePictureIsDownloadedShownAndThenTakenFromTheCache() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String url = server.getBaseUrl()
                + "/m/Service/MEAPRESTServlet?service=idatawsres&method=getStream&yellowpage/face/chenwei/120/0/face.jpg";
        MPWebImageView first = new MPWebImageView(host);
        first.setImageSrcUrl(url);
        BitmapDrawable shown = awaitPicture(first);
        assertNotNull(shown);
        // The expected width equals the 120 in the request path.
        assertEquals(120, shown.getBitmap().getWidth());

        // With the server stopped, no network fetch can succeed, so the second view's picture must
        // come from the cache.
        server.stop();
        MPWebImageView second = new MPWebImageView(host);
        second.setImageSrcUrl(url);
        assertEquals(120, awaitPicture(second).getBitmap().getWidth());
        // A new server is started so that stopServer in the class teardown has a running one to
        // stop.
        server = StandInServer.start(0);
    }
}
