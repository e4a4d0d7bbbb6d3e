/*
 * Static wrapper around the orderquery_prefs SharedPreferences file. init must be called with the
 * Application before any other method, because every other method uses the prefs field, which
 * stays null until then.
 */
package com.huawei.echannel.orderquery.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public final class OrderPreferences {
    private static SharedPreferences prefs;

    private OrderPreferences() {
    }

    /**
     * Matches the file name passed literally in init.
     */
    public static final String SHAREDNAME = "orderquery_prefs";

    public static void init(Application context) {
        prefs = context.getSharedPreferences("orderquery_prefs", Context.MODE_PRIVATE);
    }

    public static String getValue(String key, String val) {
        return prefs.getString(key, val);
    }

    public static String getValue(String key) {
        return prefs.getString(key, "");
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
     * Null values are skipped without opening an editor. The type checks compare exact classes, so
     * only String, Integer, Long and Boolean values are written; any other type still commits an
     * editor with no changes. commit writes synchronously, and its result is discarded.
     */
    public static void put(String key, Object value) {
        if (value != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (value.getClass() == String.class) {
                editor.putString(key, (String) value);
            }
            if (value.getClass() == Integer.class) {
                editor.putInt(key, (Integer) value);
            }
            if (value.getClass() == Long.class) {
                editor.putLong(key, (Long) value);
            }
            if (value.getClass() == Boolean.class) {
                editor.putBoolean(key, (Boolean) value);
            }
            editor.commit();
        }
    }

    /**
     * Removes the key and commits synchronously; a missing key leaves the file unchanged.
     */
    public static void delete(String name) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(name);
        editor.commit();
    }
}
