package com.huawei.echannel.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 容器级公共配置：宿主和各插件共用的一份键值（login_name、customer_code、isuniportal、is_China、
 * user_country、agency_level…）。ConfigUtils 的 common value 也读写这里；与容器 ConfigBundle 的公共值同一文件。
 */
public final class MainPreferences {

    public static final String SHAREDNAME = "mcloud_config";

    /** 没有运行中的 Application 时使用 */
    private static Context sContext;

    private MainPreferences() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The store of the running application (the container's, shared by every bundle); the
     * context given to init when there is none.
     */
    private static SharedPreferences prefs() {
        Context app = ContainerBundleUtils.getPluginApplication();
        return (app != null ? app : sContext).getSharedPreferences(SHAREDNAME, Context.MODE_PRIVATE);
    }

    /**
     * Any stored type is returned as text (a Boolean true gives "true"), so keys written as
     * Boolean or Integer can still be read here.
     */
    public static String getValue(String key, String defaultValue) {
        Object value = prefs().getAll().get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    public static String getValue(String key) {
        return getValue(key, "");
    }

    /**
     * A value stored as text is parsed, so "true" written through ConfigUtils reads as true.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        Object value = prefs().getAll().get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value == null ? defaultValue : Boolean.parseBoolean(String.valueOf(value));
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static int getInt(String key, int defaultValue) {
        Object value = prefs().getAll().get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return value == null ? defaultValue : NumberUtils.parseIntSafely(String.valueOf(value), defaultValue);
    }

    /**
     * 支持 String, Integer, Long, Boolean；其他类型按文本保存。null 不保存。
     */
    public static void put(String key, Object value) {
        if (null == value) {
            return;
        }
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.commit();
    }

    public static void delete(String key) {
        prefs().edit().remove(key).commit();
    }
}
