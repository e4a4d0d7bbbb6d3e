/*
 * Action bean that stamps one processing batch number onto every row of runtimeMap's BO list. It
 * first calls a remote service through ExecuteSaasHelper with the whole runtimeMap and reads the
 * number from the first result row. It then writes that value into each row in place, so the
 * caller sees the change through runtimeMap, and it returns null. main only prints a sample map
 * and list.
 */
package com.huawei.scm.jms;

import com.huawei.it.common.exception.ApplicationException;
import com.huawei.it.common.framework.action.ActionBeanInterface;
import com.huawei.it.common.framework.saas.ExecuteSaasHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class TestISD2SCMInterceptor implements ActionBeanInterface
{
    private static final Logger LOGGER = Logger.getLogger(TestISD2SCMInterceptor.class);
    @Override
    public List execute(Map actionMap, Map runtimeMap)
        throws ApplicationException
    {
        LOGGER.info("========TestISD2SCMInterceptor===methodBefore====runtimeMap====" + runtimeMap.toString());
        LOGGER.info("========TestISD2SCMInterceptor===methodBefore====actionMap====" + actionMap.toString());
        // runtimeMap must hold a List of Map rows under BO; a missing entry makes the size call
        // below throw NullPointerException.
        List inputList = (List) runtimeMap.get("BO");
        LOGGER.info("========TestISD2SCMInterceptor===inputList==" + inputList.size());
        Map map;
        
        // Fetched once before the loop, so every row gets the same value, or the empty string when
        // the service call fails.
        String processingBatchNumber = queryProcessingBatchNumber(actionMap, runtimeMap);
        
        LOGGER.info("========TestISD2SCMInterceptor===processingBatchNumber==" + processingBatchNumber);
        for (Iterator itr = inputList.iterator(); itr.hasNext();) {
            map = (Map)itr.next();
            LOGGER.info("========TestISD2SCMInterceptor===map==" + map);
            map.put("PROCESSING_BATCH_NUMBER", processingBatchNumber);
            LOGGER.info("========TestISD2SCMInterceptor===map1==" + map);
        }
        
        LOGGER.info("========TestISD2SCMInterceptor===methodBefore====inputList====" + inputList);
        LOGGER.info("========Ready to leave TestISD2SCMInterceptor===methodBefore====actionMap====" + runtimeMap.toString());
        return null;
    }
    
    /**
     * Takes processing_batch_number from the first row of the service result; an
     * ApplicationException leaves "", but an empty result list makes get(0) throw
     * IndexOutOfBoundsException, which is not caught.
     */
    private String queryProcessingBatchNumber(Map actionMap, Map runtimeMap) {
        List resultBatchNumberList;
        String batchNumber = "";
        try {
            resultBatchNumberList = ExecuteSaasHelper.executeTokenNoTransNoEncrypt("scmscmserviceissservice",
                                                                                   "iss.config.isd2scm",
                                                                                   "synDeliveryInfo",
                                                                                   runtimeMap);
            LOGGER.info("resultBatchNumberList size:" + resultBatchNumberList.size()
                        + ",resultBatchNumberList:" + resultBatchNumberList);
            
            batchNumber = (String)((Map)resultBatchNumberList.get(0)).get("processing_batch_number");
            
        } catch (ApplicationException e) {
            e.printStackTrace();
        }
        LOGGER.info("Ready to leave queryProcessingBatchNumber batchNumber:" + batchNumber);
        return batchNumber;
    }
    
    /**
     * Builds one two-entry map in a list and prints both the list and the map.
     */
    public static void main(String[] args) {
        List<Map<String ,Object>> list = new ArrayList<Map<String ,Object>>();
        Map<String ,Object> map = new HashMap<String ,Object>();
        map.put("a1", "AAAAA");
        map.put("a2", "BBBB");
        list.add(map);
        System.out.println(list.toString());
        System.out.println(map.toString());
    }
}
