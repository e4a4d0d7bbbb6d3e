package com.huawei.it.common.exception;

import com.huawei.it.common.xml.MapParser;

import org.apache.log4j.Logger;

public class ServiceException extends BaseException {
	private static Logger logger = Logger.getLogger(ServiceException.class);
	
	public ServiceException(){
		super();
	}
	
	public ServiceException(String _strErrCode) {
		super("Service", _strErrCode);
	}

	public ServiceException(Throwable _cause) {
		super("Service", convertCode(_cause), _cause);
	}
	
	public ServiceException(String _strErrCode, Throwable _cause) {
		super("Service", _strErrCode, _cause);
	}

	private static String convertCode(Throwable _cause) {
	    String strErrorCode = null;
		try {
			// Throwables that are not Exceptions, such as Errors, get a null code.
			if (_cause instanceof Exception)
			{
		    	StringBuffer filename = new StringBuffer();
		    	filename.append("com/huawei/it/common/exception/config").append('/').append("Service").append("ExceptionCode.xml");
		    	// The key is the first 8 characters here, not 9 as in Report; a shorter or null
		    	// message throws, is logged and leaves the code null.
		    	String sourcecode = _cause.getLocalizedMessage().substring(0, 8);

				strErrorCode = (String)MapParser.getInstance().parseXML2Map(filename.toString(), "sourcecode", sourcecode,Constants.ATTRIBUTE_NAME).get("code");
			}
		}catch (CommonException ex) {
			logger.error(ex);
		}catch (Exception ex) {
			logger.error(ex);
		}
		return strErrorCode;
	}
}
