package com.huawei.it.common.exception;

import com.huawei.it.common.xml.MapParser;
import com.ibm.ws.webservices.engine.WebServicesFault;

import org.apache.log4j.Logger;

public class WebServiceException extends BaseException {
	private static Logger logger = Logger.getLogger(WebServiceException.class);
	
	/**
	 * Builds a web service fault. Uses the exception's details when an
	 * exception is given, otherwise looks up the description of the fault code.
	 * 
	 * @param faultCode fault code
	 * @param extype exception type, not used
	 * @param ex exception object, may be null
	 * @return the fault
	 */
	public static WebServicesFault returnFault(String faultCode,String extype,Exception ex){
		WebServicesFault wsf = new WebServicesFault();
		wsf.setFaultCodeAsString(faultCode);
		try {
			if(ex != null){
				// With a cause, only the detail is set; the fault string stays unset.
				if(ex.getCause() != null){
					wsf.setFaultDetailString(ex.getCause().toString());
				}
				else{
					wsf.setFaultDetailString(ex.getMessage());
					wsf.setFaultString(ex.getMessage());
				}
			}
			else{
				StringBuffer filename = new StringBuffer();
				filename.append("com/huawei/it/common/exception/config").append('/').append("Bpel").append("ExceptionCode.xml");
				
				// Local attribute list rather than Constants.ATTRIBUTE_NAME; the file read is the
				// Bpel one that WorkflowException also uses.
				String[] ATTRIBUTE_NAME = {"code","description","sourcecode"};
				String description = (String)MapParser.getInstance().parseXML2Map(filename.toString(), "code", faultCode,ATTRIBUTE_NAME).get("description");
				// A missing description becomes an empty string; any exception during the lookup
				// also ends with both strings empty.
				description = description == null ? "" : description;
				wsf.setFaultString(description);
				wsf.setFaultDetailString(description);
			}
		} catch (CommonException ce) {
            logger.error(ce);
            wsf.setFaultString("");
	        wsf.setFaultDetailString("");
	    } catch (Exception e) {
	        logger.error(e);
	        wsf.setFaultString("");
	        wsf.setFaultDetailString("");
	    }
	    return wsf;
	}
}
