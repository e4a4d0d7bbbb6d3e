/*
 * Turns text into a compact printable string. The UTF-8 bytes go through a GZIP stream into an
 * in-memory buffer, and the buffer is then Base64-encoded.
 */
package com.huawei.anime.compress;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * Compresses a string with GZIP and encodes the result as Base64.
 */
public class GzipBase64 {

    public static String compressToBase64(String str) {
        // Null and empty input both return an empty string, not an encoded empty GZIP stream.
        if (str != null && str.length() != 0) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                GZIPOutputStream gzip = new GZIPOutputStream(out);
                gzip.write(str.getBytes("UTF-8"));
                // Closing the stream writes the GZIP trailer into the buffer.
                gzip.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Base64.DEFAULT wraps the output with line breaks.
            return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
        } else {
            return "";
        }
    }
}
