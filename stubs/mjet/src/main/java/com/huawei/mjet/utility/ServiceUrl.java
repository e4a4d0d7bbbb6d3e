// Stands in for the MJet SDK's ServiceUrl (gateway URLs built on the echannel.host setting).
package com.huawei.mjet.utility;

import android.content.Context;

public final class ServiceUrl {
	private ServiceUrl() {
	}

	public static String getProxy(Context context) {
		return MPUtils.getProxy(context);
	}

	/** Where crash logs are posted. */
	public static String getCrashLogUrl(Context context) {
		return getProxy(context) + "/mjet/crashlog";
	}

	/**
	 * Where the client asks whether a newer version exists: the reply's MS_LATEST_VERSION header is
	 * "0" (with {valid, clientMD5, Versoin, LatestVerContent}) or "1" (up to date).
	 */
	public static String getUpgradeUrl(Context context) {
		return getProxy(context) + "/mjet/upgrade?package=" + context.getPackageName() + "&versionCode="
				+ PackageUtils.getVersionCode(context);
	}

	/** Where the installation package is downloaded from on the W3 channel. */
	public static String getW3UpdateUrl(Context context) {
		return getProxy(context) + "/mjet/upgrade/download?package=" + context.getPackageName() + "&channel=w3";
	}
}
