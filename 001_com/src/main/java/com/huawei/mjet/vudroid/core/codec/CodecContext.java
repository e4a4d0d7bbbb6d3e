/*
 * Contract for opening a document by file name, with content resolver and recycling.
 */
package com.huawei.mjet.vudroid.core.codec;

import android.content.ContentResolver;

public interface CodecContext {
    CodecDocument openDocument(String fileName);

    void recycle();

    void setContentResolver(ContentResolver cr);

}
