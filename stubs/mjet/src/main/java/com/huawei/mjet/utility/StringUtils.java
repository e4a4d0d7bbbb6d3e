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
}
