package com.huawei.echannel.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 文本工具：判空、搜索关键字高亮、文本转基本类型、邮箱校验。
 */
public final class EtextUtils {

    /** 高亮颜色 */
    private static final int LIGHT_COLOR = Color.RED;

    private static final Pattern EMAIL = Pattern.compile("^[\\w.%+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");

    private EtextUtils() {
    }

    /**
     * null, an empty text, an empty collection, map or array count as empty.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        if (obj instanceof Object[]) {
            return ((Object[]) obj).length == 0;
        }
        return false;
    }

    /**
     * Colours every occurrence of key in text, ignoring case. A null text gives an empty result;
     * an empty key leaves the text plain.
     */
    public static Spanned setTextOnLight(String text, String key) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (isEmpty(text) || isEmpty(key)) {
            return span;
        }
        String lowText = text.toLowerCase(Locale.ENGLISH);
        String lowKey = key.toLowerCase(Locale.ENGLISH);
        int start = lowText.indexOf(lowKey);
        while (start >= 0) {
            span.setSpan(new ForegroundColorSpan(LIGHT_COLOR), start, start + lowKey.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = lowText.indexOf(lowKey, start + lowKey.length());
        }
        return span;
    }

    /**
     * 高亮 text 中从 start 开始、长度为 len 的部分；超出文本的部分截掉。
     */
    public static Spanned formatGaoLiangStr(String text, int start, int len) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        int end = Math.min(span.length(), start + len);
        if (start >= 0 && start < end) {
            span.setSpan(new ForegroundColorSpan(LIGHT_COLOR), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * Parses text into the given type (int, long, float, double, boolean or their boxes, or
     * String). Text that does not parse gives 0, false or null for String.
     */
    @SuppressWarnings("unchecked")
    public static <T> T parseClassStr(String text, Class<T> clazz) {
        String value = text == null ? "" : text.trim();
        Object result;
        if (clazz == int.class || clazz == Integer.class) {
            result = NumberUtils.parseIntSafely(value);
        } else if (clazz == long.class || clazz == Long.class) {
            result = NumberUtils.parseLongSafely(value);
        } else if (clazz == float.class || clazz == Float.class) {
            result = NumberUtils.parseFloatSafely(value);
        } else if (clazz == double.class || clazz == Double.class) {
            result = NumberUtils.parseDoubleSafely(value);
        } else if (clazz == boolean.class || clazz == Boolean.class) {
            result = Boolean.parseBoolean(value);
        } else {
            result = text;
        }
        return (T) result;
    }

    public static boolean checkEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }
}
