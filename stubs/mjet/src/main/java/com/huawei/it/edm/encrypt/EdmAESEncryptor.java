// Stands in for the EDM SDK's EdmAESEncryptor (AES coding of the values sent to the document server).
package com.huawei.it.edm.encrypt;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import android.util.Base64;

/**
 * AES-128/CBC/PKCS5Padding with the key MD5("echannel-edm"); the text is Base64 (no wrap) of a
 * random 16-byte IV followed by the cipher text of the UTF-8 bytes.
 */
public final class EdmAESEncryptor {
	private static final EdmAESEncryptor INSTANCE = new EdmAESEncryptor();
	private final SecretKeySpec key;
	private final SecureRandom random = new SecureRandom();

	private EdmAESEncryptor() {
		try {
			key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest("echannel-edm".getBytes("UTF-8")), "AES");
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static EdmAESEncryptor getInstance() {
		return INSTANCE;
	}

	public String encrypt(String text) throws UnsupportedEncodingException {
		if (text == null) {
			return null;
		}
		try {
			byte[] iv = new byte[16];
			random.nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
			byte[] sealed = cipher.doFinal(text.getBytes("UTF-8"));
			byte[] out = new byte[iv.length + sealed.length];
			System.arraycopy(iv, 0, out, 0, iv.length);
			System.arraycopy(sealed, 0, out, iv.length, sealed.length);
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The plain text, or null when the text is not one this class made. */
	public String decrypt(String text) {
		if (text == null) {
			return null;
		}
		try {
			byte[] in = Base64.decode(text, Base64.NO_WRAP);
			if (in.length <= 16) {
				return null;
			}
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(in, 0, 16));
			return new String(cipher.doFinal(in, 16, in.length - 16), "UTF-8");
		} catch (GeneralSecurityException e) {
			return null;
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
