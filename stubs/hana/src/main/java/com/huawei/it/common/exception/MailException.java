package com.huawei.it.common.exception;

import com.huawei.it.common.xml.MapParser;

import org.apache.log4j.Logger;

/**
 * Exceptions of the "Mail" module; their codes resolve against MailExceptionCode.xml.
 */
public class MailException extends BaseException {
	private static Logger logger = Logger.getLogger(MailException.class);
	
	public MailException(){
		super();
	}
	
	public MailException(String _strErrCode) {
		super("Mail", _strErrCode);
	}

	public MailException(Throwable _cause) {
		super("Mail", convertCode(_cause), _cause);
	}
	
	public MailException(String _strErrCode, Throwable _cause) {
		super("Mail", _strErrCode, _cause);
	}
	
	/**
	 * Maps a key derived from the cause's class name through the sourcecode attribute to a code;
	 * no match or any other failure is logged and gives null.
	 */
	private static String convertCode(Throwable _cause) {
	    String strErrorCode = null;
		try {
			String classname = _cause.getClass().getName();
			String packagename = _cause.getClass().getPackage().getName();
			StringBuffer filename = new StringBuffer();
	    	filename.append("com/huawei/it/common/exception/config").append('/').append("Mail").append("ExceptionCode.xml");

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
