/*
 * Exercises the EDM upload and download managers against a document server started once for the
 * class, whose base URL is published through the echannel.host system property. One test uploads a
 * small file, takes the document id from the success callback, downloads the document by that id
 * and compares the bytes. The other uploads a path with no file behind it and expects a failure
 * callback. Both managers come from getInstance, so each test sets the context and listener again,
 * and completion is detected by spinning the main looper until a listener records an outcome.
 */
package com.huawei.mjet.request.edm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.huawei.echannel.server.StandInServer;
import com.huawei.mjet.request.edm.download.EDMDownloadManager;
import com.huawei.mjet.request.edm.download.IEDMDownloadListener;
import com.huawei.mjet.request.edm.download.IEDMDownloadManager;
import com.huawei.mjet.request.edm.upload.IUploadListener;
import com.huawei.mjet.request.edm.upload.MPEDMUploadManager;
import com.huawei.mjet.request.edm.upload.model.DocVO;
import com.huawei.mjet.request.error.MPErrorMsgEnum;
import com.huawei.mjet.request.error.MPHttpErrorHandler;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** EDM upload in blocks and ranged download against the stand-in document server. */
@RunWith(RobolectricTestRunner.class)
public class EdmTransferTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() {
        // Started once and shared by both tests, with a user signed in before any test runs.
        server = StandInServer.start(0);
        server.signIn("chenwei");
        // The server's address reaches the code only through this property; the managers
        // themselves are handed the token URL.
        System.setProperty("echannel.host", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static String tokenUrl() {
        // The token service URL each transfer is given; it is built on the server's base URL.
        return server.getBaseUrl() + "/m/uniportal/service/RESTServlet?service=mchatToken&soainfo";
    }

    /** Runs the main looper until the list holds an entry. */
    static void await(List<?> events) throws InterruptedException {
        // Waits up to 10 seconds in 20 ms steps, idling the main looper so that listener calls
        // posted to it run; on timeout the list stays empty and the following assertion fails.
        long end = System.currentTimeMillis() + 10000;
        while (events.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Records every outcome: ended gets both successes and failures, so await stops on whichever
     * comes first, and the test then checks which list it landed in.
     */
    private static class UploadEvents implements IUploadListener {
        final List<DocVO> succeeded = new ArrayList<DocVO>();
        final List<DocVO> failed = new ArrayList<DocVO>();
        final List<DocVO> ended = new ArrayList<DocVO>();

        @Override
        public void uploadProgress(DocVO docVO) {
        }

        @Override
        public void uploadSucceed(DocVO docVO) {
            succeeded.add(docVO);
            ended.add(docVO);
        }

        @Override
        public void uploadFailure(DocVO docVO) {
            failed.add(docVO);
            ended.add(docVO);
        }
    }

    @Test
    public void anUploadedDocumentComesBackByItsId() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File photo = new File(context.getFilesDir(), "portrait.txt");
        // A small text file written to the app's files directory; its exact bytes are compared
        // after the round trip.
        byte[] content = "portrait of chenwei, sent in blocks\n".getBytes(StandardCharsets.UTF_8);
        FileOutputStream out = new FileOutputStream(photo);
        out.write(content);
        out.close();

        MPEDMUploadManager upload = MPEDMUploadManager.getInstance();
        // The upload manager is shared through getInstance, so its context is set in each test
        // before startUpload.
        upload.setContext(context);
        upload.setHttpErrorHandler(new MPHttpErrorHandler(context));
        UploadEvents events = new UploadEvents();
        upload.startUpload(photo.getAbsolutePath(), tokenUrl(), "hw_delivery_ca", events);
        await(events.ended);
        assertEquals(1, events.succeeded.size());
        // The document id comes only from the DocVO in the success callback, and it is the only
        // link between the upload and the download.
        String docId = events.succeeded.get(0).getDocId();
        assertNotNull(docId);

        IEDMDownloadManager download = EDMDownloadManager.getInstance(context);
        download.setHttpErrorHandler(new MPHttpErrorHandler(context));
        download.setThreadCount(1);
        download.setThreadWorkerCount(1);
        download.setRequestTokenUrl(tokenUrl());
        final List<String> ends = new ArrayList<String>();
        File dir = new File(context.getCacheDir(), "edm");
        dir.mkdirs();
        // The target directory is passed with a trailing separator, and the file lands there under
        // the uploaded file's name, as the read below shows.
        download.startBPDownload(docId, dir.getAbsolutePath() + File.separator, new IEDMDownloadListener() {
            @Override
            public void downloadProgress(String id, int progress, long fileSize) {
            }

            @Override
            public void downloadSuccess(String id) {
                ends.add("success " + id);
            }

            @Override
            public void downloadFailure(String id, int errorCode, String errorMsg) {
                ends.add("failure " + errorCode + " " + errorMsg);
            }

            @Override
            public void downloadCanceled(String id) {
                ends.add("canceled");
            }
        });
        await(ends);
        // Success must name the same id, and the downloaded bytes must equal the bytes written.
        assertEquals("success " + docId, ends.get(0));
        assertArrayEquals(content, Files.readAllBytes(new File(dir, "portrait.txt").toPath()));
    }

    @Test
    public void aMissingFileIsReportedToTheCallersListener() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MPEDMUploadManager upload = MPEDMUploadManager.getInstance();
        upload.setContext(context);
        UploadEvents events = new UploadEvents();
        // The path names a file that was never created; startUpload reports this through the
        // listener rather than throwing.
        upload.startUpload(new File(context.getFilesDir(), "none.txt").getAbsolutePath(), tokenUrl(), "hw_delivery_ca",
                events);
        await(events.ended);
        assertEquals(1, events.failed.size());
        // The failure carries the FILE_NOT_EXITS code in the DocVO's error code.
        assertEquals(MPErrorMsgEnum.FILE_NOT_EXITS.code, events.failed.get(0).getErrorCode());
        assertTrue(events.succeeded.isEmpty());
    }
}
