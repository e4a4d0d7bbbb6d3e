/*
 * After the action runs, collects the user_id of every output row into one "|"-separated string
 * and sends it, with created_by "-1", to the fnd.user updateUserBatch service through
 * ExecuteSaasHelper. When the output list is empty no call is made; methodBefore does nothing and
 * sql returns the statement unchanged.
 */
package com.huawei.it.common.action.hana.interceptor;

import com.huawei.it.common.exception.ApplicationException;
import com.huawei.it.common.framework.action.dao.SQLInterceptor;
import com.huawei.it.common.framework.saas.ExecuteSaasHelper;
import com.huawei.it.common.framework.service.action.mapping.InOutputELParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class UpdateuserIdtoSCM implements SQLInterceptor {

	static Logger logger = Logger.getLogger(UpdateuserIdtoSCM.class);

	public UpdateuserIdtoSCM() {
	}
	@Override
	public void methodBefore(Map actionMap, Map runtimeMap)
			throws ApplicationException {
	}

	@Override
	public String sql(String sql, Map actionMap, Map runtimeMap)
			throws ApplicationException {
		return sql;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void methodAfter(Map actionMap, Map runtimeMap) throws ApplicationException {
		// Both lists are looked up in runtimeMap under the keys resolved from the action's "input"
		// and "output" expressions. A null list throws NullPointerException further down.
		List<Map> inputList = (List<Map>) runtimeMap.get(InOutputELParser.getInOutputKey((String) actionMap.get("input")));
		List<Map> outputList = (List<Map>) runtimeMap.get(InOutputELParser.getInOutputKey((String) actionMap.get("output")));
		logger.info("========UpdateuserIdtoSCM==========runtimeMap="+runtimeMap);
		logger.info("========UpdateuserIdtoSCM==========outputList="+outputList);
		Map temMap = new HashMap();	    
		Map map = inputList.get(0); 
	     StringBuffer userb= new StringBuffer();
	    if(!outputList.isEmpty()){
		 // For example, users u1, u2 and u3 give "u1|u2|u3". A missing user_id is appended as the
		 // text "null".
		 for(int i=0;i<outputList.size();i++){
		        if(i==0){
		        	userb.append(outputList.get(i).get("user_id"));
		        }else{
		        	userb.append("|").append(outputList.get(i).get("user_id"));
		        }
	     }
		logger.info("========UpdateuserIdtoSCM==========userb="+userb);    
		// The StringBuffer object itself is stored, not a String built from it.
		temMap.put("w3_account", userb);
		temMap.put("created_by", "-1"); 
		// Runs with the caller's runtimeMap. The returned list is only logged.
		List configList = ExecuteSaasHelper.executeTokenNoTransNoEncrypt("scmscmservicefndservice", "fnd.user", "updateUserBatch", runtimeMap, temMap);
		logger.info("========UpdateuserIdtoSCM==========configList="+configList); 
	    }
	}
}
