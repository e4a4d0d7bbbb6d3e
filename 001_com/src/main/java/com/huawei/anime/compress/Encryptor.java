/*
 * Encrypts a string with the RSA public key of an X.509 certificate bundled as a raw resource and
 * returns the ciphertext as Base64 text. The certificate is picked from the app's "env" meta-data.
 * Any failure is caught and gives null; exceptions are also reported through Logger2.report, while
 * other Throwables are swallowed.
 */
package com.huawei.anime.compress;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

import com.huawei.anime.R;

import io.lanmelix.anime.logger.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class Encryptor {
    public static String encrypt(Context context, String plainText) {
        InputStream certInputStream = null;
        try {
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");

            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            String env = appInfo.metaData.getString("env");

            // An empty value or "pro" in any letter case selects apmpubpro; every other value,
            // "uat" included, selects apmpub.
            if (TextUtils.isEmpty(env) || "pro".equals(env.toLowerCase())) {
                certInputStream = context.getResources().openRawResource(R.raw.apmpubpro);
            } else if ("uat".equals(env.toLowerCase())) {
                certInputStream = context.getResources().openRawResource(R.raw.apmpub);
            } else {
                certInputStream = context.getResources().openRawResource(R.raw.apmpub);
            }

            Certificate certificate = certFactory.generateCertificate(certInputStream);
            PublicKey publicKey = certificate.getPublicKey();
            // With PKCS#1 padding the input can be at most the key size in bytes minus 11, so 245
            // bytes for a 2048-bit key; longer input makes doFinal throw
            // IllegalBlockSizeException, and the method returns null.
            byte[] data = plainText.getBytes("UTF-8");
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] result = cipher.doFinal(data);
            // A 2048-bit key gives 256 bytes of ciphertext, which becomes 344 Base64 characters;
            // DEFAULT flags add line breaks and a trailing newline to the text.
            return new String(Base64.encode(result, Base64.DEFAULT), "UTF-8");
        } catch (CertificateException e) {
            Logger2.report("ANIME", "Encrypt.encrypt(), " + e);
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            Logger2.report("ANIME", "Encrypt.encrypt(), " + e);
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            Logger2.report("ANIME", "Encrypt.encrypt(), " + e);
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            Logger2.report("ANIME", "Encrypt.encrypt(), " + e);
            e.printStackTrace();
        } catch (BadPaddingException e) {
            Logger2.report("ANIME", "Encrypt.encrypt(), " + e);
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            Logger2.report("ANIME", "Encrypt.encrypt(), " + e);
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            Logger2.report("ANIME", "Encrypt.encrypt(), " + e);
            e.printStackTrace();
        } catch (Exception e) {
            Logger2.report("ANIME", "Encrypt.encrypt(), " + e);
            e.printStackTrace();
        } catch (Throwable e) {
            // Errors are swallowed; the caller receives null
        } finally {
            // The certificate stream is closed on every path, both after success and after a
            // caught failure.
            if (certInputStream != null) {
                try {
                    certInputStream.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
        }
        return null;
    }
}
