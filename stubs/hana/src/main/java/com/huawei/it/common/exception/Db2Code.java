package com.huawei.it.common.exception;

import com.ibm.db2.jcc.DB2Diagnosable;
import com.ibm.db2.jcc.DB2Sqlca;
import com.ibm.db2.jcc.am.SqlSyntaxErrorException;

import java.lang.reflect.Method;

import org.apache.log4j.Logger;

public class Db2Code {

	private static final Logger LOGGER = Logger.getLogger(Db2Code.class);

    public static String getDb2Code(Throwable _cause) {
        // Throws ClassCastException unless the cause implements DB2Diagnosable.
        DB2Diagnosable diagnosable = (DB2Diagnosable) _cause;
        DB2Sqlca sqlca = diagnosable.getSqlca();
        return sqlca.getSqlState();
    }

    public static String getDb2Code(String className, Throwable _cause) {
        String sourcecode;
        try {
            // An unknown class name throws here and ends in the "DB2" fallback.
            Class<?> exceptionClass = Class.forName(className);
            if (className.equals("com.ibm.db2.jcc.am.SqlSyntaxErrorException")) {
                SqlSyntaxErrorException exception = (SqlSyntaxErrorException) _cause;
                DB2Sqlca sqlca = exception.getSqlca();
                sourcecode = sqlca.getSqlState();
            } else if (className.endsWith("Exception")) {
                // Reflection lets any driver exception with a getSQLState() method supply its SQL
                // state.
                Method method = exceptionClass.getMethod("getSQLState", new Class[0]);
                Object returnObject = method.invoke(_cause, new Object[0]);
                sourcecode = (String) returnObject;
                LOGGER.info("geDb2Code sourcecode:" + sourcecode);
            } else {
                sourcecode = "DB2";
                LOGGER.info("geDb2Code sourcecode:" + sourcecode);
            }
        } catch (Exception e) {
        	LOGGER.error(e);
            LOGGER.info("error happen in Db2Code");
            sourcecode = "DB2";
        }
        return sourcecode;
    }

    public static void main(String[] args) {
        // With a null cause, every branch ends in the catch block, so this returns "DB2".
        getDb2Code("com.ibm.db2.jcc.am.SqlIntegrityConstraintViolationException", null);
    }
}
