package com.huawei.it.common.exception;

import com.huawei.it.common.xml.MapParser;

import java.sql.SQLException;

import org.apache.log4j.Logger;

public class DominoNotesException extends BaseException {

  private static Logger logger = Logger.getLogger(DominoNotesException.class);

  public DominoNotesException() {
    super();
  }

  public DominoNotesException(String _strErrCode) {
    super(Constants.EXCEPTION_DOMINONOTES, _strErrCode);
  }

  public DominoNotesException(Throwable _cause) {
    super(Constants.EXCEPTION_DOMINONOTES, convertCode(_cause), _cause);
  }

  public DominoNotesException(String _strErrCode, Throwable _cause) {
    super(Constants.EXCEPTION_DOMINONOTES, _strErrCode, _cause);
  }

  private static String convertCode(Throwable _cause) {
    String strErrorCode = null;

    try {
      // As in CommonException, only SQLException causes are mapped, and other causes leave the
      // code null.
      if (_cause instanceof SQLException) {
        // Resolves to "com/huawei/it/common/exception/config/DominoNotesExceptionCode.xml".
        String filename = Constants.EXCEPTION_RESOURCE_PATH + "/" + Constants.EXCEPTION_DOMINONOTES 
                          + "ExceptionCode" + ".xml";
        // A message shorter than 9 characters, or a null one, throws; the exception is logged and
        // null is returned.
        String sourcecode = _cause.getLocalizedMessage().substring(0, 9);
        
        strErrorCode = (String) MapParser.getInstance().parseXML2Map(
            filename, "sourcecode", sourcecode, Constants.ATTRIBUTE_NAME).get("code");
      }
    } catch (CommonException ex) {
      logger.error(ex);
    } catch (Exception ex) {
      logger.error(ex);
    }

    return strErrorCode;
  }
}
