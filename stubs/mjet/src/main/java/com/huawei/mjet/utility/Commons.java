// Stands in for the MJet SDK's Commons (device id, language, per-device key, task cancel).
package com.huawei.mjet.utility;

import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.UUID;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.huawei.mjet.login.multiform.MPLoginManager;
import com.huawei.mjet.request.async.BaseAsyncTask;
import com.huawei.mjet.request.method.MPHttpMethod;

public final class Commons {
	static final String PREFERENCES = "mjet_preferences";
	private static final String KEY_UUID = "mjet_device_uuid";
	private static final String KEY_AES = "mjet_aes_key";

	private Commons() {
	}

	/** An id of this installation, made once and kept in the preferences. */
	public static String getUUID(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		String uuid = prefs.getString(KEY_UUID, null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			prefs.edit().putString(KEY_UUID, uuid).commit();
		}
		return uuid;
	}

	/** The id the device is known by on the servers: this installation's id. */
	public static String getPhoneUid(Context context) {
		return getUUID(context);
	}

	/**
	 * Which server environment the SDK talks to: 11, 12 (test) or 13 (production), from the
	 * application meta-data "mjet_debug_mode"; 13 when it is not set.
	 */
	public static int getDebugMode(Context context) {
		Bundle metaData = getMetaData(context);
		return metaData == null ? 13 : metaData.getInt("mjet_debug_mode", 13);
	}

	/**
	 * True when the application signs in through UniPortal (application meta-data
	 * "mjet_app_uniportal"; true when it is not set).
	 */
	public static boolean isAppUniportal(Context context) {
		Bundle metaData = getMetaData(context);
		return metaData == null || metaData.getBoolean("mjet_app_uniportal", true);
	}

	private static Bundle getMetaData(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			return info.metaData;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** Language code of the current locale, e.g. "zh" or "en". */
	public static String getSystemLanguage(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		if (locale == null) {
			locale = Locale.getDefault();
		}
		return locale.getLanguage();
	}

	/** A random 16-character key of this installation, made once and kept in the preferences. */
	public static String getAESKey(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		String key = prefs.getString(KEY_AES, null);
		if (key == null) {
			byte[] bytes = new byte[8];
			new SecureRandom().nextBytes(bytes);
			key = md5.MD5.toHex(bytes);
			prefs.edit().putString(KEY_AES, key).commit();
		}
		return key;
	}

	public static void cancelAsyncTask(BaseAsyncTask<?> task) {
		if (task != null) {
			task.cancel(true);
		}
	}

	/** Keeps the session cookies the reply sets, under the gateway URL. */
	public static void saveSSOCookie(Context context, MPHttpMethod httpMethod) {
		MPLoginManager.saveSSOCookie(context, httpMethod);
	}

	/** Where the newest installation package is downloaded from. */
	public static String getAppUpdateUrl(Context context) {
		return MPUtils.getProxy(context) + "/mjet/upgrade/download?package=" + context.getPackageName();
	}

	public static void closeInputStream(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				LogTools.e("Commons", e.getMessage(), e);
			}
		}
	}
}
