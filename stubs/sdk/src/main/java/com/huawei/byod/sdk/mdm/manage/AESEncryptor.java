// Stands in for the device management SDK's AESEncryptor: AES of UTF-8 text, Base64 on the wire, with the SDK's shared key.
package com.huawei.byod.sdk.mdm.manage;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AESEncryptor {

    /** The key the stand-in MDM server shares with the client. */
    private static final String SPES_PWD = "mdm-stand-in-key";

    private AESEncryptor() {
    }

    public static String getSpesPwd() {
        return SPES_PWD;
    }

    public static String encryptAndBase64(String password, String text) throws Exception {
        byte[] out = cipher(Cipher.ENCRYPT_MODE, password).doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(out);
    }

    public static String decryptAndBase64(String password, String base64) throws Exception {
        byte[] out = cipher(Cipher.DECRYPT_MODE, password).doFinal(Base64.getDecoder().decode(base64.trim()));
        return new String(out, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String password) throws Exception {
        byte[] key = new byte[16];
        byte[] given = password.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(given, 0, key, 0, Math.min(given.length, key.length));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher;
    }
}
