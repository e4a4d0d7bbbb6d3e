/*
 * Parses numeric text leniently. Input is trimmed first, and a null (NullPointerException from
 * trim) or malformed text (NumberFormatException) gives a default instead of throwing.
 */
package com.huawei.echannel.utils;

/**
 * 数字解析：服务端返回的数字文本可能为空或带空格，解析失败时返回默认值 0。
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    public static int parseIntSafely(String text) {
        return parseIntSafely(text, 0);
    }

    public static int parseIntSafely(String text, int defaultValue) {
        try {
            // For example, " 42 " gives 42, while "4.2", "" or an out-of-range "3000000000" give
            // defaultValue.
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static long parseLongSafely(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    public static float parseFloatSafely(String text) {
        try {
            return Float.parseFloat(text.trim());
        } catch (RuntimeException e) {
            return 0F;
        }
    }

    public static double parseDoubleSafely(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0D;
        }
    }
}
