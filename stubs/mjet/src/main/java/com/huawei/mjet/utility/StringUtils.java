// Stands in for the MJet SDK's StringUtils.
package com.huawei.mjet.utility;

public final class StringUtils {
	private StringUtils() {
	}

	/** True for null, blank text and the text "null" (any case). */
	public static boolean isEmptyOrNull(String str) {
		if (str == null) {
			return true;
		}
		String trimmed = str.trim();
		return trimmed.length() == 0 || "null".equalsIgnoreCase(trimmed);
	}

	/** True when the text is one or more decimal digits. */
	public static boolean isDigit(String str) {
		if (str == null || str.length() == 0) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/** The value of the query parameter in the URL ("" when absent), not decoded. */
	public static String getParamValueOfUrl(String url, String name) {
		if (url == null || name == null) {
			return "";
		}
		int q = url.indexOf('?');
		if (q < 0) {
			return "";
		}
		for (String pair : url.substring(q + 1).split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			if (key.equals(name)) {
				return eq < 0 ? "" : pair.substring(eq + 1);
			}
		}
		return "";
	}
}
