/*
 * SQL interceptor that only logs. Before and after the action it writes out both maps, and in sql
 * it logs the statement and returns it, so it never changes the query or the data.
 */
package com.huawei.scm.common;

import com.huawei.it.common.exception.ApplicationException;
import com.huawei.it.common.framework.action.dao.SQLInterceptor;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * iSales与SCM接口JMS消息监听类
 */
public class ConfigJms2WpfInterceptor implements SQLInterceptor
{
    // 日志
    private static Logger logger = Logger.getLogger(ConfigJms2WpfInterceptor.class);
    
    private List inputList = null;
    
    public void methodAfter(Map actionMap, Map runtimeMap)
        throws ApplicationException
    {
        // toString is called directly, so a null actionMap or runtimeMap throws
        // NullPointerException here and in methodBefore.
        logger.info("========ConfigJms2WpfInterceptor===methodAfter====runtimeMap===="
            + runtimeMap.toString());
        logger.info("========ConfigJms2WpfInterceptor===methodAfter====actionMap===="
            + actionMap.toString());
    }
    
    public void methodBefore(Map actionMap, Map runtimeMap)
        throws ApplicationException
    {
        logger.info("========ConfigJms2WpfInterceptor===methodBefore====runtimeMap===="
            + runtimeMap.toString());
        logger.info("========ConfigJms2WpfInterceptor===methodBefore====actionMap===="
            + actionMap.toString());
        
    }
    
    public String sql(String sql, Map actionMap, Map inputMap)
        throws ApplicationException
    {
        logger.info("========ConfigJms2WpfInterceptor===sql====sql====" + sql);
        
        // Returning the input unchanged leaves the executed SQL as it was.
        return sql;
    }
}
