/*
 * Small helpers. Screen metrics come from the context's resources, dp conversion is passed on to
 * DisplayUtils, and a stream is read fully into memory before being decoded.
 */
package com.huawei.echannel.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 杂项工具：屏幕参数、dp 换算、流转文本。
 */
public final class Utils {

    private Utils() {
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dip2px(Context context, float dpValue) {
        return DisplayUtils.dip2px(context, dpValue);
    }

    /**
     * Reads the whole stream as UTF-8 and closes it.
     */
    public static String inputStream2String(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Reads in 4096-byte chunks until read returns -1, writing only the len bytes each
            // read filled. Decoding once at the end keeps a UTF-8 character that is split across
            // two chunks intact.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            IOUtils.closeQuietly(in);
        }
    }
}
