/*
 * Keeps, per account, whether the current login uses uniportal, storing "uniportal" or "login"
 * under a key suffixed with the stored login name, and forwards credential reads to
 * AppPreferences.
 */
package com.huawei.echannel.provisibility.utils;

import com.huawei.echannel.utils.Preferences;

public abstract class AppUtils {
	public static boolean isUniportalAccount(){
		// An unset entry defaults to "login", which yields false.
		String value = Preferences.getValue("account_uniportal_"+
		getCurrentAccount(), "login");
		return "uniportal".equals(value);
	}
	public static void setUniprotal(boolean tag){
		if(tag){
			Preferences.put("account_uniportal_"+getCurrentAccount(), "uniportal");
		}else{
			Preferences.put("account_uniportal_"+getCurrentAccount(), "login");
		}
	}
	public static String getCurrentAccount(){
		return AppPreferences.getLoginName();
	}
	
	public static String getCurrentAccountPass(){
		return AppPreferences.getLoginPass();
	}
}
