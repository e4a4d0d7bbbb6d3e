/*
 * Action bean that forwards runtimeMap to the remote synDeliveryInfo operation through
 * ExecuteSaasHelper, logs the returned list and returns null. Unlike the interceptor, it does not
 * catch ApplicationException from the call, so the exception propagates to the caller.
 */
package com.huawei.scm.syncDeliveryInfo;

import com.huawei.it.common.exception.ApplicationException;
import com.huawei.it.common.framework.action.ActionBeanInterface;
import com.huawei.it.common.framework.saas.ExecuteSaasHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class SyncDeliveryInfoAction implements ActionBeanInterface {

    private static final Logger logger = Logger.getLogger(SyncDeliveryInfoAction.class);
    
    @Override
    public List execute(Map actionMap, Map runtimeMap)
        throws ApplicationException
    {
        logger.info("Entrance the method SyncDeliveryInfoAction execute(Map actionMap, Map runtimeMap). ");
        logger.info("The execute param actionMap :" + actionMap.toString());
        logger.info("The execute param runtimeMap :" + runtimeMap.toString());
        List resultList = new ArrayList();
        
        // The service answer is only logged; neither it nor any change to runtimeMap is returned.
        List diagnosisMsg = ExecuteSaasHelper.executeTokenNoTransNoEncrypt("scmscmserviceissservice",
                                                                           "iss.config.isd2scm",
                                                                           "synDeliveryInfo",
                                                                           runtimeMap);
        logger.info("diagnosisMsg:" + diagnosisMsg);
        
        logger.info("Ready to leave the method SyncDeliveryInfoAction execute(Map actionMap, Map runtimeMap). ");
        return null;
    }
    
}
