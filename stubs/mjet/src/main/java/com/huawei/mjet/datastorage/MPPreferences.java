// Stands in for the MJet SDK's MPPreferences (values kept in a named SharedPreferences file).
package com.huawei.mjet.datastorage;

import android.content.Context;
import android.content.SharedPreferences;

public final class MPPreferences {
	private MPPreferences() {
	}

	private static SharedPreferences prefs(Context context, String fileName) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	public static void save(Context context, String fileName, String key, String value) {
		prefs(context, fileName).edit().putString(key, value).commit();
	}

	public static void save(Context context, String fileName, String key, long value) {
		prefs(context, fileName).edit().putLong(key, value).commit();
	}

	public static String read(Context context, String fileName, String key, String defValue) {
		return prefs(context, fileName).getString(key, defValue);
	}

	public static long read(Context context, String fileName, String key, long defValue) {
		return prefs(context, fileName).getLong(key, defValue);
	}
}
