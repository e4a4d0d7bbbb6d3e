/*
 * Runs UserService's avatar round trip against a local server set up for the test user. A binary
 * PNG is uploaded, and the document id reported by the upload listener is submitted. The server's
 * users data is polled until it records that id for the user. The picture is then queried, and the
 * saved file is compared byte for byte with what was uploaded once the download-finished broadcast
 * arrives. Uploads, submits and downloads finish off the test thread, so each step waits on the
 * previous one through SupplyTestSupport.waitFor.
 */
package com.huawei.echannel.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.huawei.echannel.network.service.impl.UserService;
import com.huawei.echannel.server.StandInServer;
import com.huawei.echannel.ui.activity.SupplyTestSupport;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.request.edm.upload.IUploadListener;
import com.huawei.mjet.request.edm.upload.model.DocVO;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The avatar over EDM, as the Me screen does it: the picture is uploaded, its document id is kept
 * on the server, and the user's picture is then downloaded into the image folder and announced.
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarTest {
    private StandInServer server;
    private Context app;

    @Before
    public void start() {
        // Each test gets its own server, stopped again in stop().
        server = SupplyTestSupport.startServer("star_partner");
        app = RuntimeEnvironment.getApplication();
        // Storage is reported as mounted for the download step, which saves into the image folder
        // that is read back at the end.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppPreferences.saveLoginName("star_partner");
        // ImageLoader is a process-wide singleton shared across tests, so it is initialised only
        // when no configuration is set yet.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        }
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void uploadedPictureComesBack() throws Exception {
        File picture = new File(app.getCacheDir(), "me.png");
        // a PNG's bytes are not text: every byte value, after the PNG signature
        byte[] bytes = new byte[8 + 256];
        // The eight signature bytes come first, then each value 0 to 255 once, 264 bytes in all;
        // if the bytes were turned into text on the way up or down, the final byte-for-byte
        // comparison would differ.
        System.arraycopy(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, bytes, 0, 8);
        for (int i = 0; i < 256; i++) {
            // The cast wraps values above 127, so for example i = 200 stores -56.
            bytes[8 + i] = (byte) i;
        }
        Files.write(picture.toPath(), bytes);
        final AtomicReference<String> docId = new AtomicReference<String>();
        // The handler is bound to the main looper, which is the thread Robolectric runs when the
        // looper is idled.
        UserService users = new UserService(app, new Handler(Looper.getMainLooper()));
        // Only uploadSucceed records anything, so a failed upload shows up as the wait below never
        // seeing an id.
        users.uploadPhoto(null, picture.getPath(), new IUploadListener() {
            public void uploadProgress(DocVO doc) {
            }

            public void uploadSucceed(DocVO doc) {
                docId.set(doc.getDocId());
            }

            public void uploadFailure(DocVO doc) {
            }
        });
        SupplyTestSupport.waitFor(() -> docId.get() != null);
        users.submitDocId(docId.get());
        // Reads the server's stored users data directly, at pictures, then the user; while no
        // entry exists the lambda compares the id with null and keeps waiting.
        SupplyTestSupport.waitFor(() -> docId.get().equals(
                server.data("users").getAsJsonObject("pictures").has("star_partner")
                        ? server.data("users").getAsJsonObject("pictures").get("star_partner").getAsString() : null));

        final AtomicInteger announced = new AtomicInteger();
        // The receiver is registered before queryPictureInfo is called, so the finish broadcast
        // cannot arrive unseen.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                announced.incrementAndGet();
            }
        }, new IntentFilter("com.huawei.echannel.image_download_finish"));
        users.queryPictureInfo("star_partner", new ImageView(app));
        // Waits for exactly one announcement of the finished download.
        SupplyTestSupport.waitFor(() -> announced.get() == 1);
        File saved = new File(AppUtils.getImageDisplayPath(app, "star_partner").substring("file://".length()));
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
    }
}
