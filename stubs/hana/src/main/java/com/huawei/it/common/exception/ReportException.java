package com.huawei.it.common.exception;

import com.huawei.it.common.xml.MapParser;

import org.apache.log4j.Logger;

public class ReportException extends BaseException {
	private static Logger logger = Logger.getLogger(ReportException.class);
	
	public ReportException(){
		super();
	}
	
	public ReportException(String _strErrCode) {
		super("Report", _strErrCode);
	}

	public ReportException(Throwable _cause) {
		super("Report", convertCode(_cause), _cause);
	}
	
	public ReportException(String _strErrCode, Throwable _cause) {
		super("Report", _strErrCode, _cause);
	}

	private static String convertCode(Throwable _cause) {
	    String strErrorCode = null;
		try {
			// Throwables that are not Exceptions, such as Errors, get a null code.
			if (_cause instanceof Exception)
			{
		    	StringBuffer filename = new StringBuffer();
		    	filename.append("com/huawei/it/common/exception/config").append('/').append("Report").append("ExceptionCode.xml");
		    	// The key is the first 9 message characters; a shorter or null message throws, is
		    	// logged and leaves the code null.
		    	String sourcecode = _cause.getLocalizedMessage().substring(0, 9);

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
