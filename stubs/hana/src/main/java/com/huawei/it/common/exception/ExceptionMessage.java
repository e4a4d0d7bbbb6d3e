package com.huawei.it.common.exception;

import com.huawei.it.common.xml.MapParser;

import java.util.Map;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * Resolves error codes to descriptions held in per-module XML files; lookup failures are logged,
 * not thrown.
 */
public class ExceptionMessage {
	private static final Logger LOGGER = Logger.getLogger(ExceptionMessage.class);
	
	public static String getErrorMessage(String name, String strErrorCode)
	{
		LOGGER.info("errorname:::::::::::::::::::" + name);
		LOGGER.info("strErrorCode:::::::::::::::" + strErrorCode);
		
		String strErrorMessage = null;
		try{
			// A failed parseCode returns null, so get throws here and the catch leads to the
			// not-found text.
			Map hmError = parseCode(name, strErrorCode);
			strErrorMessage = (String)hmError.get("description");
		}catch(Exception ex){
			LOGGER.error("ErrorCode:" + strErrorCode + "is not found ! because " + ex.getMessage());
		}
		
		return (strErrorMessage==null) ? strErrorCode +" is not found." : strErrorMessage;
	}
	
	public static String getErrorMessage(String name, String strErrorCode, String[] sParams, boolean withParamReturn)
	{
		LOGGER.info("errorname:::::::::::::::::::" + name);
		LOGGER.info("strErrorCode:::::::::::::::" + strErrorCode);
		
		String strErrorMessage = null;
		try{
			Map hmError = parseCode(name, strErrorCode);
			strErrorMessage = (String)hmError.get("description");
		}catch(Exception ex){
			LOGGER.error("ErrorCode:" + strErrorCode + "is not found ! because " + ex.getMessage());
		}
		
		// Params are appended only to the not-found text, never to a found description.
		if (strErrorMessage == null) {
			strErrorMessage = strErrorCode + " is not found.";
			if(withParamReturn && sParams != null){
				for (String str : sParams) {
					strErrorMessage += ("[" + str + "]");
				}
				
				return strErrorMessage;
			}
		}
		
		return strErrorMessage;
	}
	
	public static String getErrorMessage(String name, String strErrorCode, String[] sParams) {
		String strErrorMessage = getErrorMessage(name, strErrorCode, sParams, true);
		StringBuffer sbErrorMsg = new StringBuffer();

		if(strErrorMessage == null){
			return null;
		}
		
		// StringTokenizer skips empty tokens, so the space keeps the text slot before a leading
		// '?'.
		if(strErrorMessage.startsWith("?")){
			strErrorMessage = " "+ strErrorMessage;
		}
			
		StringTokenizer st = new StringTokenizer(strErrorMessage, "?");
		int count = st.countTokens();
		
		// Trailing text is a token but not a slot: "File ? in ?." gives 3 tokens and 2 slots.
		if('?' != strErrorMessage.charAt(strErrorMessage.length() - 1)){
			count--;
		}
		
		if (sParams != null && count == sParams.length) {
			for (int i = 0; i < sParams.length; i++) {
				sbErrorMsg.append(st.nextToken()).append(sParams[i]);
			}
			if('?' != strErrorMessage.charAt(strErrorMessage.length() - 1))
				sbErrorMsg.append(st.nextToken());
			strErrorMessage = sbErrorMsg.toString();
		}else if(sParams != null && count > 0){
			for (String str : sParams) {
				strErrorMessage += ("[" + str + "]");
			}
		}
		return strErrorMessage;
	}
	
	public static String getErrorMessage(String name, String strErrorCode, String sParam) {
		String[] sParams = {sParam};
		return getErrorMessage(name, strErrorCode, sParams);
	}
	
	public static Map parseCode(String name, String strErrorCode) {
		String filename = null;
		Map hmError = null;
		try {
			if ("Appliction".equals(name)) {
				// Codes are grouped per 1000 after the first letter: "A0012345" gives 12 and file
				// "A0012000-A0012999.xml".
				int num = Integer.parseInt(strErrorCode.substring(1)) / 1000;
				StringBuffer buffer = new StringBuffer();
				if (num == 0) {
					buffer = buffer.append("A0000000-A0000999.xml");
				} else {
					buffer.append('A').append(addStr(String.valueOf(num * 1000), 7, "0"))
					.append(String.valueOf(num * 1000)).append("-A")
					.append(addStr(String.valueOf(num * 1000), 7, "0"))
					.append(String.valueOf(num * 1000 + 999)).append(".xml");
				}
				filename = "com/huawei/it/common/exception/config".concat('/' + buffer.toString());
				hmError = MapParser.getInstance().parseXML2Map(filename, "code", strErrorCode,Constants.APPLICATION_ATTRIBUTE_NAME);
			}else{
				filename = "com/huawei/it/common/exception/config".concat('/'
						+ name + "ExceptionCode.xml");
			
				hmError = MapParser.getInstance().parseXML2Map(filename, "code", strErrorCode,Constants.ATTRIBUTE_NAME);
			}
			LOGGER.info("filename:" + filename);
		} catch (CommonException ex) {
			LOGGER.error(ex);
		} catch (Exception ex) {
			LOGGER.error(ex);	
		}
		
		return hmError;
	}
	
	/**
	 * Returns only the padding, not the padded string; empty when str is num characters or longer.
	 */
	private static String addStr(String str,int num,String addstr){
		int strNum = num - str.length();
		StringBuffer returnstr = new StringBuffer();
		for(int i=0;i<strNum;i++){
			returnstr.append(addstr);
		}
		return returnstr.toString();
	}
}
