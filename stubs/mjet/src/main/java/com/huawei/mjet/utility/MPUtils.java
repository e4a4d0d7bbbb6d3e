// Stands in for the MJet SDK's MPUtils (gateway base URL from the echannel.host setting, login screen).
package com.huawei.mjet.utility;

import java.util.HashMap;
import java.util.Map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.huawei.mjet.login.multiform.internet.MPInternetLoginManager;
import com.huawei.mjet.login.ui.MPLoginActivity;

public final class MPUtils {
	/** System property that points every base URL at the server in use. */
	public static final String HOST_PROPERTY = "echannel.host";
	public static final String DEFAULT_HOST = "http://127.0.0.1:18080";

	private MPUtils() {
	}

	/** Base URL of the mobile gateway, without a trailing slash. */
	public static String getProxy(Context context) {
		String host = System.getProperty(HOST_PROPERTY, DEFAULT_HOST).trim();
		while (host.endsWith("/")) {
			host = host.substring(0, host.length() - 1);
		}
		return host;
	}

	/** True for an Activity that is neither finishing nor destroyed (where dialogs may show). */
	public static boolean checkContextIsValid(Context context) {
		if (!(context instanceof Activity)) {
			return false;
		}
		Activity activity = (Activity) context;
		return !activity.isFinishing() && !activity.isDestroyed();
	}

	/** The name the user last signed in with, "" before the first login. */
	public static String getCurrentUser(Context context) {
		return MPInternetLoginManager.getSavedLoginName(context);
	}

	/**
	 * Starts the application's login screen: the activity of this package that extends
	 * MPLoginActivity. The options are handed over as extras.
	 */
	public static void openLoginActivity(Context context, HashMap<String, Object> options) {
		Class<?> loginClass = findLoginActivity(context);
		if (loginClass == null) {
			LogTools.e("MPUtils", "no login activity declared in " + context.getPackageName());
			return;
		}
		Intent intent = new Intent(context, loginClass);
		if (options != null) {
			for (Map.Entry<String, Object> entry : options.entrySet()) {
				Object value = entry.getValue();
				if (value instanceof java.io.Serializable) {
					intent.putExtra(entry.getKey(), (java.io.Serializable) value);
				}
			}
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	private static Class<?> findLoginActivity(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (info.activities == null) {
				return null;
			}
			for (ActivityInfo activity : info.activities) {
				try {
					Class<?> cls = Class.forName(activity.name, false, context.getClassLoader());
					if (MPLoginActivity.class.isAssignableFrom(cls)) {
						return cls;
					}
				} catch (ClassNotFoundException e) {
					LogTools.e("MPUtils", "activity class not found: " + activity.name);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			LogTools.e("MPUtils", e.getMessage(), e);
		}
		return null;
	}
}
