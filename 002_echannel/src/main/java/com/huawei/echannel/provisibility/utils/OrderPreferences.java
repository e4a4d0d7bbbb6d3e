/*
 * Static wrapper around the orderquery_prefs SharedPreferences file. init must run with the
 * Application before any other call, since every accessor dereferences the field it sets. Reads
 * return the caller's default, or an empty string, false or 0, when a key is absent.
 */
package com.huawei.echannel.provisibility.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public final class OrderPreferences {

	private static SharedPreferences prefs;

	public static final String SHAREDNAME = "orderquery_prefs";

	private OrderPreferences() {

	}

	public static void init(Application application) {
		prefs = application.getSharedPreferences(SHAREDNAME,
				Context.MODE_PRIVATE);
	}

	public static String getValue(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}
	
	public static String getValue(String key){
        return prefs.getString(key, "");
    }
	
	public static SharedPreferences getPreferences(){
        return prefs;
    }
	
	public static boolean getBoolean(String key, boolean defaultValue){
        return prefs.getBoolean(key, defaultValue);
    }
	public static boolean getBoolean(String key){
        return prefs.getBoolean(key, false);
    }
	
	public static int getInt(String key){
        return prefs.getInt(key, 0);
    }
	
	public static int getInt(String key, int def){
        return prefs.getInt(key, def);
    }
	
	/**
	 * Only String, Integer, Long and Boolean are written, matched by exact class. Null writes
	 * nothing, any other type commits an empty edit, and commit saves synchronously on the calling
	 * thread.
	 */
	public static void put(String key, Object value) {
        if (value != null) {
            Editor e = prefs.edit();
            if (value.getClass() == String.class) {
                e.putString(key, (String) value);
            }
            if (value.getClass() == Integer.class) {
                e.putInt(key, (Integer) value);
            }
            if (value.getClass() == Long.class) {
                e.putLong(key, (Long) value);
            }
            if (value.getClass() == Boolean.class) {
                e.putBoolean(key, (Boolean) value);
            }
            e.commit();
        }
    }
	
	/**
	 * Removes the key and commits synchronously.
	 */
	public static void delete(String key) {
        Editor e = prefs.edit();
        e.remove(key);
        e.commit();
    }
}
