package com.huawei.it.common.exception;

import com.huawei.it.common.xml.MapParser;

import org.apache.log4j.Logger;

/**
 * Exceptions of the "Java" module; their codes resolve against JavaExceptionCode.xml.
 */
public class JavaException extends BaseException {
	private static Logger logger = Logger.getLogger(JavaException.class);
	
	public JavaException(){
		super();
	}
	
	public JavaException(String _strErrCode) {
		super("Java", _strErrCode);
	}

	public JavaException(Throwable _cause) {
		super("Java", convertCode(_cause), _cause);
	}
	
	public JavaException(String _strErrCode, Throwable _cause) {
		super("Java", _strErrCode, _cause);
	}
	

	/**
	 * Looks up a key derived from the cause's class name in the sourcecode attribute and returns
	 * its code; no match or any other failure is logged and gives null.
	 */
	private static String convertCode(Throwable _cause) {
	    String strErrorCode = null;
		try {
			String classname = _cause.getClass().getName();
			String packagename = _cause.getClass().getPackage().getName();
			StringBuffer filename = new StringBuffer();
	    	filename.append("com/huawei/it/common/exception/config").append('/').append("Java").append("ExceptionCode.xml");

			String sourcecode = classname.substring(classname.indexOf(packagename) + packagename.length() + 1);
			strErrorCode = (String)MapParser.getInstance().parseXML2Map(filename.toString(), "sourcecode", sourcecode,Constants.ATTRIBUTE_NAME).get("code");
		}catch (CommonException ce) {
			logger.error(ce);
		}catch (Exception ex) {
			logger.error(ex);
		}
		return strErrorCode;
	}
}
