/*
 * Formats a numeric string as a whole number padded to at least two digits, for example "7" as
 * "07" and "123" unchanged.
 */
package com.huawei.echannel.povisibility.ui.utils;

import com.huawei.echannel.utils.NumberUtils;

import java.text.DecimalFormat;

public class AppUtils {

    /**
     * @param in
     *            字符串
     * @return 格式化后的字符串
     */
    public static String getFormatedBatch(String in) {
        DecimalFormat df = new DecimalFormat("00");
        return df.format(NumberUtils.parseLongSafely(in));
    }
}
