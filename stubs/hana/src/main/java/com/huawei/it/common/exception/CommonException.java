package com.huawei.it.common.exception;

import com.huawei.it.common.xml.MapParser;

import java.sql.SQLException;

import org.apache.log4j.Logger;

public class CommonException extends BaseException {

    private static Logger logger = Logger.getLogger(CommonException.class);

    public CommonException() {
        super();
    }

    public CommonException(String _strErrCode) {
        super(Constants.EXCEPTION_COMMON, _strErrCode);
    }

    public CommonException(Throwable _cause) {
        // convertCode must be static because it runs while the super constructor's arguments are
        // evaluated.
        super(Constants.EXCEPTION_COMMON, convertCode(_cause), _cause);
    }

    public CommonException(String _strErrCode, Throwable _cause) {
        super(Constants.EXCEPTION_COMMON, _strErrCode, _cause);
    }

    private static String convertCode(Throwable _cause) {
        String strErrorCode = null;

        try {
            // Only SQLException and its subclasses get a code; any other cause leaves the code
            // null.
            if (_cause instanceof SQLException) {
                StringBuffer filename = new StringBuffer();
                // Resolves to "com/huawei/it/common/exception/config/CommonExceptionCode.xml".
                filename.append(Constants.EXCEPTION_RESOURCE_PATH).append('/').
                        append(Constants.EXCEPTION_COMMON).append("ExceptionCode").append(".xml");
                // The first 9 characters of the message are the lookup key. A shorter or null
                // message throws, is caught below, and the code stays null.
                String sourcecode = _cause.getLocalizedMessage().substring(0, 9);
                strErrorCode = (String) MapParser.getInstance()
                        .parseXML2Map(filename.toString(), "sourcecode", sourcecode,
                                Constants.ATTRIBUTE_NAME).get("code");
            }
        } catch (CommonException ex) {
            logger.error(ex);
        } catch (Exception ex) {
            logger.error(ex);
        }
        return strErrorCode;
    }
}
