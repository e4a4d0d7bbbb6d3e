/*
 * Serializes string maps to JSON and encrypts them with the shared AES encryptor instance,
 * decrypts strings with the same instance, and computes a file's CRC32. Both map-taking methods
 * build the JSON text and hand it to the string overload of getEdmAESEncryptStr, so every
 * encryption goes through one place.
 */
package com.huawei.mjet.request.edm.utils;

import com.huawei.it.edm.encrypt.EdmAESEncryptor;
import com.huawei.mjet.utility.LogTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

import org.json.JSONObject;

/**
 * EDM本地加密，解密，计算CRC等
 *
 */
public class MPEdmEncodeTool {
	private static final String LOG_TAG = MPEdmEncodeTool.class.getSimpleName();
	
	/**
	 * JsonObject对象参数加密后的密文
	 * @param params
	 * @return
	 */
	public static String encryptParams(Map<String, String> params){
		JSONObject jsonOject = new JSONObject(params);
		String json_param = jsonOject.toString();
		LogTools.p(LOG_TAG, "[Method:encryptParams]  json_param:"+json_param);
		return getEdmAESEncryptStr(json_param);
	}
	
	/**
	 * AES加密
	 * @param params
	 * @return
	 */
	public static String getEdmAESEncryptStr(Map<String, String> params) {
		JSONObject jsonOject = new JSONObject(params);
        String jsonStr = jsonOject.toString();
        LogTools.p(LOG_TAG, "[Method:getEdmAESEncryptStr]  map to json string and encrypt:"+jsonStr);
        return getEdmAESEncryptStr(jsonStr);
	}
	
	/**
	 * AES加密
	 * @param jsonStr
	 * @return
	 */
	public static String getEdmAESEncryptStr(String jsonStr) {
        try {
			jsonStr = EdmAESEncryptor.getInstance().encrypt(jsonStr);
		} catch (UnsupportedEncodingException e) {
			LogTools.e(LOG_TAG, e.getMessage(), e);
		}
        return jsonStr;
    }
	
	/**
	 * AES解密
	 * @param jsonStr
	 * @return
	 */
	public static String getEdmAESDecryptStr(String jsonStr) {
        return EdmAESEncryptor.getInstance().decrypt(jsonStr);
    }
	
	/**
	 * 计算文件的CRC校验码
	 * @param filePath 文件路径
	 * @return
	 */
	public static String crcChecksum(String filePath) {

		long crc = 0L;
		try{
			byte[] buf = new byte[4096];
			FileInputStream fis = null;
			CheckedInputStream cis = null;
			try {
				File file = new File(filePath);
				fis = new FileInputStream(file);
				// CheckedInputStream updates the CRC32 as bytes are read, so the loop only has to
				// drain the file in 4096-byte chunks and needs no body.
				cis = new CheckedInputStream(fis, new CRC32());
				while (cis.read(buf) != -1) {

				}
				// getValue yields the unsigned 32-bit checksum as a long, so the returned decimal
				// string lies between "0" and "4294967295".
				crc = cis.getChecksum().getValue();
			} finally {
				if (cis != null)
					try {
						cis.close();
					} catch (IOException e) {
						LogTools.e(LOG_TAG, e.getMessage(),e);
					}
				if(fis!=null)
					try {
						fis.close();
					} catch (IOException e) {
						LogTools.e(LOG_TAG, e.getMessage(),e);
					}
			}
		}catch(Exception e){
			// A missing or unreadable file is logged here and the method returns "0", which is
			// also the result for an empty file.
			LogTools.e(LOG_TAG, e.getMessage(), e);
		}
		
		return String.valueOf(crc);
	}	

}
