/*
 * Decodes an image file in two passes: the first reads only its bounds, and the second decodes it
 * at a power-of-two sample size that keeps the pixel count within a budget, by default 1024*1024.
 */
package com.huawei.echannel.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 按像素上限解码本地图片，避免大图占满内存。
 */
public class DecodeBitmapUtil {

    /** 不限定时的像素上限 */
    private static final int DEFAULT_MAX_PIXELS = 1024 * 1024;

    public Bitmap decodeBitmap(String path) {
        return decodeBitmap(path, DEFAULT_MAX_PIXELS);
    }

    /**
     * Decodes path with the smallest power-of-two sample that keeps it within maxNumOfPixels.
     */
    public Bitmap decodeBitmap(String path, int maxNumOfPixels) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The long cast keeps the product from overflowing int. Example: 4000x3000 under 1048576
        // tries sample 1 (12,000,000), then 2 (3,000,000), then stops at 4 (1000*750 = 750,000).
        while ((long) (options.outWidth / sample) * (options.outHeight / sample) > maxNumOfPixels) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
