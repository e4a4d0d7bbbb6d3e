/*
 * A loaded document offers page count, lookup of a page by number, and release.
 */
package com.huawei.mjet.vudroid.core.codec;

public interface CodecDocument {
    CodecPage getPage(int pageNum);
    int getPageCount();
    void recycle();
}
