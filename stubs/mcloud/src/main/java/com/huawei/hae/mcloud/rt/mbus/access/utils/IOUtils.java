// Stands in for the MCloud container's IOUtils (quiet close).
package com.huawei.hae.mcloud.rt.mbus.access.utils;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils {

    public static void closeSilently(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // closing quietly is the point
            }
        }
    }
}
