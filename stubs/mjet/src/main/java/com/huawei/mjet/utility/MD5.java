// Stands in for the MJet SDK's MD5 (file checksum).
package com.huawei.mjet.utility;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5 {
	private MD5() {
	}

	/** Lower-case hex MD5 of everything the stream holds; null when it can't be read. */
	public static String md5sum(InputStream in) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				digest.update(buffer, 0, n);
			}
			return md5.MD5.toHex(digest.digest());
		} catch (IOException e) {
			LogTools.e("MD5", e.getMessage(), e);
			return null;
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
