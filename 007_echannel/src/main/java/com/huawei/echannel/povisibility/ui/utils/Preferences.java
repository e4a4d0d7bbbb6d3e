/*
 * Wraps one private SharedPreferences file, "echannel_prefs", held in a static field. init must
 * run before any getter, put or delete, or the null field causes a NullPointerException. When no
 * default is passed, the getters fall back to an empty string, false or 0.
 */
package com.huawei.echannel.povisibility.ui.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 功能、职责：APP 缓存参数
 */
public final class Preferences {
    public static final String SHAREDNAME = "echannel_prefs";

    private static SharedPreferences prefs;

    /**
     * private constructor
     */
    private Preferences() {
        
    }

    public static void init(Application app) {
        prefs = app.getSharedPreferences(SHAREDNAME, Context.MODE_PRIVATE);
    }

    public static String getValue(String name, String defaultValue) {
        return prefs.getString(name, defaultValue);
    }

    public static String getValue(String name) {
        return prefs.getString(name, "");
    }
    
    public static SharedPreferences getPreferences() {
        return prefs;
    }

    public static boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public static int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public static int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    /**
     * 支持的类型有String, Integer, Long, Boolean
     * 
     * @param name
     *            名称
     * @param value
     *            值
     */
    public static void put(String name, Object value) {
        if (null != value) {
            SharedPreferences.Editor e = prefs.edit();
            // The exact-class checks work because String, Integer, Long and Boolean are final. Any
            // other type, such as a Float, matches none of them, so commit writes nothing.
            if (value.getClass() == String.class) {
                e.putString(name, (String) value);
            }
            if (value.getClass() == Integer.class) {
                e.putInt(name, (Integer) value);
            }
            if (value.getClass() == Long.class) {
                e.putLong(name, (Long) value);
            }
            if (value.getClass() == Boolean.class) {
                e.putBoolean(name, (Boolean) value);
            }
            // commit writes synchronously, and its boolean result is not checked.
            e.commit();
        }
    }

    public static void delete(String name) {
        SharedPreferences.Editor e = prefs.edit();
        // Removing a key that does not exist leaves the file as it was.
        e.remove(name);
        e.commit();
    }
}
