/*
 * Encrypts the password from the first BO record of a request and writes the cipher text back
 * under "password". execute resolves the input list named by the action's "input" entry and builds
 * a new EncryptUtil for each call. It stores that object's Base64 result in the first input record
 * and in a one-entry result list. EncryptUtil derives a DES key from a string through a seeded
 * SHA1PRNG, so the same string gives the same key for its encrypt and decrypt paths. Each of its
 * steps leaves its output in instance fields, which the public getters then return.
 */
package com.huawei.it.common.framework.action.interceptor;

import com.huawei.it.common.exception.ApplicationException;
import com.huawei.it.common.framework.action.ActionBeanInterface;
import com.huawei.it.common.framework.service.action.mapping.InOutputELParser;

import java.security.Key;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

import org.apache.log4j.Logger;

import java.util.Base64;

public class SavepasswordBean implements ActionBeanInterface {

	public List execute(Map actionMap, Map runtimeMap) throws ApplicationException {
		  
		Logger logger = Logger.getLogger(SavepasswordBean.class);
		
		
		logger.info("SOAsavepassword---------------"+actionMap);
		logger.info("SOAsavepassword_run---------------"+(runtimeMap==null?null:runtimeMap.keySet()));
		
	     List<Map<String, String>>  result = new ArrayList<Map<String,String>>();
		 Map <String,String> resultMap = new HashMap<String,String>();
	       String encryptpassword=null;
	      
	       try{ 
	         // The action's "input" entry names the runtime map entry that holds the input
	         // records; only the first record of that list receives the encrypted value.
	         String inputKey=InOutputELParser.getInOutputKey((String) actionMap.get("input"));
			 List<Map> inputList=(List<Map>) runtimeMap.get(inputKey);
			 Map inputMap=null;
			 if(inputList!=null && inputList.size()>0)inputMap = inputList.get(0);
			
			 List<Map> inputListbo = (List<Map>) runtimeMap.get("BO");  
			
			 // Concatenating with "" turns a missing Password into the text "null", which is then
			 // encrypted like any other value.
			 String soapassword=""+inputListbo.get(0).get("Password");
			
			 // A new EncryptUtil per call means no key or text left by an earlier call can end up
			 // in this result.
			 encryptpassword =new EncryptUtil().getEncryTextFromPlainText(soapassword, "<encryption-key>");
			
			 // inputMap stays null when the input list is absent or empty; the exception raised
			 // here is caught below, and the caller then gets an empty list.
			 inputMap.put("password", encryptpassword); 
			 resultMap.put("password", encryptpassword);
			 result.add(resultMap);
			 logger.info("------SOAsavepassword---------------done");
	        }
	      catch (Exception  e){
	    	   // Every failure, including a missing BO list, ends here and is only logged, so the
	    	   // framework receives an empty list instead of an exception.
	    	   logger.info("---savepasswordException------"+e); 
	    	}
		return result;
	}
	
	/*
	 * DES加密/解密，密文以Base64字符串形式表示
	 */
		public class EncryptUtil { 
		   //加密解密的key
		    private Key key;
		    
		    //加密后的字节数组
		    private byte[] byteEncry = null; 
		   //明文字节数组
		    private byte[] bytePlain = null;
		    //加密字符串
		    private String strEncryptText ="";

			    //明文字符串
			    private String strPlainText ="";

			    // 获取加密后的字符串
			    public String getEncryTextFromPlainText(String plainTxt, String key){
			        // 设置密钥
			        setKey(key);
			        // 对数据进行加密 
			        setEncString(plainTxt);
			        // 返回加密后的字符串 
			        return strEncryptText;
			    }
			    //获取解密后的字符串
			    public String getPlainTextFromEncryText(String encryText, String key){
			        // 设置密钥
			        setKey(key);
			        // 对数据进行解密 
			        setDesString(encryText);
			        // 返回解密后的字符串 
			        return strPlainText;
			    }

			        /**
			    * 功能:根据字符串生成密匙
			     * @param strKey 密匙字符串
			    */
			    public void setKey(String strKey) {   
			        try { 
			         KeyGenerator _generator = KeyGenerator.getInstance("DES");  
			         SecureRandom _random = SecureRandom.getInstance("SHA1PRNG", "SUN");
			         // Seeding the SUN SHA1PRNG before it produces any output makes its stream
			         // depend only on the seed, so a given key string always yields the same DES
			         // key; this is what lets decryption rebuild the key used for encryption.
			         _random.setSeed(strKey.getBytes());
			         _generator.init(_random);  
			         this.key = _generator.generateKey();   
			          } catch (Exception e) {   
			            // On failure the previous key stays in place, or null on a new instance,
			            // and the later cipher init then fails and is caught there.
			            e.printStackTrace();   
			          }
			    } 

			    /**
			    * 功能:对字符串进行加密，结果为Base64字符串
			     * @param plainTxt 明文
			    */  
			    public void setEncString(String plainTxt) { 
			            Base64.Encoder base64en = Base64.getMimeEncoder();
			            try { 
			           bytePlain = plainTxt.getBytes("UTF8");    //编码后的字节数组
			               // With the default DES transformation, padding rounds the cipher text
			               // up to whole 8-byte blocks: a 5-byte password gives 8 bytes and 12
			               // Base64 characters, and an 8-byte one gives 16 bytes and 24
			               // characters.
			               byteEncry = getEncCode(bytePlain);    //byteEncry由bytePlain加密而来；加密出来的仍是字节数组
			               // The MIME encoder inserts a line break after every 76 output
			               // characters, so long cipher texts come back as several lines.
			               strEncryptText = base64en.encodeToString(byteEncry);  //Base64编码得到其字符串形式，由byteEncry编码而来
			           } catch (Exception e) { 
			               // If getEncCode returned null, encoding throws here and strEncryptText
			               // keeps its earlier value, which is "" on a new instance.
			               e.printStackTrace();   
			           } finally {
			               // Clearing the intermediate arrays leaves only the Base64 string held
			               // on the instance.
			               bytePlain = null;
			               byteEncry = null;
			           }
			    }; 

			    /**
			    * 功能:对字节数组进行加密
			    */

			    private byte[] getEncCode(byte[] input){ 
			        Cipher c2 = null;
			        byte[] byteFina = null;
			        try {
			         c2 = Cipher.getInstance("DES"); 
			            c2.init(Cipher.ENCRYPT_MODE, key);   
			            byteFina = c2.doFinal(input);  
			        }  catch (Exception e) {  
			            e.printStackTrace();  
			        }  
			        // Null when the cipher could not be created or initialised, or when encryption
			        // failed.
			        return byteFina;
			    };

			    /**
			     * 功能:对Base64形式的密文进行解密
			     * 
			     */

			    public void setDesString(String encryptedText) { 
			             // The MIME decoder skips line separators, so it accepts the multi-line
			             // output of setEncString.
			             Base64.Decoder base64De = Base64.getMimeDecoder();
			            try {  
			                byteEncry = base64De.decode(encryptedText); // Base64解码得到密文字节数组
			            bytePlain = getDesCode(byteEncry);                //解密得到明文字节数组
			           // Decoding the bytes as UTF-8 mirrors the encoding used in setEncString.
			           strPlainText = new String(bytePlain, "UTF8"); 
			           } catch (Exception e) { 
			               // On bad Base64 or a failed decryption, strPlainText keeps its earlier
			               // value.
			               e.printStackTrace();   
			          } finally {
			               bytePlain = null;
			              byteEncry = null;
			         }
			    }; 
			    /**
			     * 功能:对字节数组进行解密
			    */
		    private byte[] getDesCode(byte[] input){ 
			        Cipher c2 = null;
			     byte[] byteFina = null;
			        try { 
			            c2 = Cipher.getInstance("DES");      
			            c2.init(Cipher.DECRYPT_MODE, key); 
			           // Any cipher error is caught and leaves null, for example a padding check
			           // that fails on cipher text made with another key.
			           byteFina = c2.doFinal(input);  
			       }catch (Exception e){    
			         e.printStackTrace();    
			       }   
			     return byteFina;
			    };
		
	}

	

}
