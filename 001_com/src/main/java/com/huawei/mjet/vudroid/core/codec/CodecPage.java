/*
 * A document page offers its size, decode-state queries, rendering a slice into a bitmap of given
 * size, and release.
 */
package com.huawei.mjet.vudroid.core.codec;

import android.graphics.Bitmap;
import android.graphics.RectF;

public interface CodecPage {
    Bitmap renderBitmap(int width, int height, RectF pageSliceBounds);

    void recycle();

    int getWidth();

    int getHeight();

    boolean isDecoding();

    void waitForDecode();
}
