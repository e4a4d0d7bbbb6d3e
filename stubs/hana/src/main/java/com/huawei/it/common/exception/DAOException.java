package com.huawei.it.common.exception;

import com.huawei.it.common.xml.MapParser;

import org.apache.log4j.Logger;

public class DAOException extends BaseException {
    private static final long serialVersionUID = 1L;
    private static final Logger LOGGER = Logger.getLogger(DAOException.class);

    public DAOException() {
        super();
    }

    public DAOException(String _strErrCode) {
        super(Constants.EXCEPTION_DAO, _strErrCode);
    }

    public DAOException(Throwable _cause) {
        super(Constants.EXCEPTION_DAO, convertCode(_cause), _cause);
    }

    public DAOException(String _strErrCode, Throwable _cause) {
        super(Constants.EXCEPTION_DAO, _strErrCode, _cause);
    }

    private static String convertCode(Throwable _cause) {
        String strErrorCode = "";
        try {
            String _causeName = _cause.getClass().getName();
            LOGGER.info("_cause name:" + _causeName);
            String sourcecode;
            // Names are compared exactly, ignoring case, so subclasses of these types fall through
            // to later branches.
            if (_causeName.equalsIgnoreCase("com.ibm.db2.jcc.DB2Diagnosable")) {
                sourcecode = Db2Code.getDb2Code(_cause);
            } else if (_causeName.equalsIgnoreCase("java.sql.SQLException") || _causeName.equalsIgnoreCase("java.sql.SQLSyntaxErrorException")) {
                sourcecode = _cause.getLocalizedMessage().substring(0, 9);
            } else if (_causeName.equalsIgnoreCase("COM.ibm.db2.jdbc.DB2Exception")) {
                LOGGER.info("DB2Exception");
                sourcecode = "DB2";
            } else if (_causeName.equalsIgnoreCase("oracle.jdbc.driver.OracleSQLException")) {
                LOGGER.info("OracleSQLException:" + _cause.getLocalizedMessage());
                sourcecode = "Oracle";
            } else if (_causeName.indexOf("db2") >= 0) {
                LOGGER.info("include db2");
                sourcecode = Db2Code.getDb2Code(_causeName, _cause);
            } else {
                sourcecode = "Database";
            }
            StringBuffer filename = new StringBuffer();
            // Resolves to "com/huawei/it/common/exception/config/DAOExceptionCode.xml".
            filename.append(Constants.EXCEPTION_RESOURCE_PATH).append('/').append(Constants.EXCEPTION_DAO).append("ExceptionCode").append(".xml");
            strErrorCode = (String) MapParser.getInstance().parseXML2Map(filename.toString(), "sourcecode", sourcecode, Constants.ATTRIBUTE_NAME).get("code");
            LOGGER.info("strErrorCode:::::::::::::::::::::::" + strErrorCode);
        } catch (CommonException ce) {
            LOGGER.error(ce);
            // Any failure to derive the code, including a short message or a missing entry, falls
            // back to "S0000000" rather than null.
            strErrorCode = "S0000000";
        } catch (Exception ex) {
            LOGGER.error(ex);
            strErrorCode = "S0000000";
        } 
        return strErrorCode;
    }
}
