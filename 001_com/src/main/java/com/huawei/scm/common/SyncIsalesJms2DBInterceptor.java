/*
 * Intercepts an SQL action and, after it runs, forwards the message body to a service through
 * ExecuteSaasHelper. methodAfter takes MESSAGEBODY from the first INFO record, replaces the
 * contents of the BO list with one map holding it under content, and passes runtimeMap to
 * logConfigDeliveryInfo2DB. methodBefore and sql only log, and sql returns the statement
 * unchanged.
 */
package com.huawei.scm.common;

import com.huawei.it.common.exception.ApplicationException;
import com.huawei.it.common.framework.action.dao.SQLInterceptor;
import com.huawei.it.common.framework.saas.ExecuteSaasHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * iSales与SCM接口JMS消息监听类
 */
public class SyncIsalesJms2DBInterceptor implements SQLInterceptor
{
    // 日志
    private static Logger logger = Logger.getLogger(SyncIsalesJms2DBInterceptor.class);
    
    public void methodAfter(Map actionMap, Map runtimeMap)
        throws ApplicationException
    {
        logger.info("========SyncISDJms2DBInterceptor===methodAfter====runtimeMap===="
            + runtimeMap.toString());
        logger.info("========SyncISDJms2DBInterceptor===methodAfter====actionMap===="
            + actionMap.toString());
        
        // The BO list is cleared and refilled in place rather than replaced, so runtimeMap still
        // holds it and carries the single content entry to the service.
        List<Map<String, Object>> inputList = (List<Map<String, Object>>)runtimeMap.get("BO");
        // INFO must be a non-empty list of maps; a missing MESSAGEBODY becomes the text "null"
        // through String.valueOf.
        String content = String.valueOf(((Map)((List)runtimeMap.get("INFO")).get(0)).get("MESSAGEBODY"));
        logger.info("========SyncISDJms2DBInterceptor content:" + content);
        Map<String, Object> contentMap = new HashMap<String, Object>();
        contentMap.put("content", content);
        inputList.clear();
        inputList.add(contentMap);
        logConfigDeliveryInfo2DB(inputList, runtimeMap);
        
    }
    
    public void methodBefore(Map actionMap, Map runtimeMap)
        throws ApplicationException
    {
        logger.info("========SyncISDJms2DBInterceptor===methodBefore====runtimeMap===="
            + runtimeMap.toString());
        logger.info("========SyncISDJms2DBInterceptor===methodBefore====actionMap===="
            + actionMap.toString());
        
    }
    
    public String sql(String sql, Map actionMap, Map inputMap)
        throws ApplicationException
    {
        logger.info("========SyncISDJms2DBInterceptor===sql====sql====" + sql);
        return sql;
    }
    
    /**
     * The service receives runtimeMap; inputList is only logged.
     */
    private void logConfigDeliveryInfo2DB(List<Map<String, Object>> inputList, Map runtimeMap)
    {
        logger.info("====Entrance the logConfigDeliveryInfo2DB method.==inputList==" + inputList);
        logger.info("====Entrance the logConfigDeliveryInfo2DB method.==runtimeMap==" + runtimeMap);
        try
        {
            ExecuteSaasHelper.executeTokenNoTransNoEncrypt(ISales2SCMConstants.ADDRESS_ALIAS,
                ISales2SCMConstants.LOG_CONFIG_DELIVERY_INFO_MODULE,
                ISales2SCMConstants.LOG_CONFIG_DELIVERY_INFO_METHOD,
                runtimeMap);
        }
        catch (ApplicationException e)
        {
            // A failing call is printed and not rethrown, so methodAfter still completes normally.
            e.printStackTrace();
        }
        logger.info("====Entrance the logConfigDeliveryInfo2DB method.====" + inputList);
    }
}
