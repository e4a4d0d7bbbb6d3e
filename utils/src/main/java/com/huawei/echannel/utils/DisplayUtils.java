/*
 * Reads the current Resources display metrics for screen density and for width and height in
 * pixels.
 */
package com.huawei.echannel.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与 dp/px 换算。
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which becomes 28.
        return (int) (dpValue * getDensity(context) + 0.5f);
    }

    /**
     * @return {宽, 高}，单位 px
     */
    public static int[] getDisplay(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[] {dm.widthPixels, dm.heightPixels};
    }
}
