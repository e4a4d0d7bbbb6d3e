/*
 * Loads an image file downsampled so its longer side is at most 800 pixels, first decoding only
 * the bounds to pick a power-of-two sample size.
 */
package com.huawei.echannel.order.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片工具
 */
public class ImageUtils
{
    private static final int MAX_SIDE = 800;
    
    /**
     * 按长边不超过800像素的比例采样读取图片，读不出时返回null
     */
    public static Bitmap compressImageFromFile(String srcPath)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        // For example, for 3000x2000 the loop tries 3000/1, then 3000/2=1500, then 3000/4=750 and
        // stops at inSampleSize 4, which gives about 750x500. An unreadable file leaves both sizes
        // at -1, so the loop never runs and the second decode returns null.
        int side = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        while (side / options.inSampleSize > MAX_SIDE)
        {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(srcPath, options);
    }
}
