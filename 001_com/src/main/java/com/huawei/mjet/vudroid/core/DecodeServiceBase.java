/*
 * Adapts a CodecContext to DecodeService. open resolves the URI to a file path with PathFromUri
 * and opens the codec document. decodePage submits a render to a single worker thread and records
 * it under the caller's key, so a newer request under the same key cancels the older one. The
 * worker sizes the bitmap from page size × zoom × slice, renders it and posts it to the main
 * looper unless it was interrupted. recycle cancels everything, then queues the release of the
 * document and context behind the tasks already on the worker, and shuts the executor down. Access
 * to the request map is synchronized on this.
 */
package com.huawei.mjet.vudroid.core;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.huawei.mjet.utility.LogTools;
import com.huawei.mjet.vudroid.core.codec.CodecContext;
import com.huawei.mjet.vudroid.core.codec.CodecDocument;
import com.huawei.mjet.vudroid.core.codec.CodecPage;
import com.huawei.mjet.vudroid.core.utils.PathFromUri;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * DecodeService over a codec: one worker thread renders the pages the codec's document gives.
 */
public class DecodeServiceBase implements DecodeService {
    private static final String TAG = "DecodeServiceBase";

    private final CodecContext codecContext;
    /**
     * One thread runs renders one at a time in submit order, and the release that recycle queues
     * runs after them.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Entries are not removed when a render finishes, only by stopDecoding, a replacing
     * decodePage, or recycle.
     */
    private final Map<Object, Future<?>> decoding = new HashMap<Object, Future<?>>();
    private ContentResolver contentResolver;
    private CodecDocument document;

    public DecodeServiceBase(CodecContext codecContext) {
        this.codecContext = codecContext;
    }

    @Override
    public void setContentResolver(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
        codecContext.setContentResolver(contentResolver);
    }

    @Override
    public void open(Uri fileUri) {
        // document stays null until this succeeds; getPageCount then answers 0, but getPageWidth
        // and getPageHeight need an open document.
        document = codecContext.openDocument(PathFromUri.retrieve(contentResolver, fileUri));
    }

    @Override
    public synchronized void decodePage(final Object decodeKey, final int pageNum, final DecodeCallback decodeCallback,
            final float zoom, final RectF pageSliceBounds) {
        stopDecoding(decodeKey);
        decoding.put(decodeKey, executor.submit(new Runnable() {
            @Override
            public void run() {
                CodecPage page = document.getPage(pageNum);
                // Example: page width 612, zoom 1.765 and full slice width 1 give 1080 px. The
                // max(1, …) keeps at least one pixel for a tiny slice.
                int width = Math.max(1, Math.round(page.getWidth() * zoom * pageSliceBounds.width()));
                int height = Math.max(1, Math.round(page.getHeight() * zoom * pageSliceBounds.height()));
                final Bitmap bitmap = page.renderBitmap(width, height, pageSliceBounds);
                // A request cancelled while its render ran still finishes rendering, but its
                // bitmap is dropped here instead of being posted.
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        decodeCallback.decodeComplete(bitmap);
                    }
                });
            }
        }));
    }

    @Override
    public synchronized void stopDecoding(Object decodeKey) {
        Future<?> running = decoding.remove(decodeKey);
        if (running != null) {
            // true interrupts the worker if this request is already running, which the check after
            // rendering picks up.
            running.cancel(true);
        }
    }

    @Override
    public int getPageCount() {
        return document == null ? 0 : document.getPageCount();
    }

    @Override
    public int getPageWidth(int pageIndex) {
        return document.getPage(pageIndex).getWidth();
    }

    @Override
    public int getPageHeight(int pageIndex) {
        return document.getPage(pageIndex).getHeight();
    }

    @Override
    public void recycle() {
        synchronized (this) {
            for (Future<?> running : decoding.values()) {
                running.cancel(true);
            }
            decoding.clear();
        }
        // Runs on the worker so the document is not closed under a render still in progress.
        // shutdown lets queued tasks finish, but a decodePage after recycle is rejected by the
        // executor.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (document != null) {
                    document.recycle();
                }
                codecContext.recycle();
                LogTools.p(TAG, "recycled");
            }
        });
        executor.shutdown();
    }
}
