// Stands in for the MJet SDK's download StringUtils (the key a download is known by).
package com.huawei.mjet.request.download.utils;

public final class StringUtils {
	private StringUtils() {
	}

	/**
	 * The URL with the parameters as its query: "u?p" ("u&p" when u has a query already); only
	 * the one that is not empty when the other is.
	 */
	public static String getUrlWithParams(String url, String params) {
		String u = url == null ? "" : url;
		String p = params == null ? "" : params;
		if (p.length() == 0) {
			return u;
		}
		if (u.length() == 0) {
			return p;
		}
		return u + (u.indexOf('?') < 0 ? "?" : "&") + p;
	}
}
