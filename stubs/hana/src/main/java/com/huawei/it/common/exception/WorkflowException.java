package com.huawei.it.common.exception;

import com.huawei.it.common.xml.MapParser;

import org.apache.log4j.Logger;

/**
 * Uses the module name "Bpel", so its codes share BpelExceptionCode.xml with
 * WebServiceException.returnFault.
 */
public class WorkflowException extends BaseException {
	private static Logger logger = Logger.getLogger(WorkflowException.class);
	
	public WorkflowException(){
		super();
	}
	
	public WorkflowException(String _strErrCode) {
		super("Bpel", _strErrCode);
	}
	
	public WorkflowException(String _strErrCode, String _sParam) {
		super("Bpel", _strErrCode, _sParam);
	}

	public WorkflowException(Throwable _cause) {
		super("Bpel", convertCode(_cause), _cause);
	}
	
	public WorkflowException(String _strErrCode, Throwable _cause) {
		super("Bpel", _strErrCode, _cause);
	}
	
	public WorkflowException(String _strErrCode, String _sParam, Throwable _cause) {
		super("Bpel", _strErrCode, _sParam,_cause);
	}
	
	private static String convertCode(Throwable _cause) {
	    String strErrorCode = null;
		try {
			// Throwables that are not Exceptions get a null code.
			if (_cause instanceof Exception)
			{
		    	StringBuffer filename = new StringBuffer();
		    	filename.append("com/huawei/it/common/exception/config").append('/').append("Bpel").append("ExceptionCode.xml");
		    	// The key is the first 8 message characters; a shorter or null message throws, is
		    	// logged and leaves the code null.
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
