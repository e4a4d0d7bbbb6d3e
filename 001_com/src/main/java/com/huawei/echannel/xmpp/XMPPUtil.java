/*
 * Wraps message bodies as Base64 between "__" markers and unwraps them; text lacking either marker
 * passes through decodeBody unchanged.
 */
package com.huawei.echannel.xmpp;

import android.util.Log;

import it.sauronsoftware.base64.Base64;

public final class XMPPUtil {

	private XMPPUtil() {

	}

	/**
	 * If encoding throws, the source comes back without markers.
	 */
	public static String encodeBody(String source) {

		String Base64Str = source;
		try {
			Base64Str = Base64.encode(source);
			Base64Str = "__" + Base64Str + "__";
		} catch (RuntimeException e) {
			Log.i("XMPPUtil", e.getMessage());
		}
		return Base64Str;

	}

	/**
	 * On a runtime error the stripped or original text is returned; "__" alone fails the substring
	 * and comes back as is.
	 */
	public static String decodeBody(String source) {

		String Base64Str = source;
		try {
			if (source.startsWith("__") && source.endsWith("__")) {
				Base64Str = source.substring(2, source.length()-2);
				Base64Str = Base64.decode(Base64Str);
			}

		} catch (RuntimeException e) {
			Log.i("XMPPUtil", e.getMessage());
		}
		return Base64Str;
	}
}
