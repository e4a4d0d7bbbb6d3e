// Stands in for the MCloud container's ConfigBundle: a key/value store in SharedPreferences.
package com.huawei.hae.mcloud.bundle.builtin;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hae.mcloud.rt.mbus.access.BaseServiceProvider;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;

/**
 * Bundle "ConfigBundle": common values shared by all bundles, and values kept per package. A value
 * is read back in the type of the default given (String, Boolean, Integer, Long or Float).
 */
public class ConfigBundleProvider extends BaseServiceProvider {

    static final String COMMON = "mcloud_config";

    public Object getCommonValue(String key, Object defaultValue) {
        return read(prefs(COMMON), key, defaultValue);
    }

    public void updateCommonValue(String key, Object value) {
        write(prefs(COMMON), key, value);
    }

    public Object getValue(String packageName, String key, Object defaultValue) {
        return read(prefs(COMMON + "_" + packageName), key, defaultValue);
    }

    public void setValue(String packageName, String key, Object value) {
        write(prefs(COMMON + "_" + packageName), key, value);
    }

    static SharedPreferences prefs(String name) {
        return MBusAccess.getInstance().getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    static Object read(SharedPreferences prefs, String key, Object def) {
        if (!prefs.contains(key)) {
            return def;
        }
        Object value = prefs.getAll().get(key);
        if (def == null || def.getClass().isInstance(value)) {
            return value;
        }
        String text = String.valueOf(value);
        try {
            if (def instanceof Boolean) {
                return Boolean.valueOf(text);
            } else if (def instanceof Integer) {
                return Integer.valueOf(text);
            } else if (def instanceof Long) {
                return Long.valueOf(text);
            } else if (def instanceof Float) {
                return Float.valueOf(text);
            } else if (def instanceof String) {
                return text;
            }
        } catch (NumberFormatException e) {
            return def;
        }
        return def;
    }

    static void write(SharedPreferences prefs, String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.commit();
    }
}
