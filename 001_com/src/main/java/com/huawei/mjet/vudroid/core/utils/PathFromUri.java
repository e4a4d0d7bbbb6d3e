/*
 * Resolves a Uri to a file path: file-scheme Uris give their path directly, and any other scheme
 * is queried for the MediaStore DATA column.
 */
package com.huawei.mjet.vudroid.core.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Get the file path from uri
 */
public class PathFromUri {
    public static String retrieve(ContentResolver cr, Uri uri) {
        String fileSrc = null;
        String url = uri.getScheme();
        if (url.equals("file")) {
            fileSrc = uri.getPath();
        } else {
            String[] proj = { MediaStore.Images.Media.DATA };
            // Only the first row's DATA value is used; an empty result throws RuntimeException,
            // and the finally block closes the cursor on both paths.
            Cursor cursor = cr.query(uri, proj, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    fileSrc = cursor.getString(0);
                } else {
                    throw new RuntimeException("Can't retrieve path from uri: " + uri.toString());
                }
            } finally {
                cursor.close();
            }
        }
        return fileSrc;
    }
}
