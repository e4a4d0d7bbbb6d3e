package com.huawei.mjet.vudroid.core;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;

/**
 * Opens a document and renders its pages off the main thread; each rendered page comes back to its
 * callback on the main thread.
 */
public interface DecodeService {
    void setContentResolver(ContentResolver contentResolver);

    void open(Uri fileUri);

    /** Renders the slice of the page at zoom times its size; a newer request under the same key replaces this one. */
    void decodePage(Object decodeKey, int pageNum, DecodeCallback decodeCallback, float zoom, RectF pageSliceBounds);

    void stopDecoding(Object decodeKey);

    int getPageCount();

    int getPageWidth(int pageIndex);

    int getPageHeight(int pageIndex);

    void recycle();

    interface DecodeCallback {
        void decodeComplete(Bitmap bitmap);
    }
}
