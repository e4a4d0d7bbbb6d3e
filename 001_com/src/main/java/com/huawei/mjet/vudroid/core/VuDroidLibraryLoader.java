/*
 * Loads the vudroidw3 native library, using a static flag so repeated calls skip reloading.
 */
package com.huawei.mjet.vudroid.core;

public class VuDroidLibraryLoader {
    private static boolean alreadyLoaded = false;

    public static void load() {
        if (!alreadyLoaded) {
            System.loadLibrary("vudroidw3");
            alreadyLoaded = true;
        }

    }
}
