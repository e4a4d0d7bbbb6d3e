// Stands in for the MJet SDK's saved login data (name, password, user type in private preferences).
package com.huawei.mjet.login.multiform.internet;

import android.content.Context;
import android.content.SharedPreferences;

final class LoginStore {
	static final String KEY_NAME = "login_name";
	static final String KEY_PASSWORD = "login_password";
	static final String KEY_USER_TYPE = "login_user_type";
	static final String KEY_USER_SCOPE = "login_user_scope";
	static final String KEY_CN_NAME = "login_cn_name";
	static final String KEY_EN_NAME = "login_en_name";
	static final String KEY_ZH_NAME = "login_zh_name";
	private static final String KEY_AUTO_LOGIN = "login_auto";
	private static final String PREFERENCES = "mjet_login";

	private LoginStore() {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	static void put(Context context, String key, String value) {
		if (value == null) {
			prefs(context).edit().remove(key).commit();
		} else {
			prefs(context).edit().putString(key, value).commit();
		}
	}

	static String get(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	static void saveAutoLogin(Context context, boolean autoLogin) {
		prefs(context).edit().putBoolean(KEY_AUTO_LOGIN, autoLogin).commit();
	}
}
