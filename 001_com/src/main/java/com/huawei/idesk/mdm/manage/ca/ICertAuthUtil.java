/*
 * Declares helpers that look up a private key or X.509 certificate by user, parse a certificate
 * from bytes, and build key stores from a location string, from a chain plus key, or from one
 * trusted certificate.
 */
package com.huawei.idesk.mdm.manage.ca;

import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

public interface ICertAuthUtil {
	PrivateKey getAnyOfficePrivateKey(String userName);
	
	X509Certificate getAnyOfficeX509Cert(String userCode);
	
	X509Certificate getCertificateX509(byte[] certStream);
	
	KeyStore getKeyStore(String caPath, String caKey, String type, String fingerPrint);
	
	KeyStore getKeyStore(Certificate[] chain, PrivateKey key, String caKey, String fingerPrint);
	
	KeyStore getTrustKeyStore(Certificate cert, String type, String CaKey);
}
