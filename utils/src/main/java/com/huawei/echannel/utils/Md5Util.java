/*
 * Hashes text with MD5 over its UTF-8 bytes and writes the 16-byte digest out as hex characters.
 */
package com.huawei.echannel.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要（图片缓存文件名）。
 */
public final class Md5Util {

    private Md5Util() {
    }

    /** 32 位小写十六进制 */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes a negative byte such as -1 format as "ff", not as a
                // sign-extended value, and %02x pads 10 to "0a", so every digest gives exactly 32
                // characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
