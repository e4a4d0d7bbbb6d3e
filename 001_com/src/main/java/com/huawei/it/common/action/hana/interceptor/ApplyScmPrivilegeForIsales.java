/*
 * Runs after the action's data step and turns its "result" rows into permission service calls plus
 * a status string. Settings come from a dictionary entry named by the first input row's
 * dictionaryKey. Each row whose source_code is "ISALES" or "ISDP" gets one service call per
 * comma-separated rule name. "ISALES" rows call through ServiceCaller with the dictionary
 * settings, and "ISDP" rows call through ExecuteSaasHelper with runtimeMap. Each handled row adds
 * a batch-number/status/error entry, and the entries are serialized into the first input row
 * together with proc_module and proc_method.
 */
package com.huawei.it.common.action.hana.interceptor;

import com.huawei.it.common.action.hana.common.ServiceCaller;
import com.huawei.it.common.exception.ApplicationException;
import com.huawei.it.common.framework.action.dao.SQLInterceptor;
import com.huawei.it.common.framework.saas.ExecuteSaasHelper;
import com.huawei.it.common.framework.service.action.mapping.InOutputELParser;
import com.huawei.wpf.dictionary.GetDictionary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class ApplyScmPrivilegeForIsales  implements SQLInterceptor {
	public static final String status = "4";
	/**
	 * Written into a row's processing_status when any permission call for that row throws
	 * ApplicationException.
	 */
	public static final String errstatus = "5";
	static Logger logger = Logger.getLogger(ApplyScmPrivilegeForIsales.class);
	@Override
	public void methodBefore(Map actionMap, Map runtimeMap)
			throws ApplicationException {
			
	}
	@Override
	public String sql(String sql, Map actionMap, Map inputMap)
			throws ApplicationException {
		return sql;
	} 
	@SuppressWarnings("unchecked")
	@Override
	public void methodAfter(Map actionMap, Map runtimeMap) throws ApplicationException {
		logger.info("======DataIntercetor=====2015===methodAfter===runtimeMap= "+runtimeMap);
		
		// The action's "input" expression resolves to the runtimeMap key that holds the input
		// rows.
		String inputKey = InOutputELParser.getInOutputKey((String) actionMap.get("input"));
		List<Map> inputList = (List<Map>) runtimeMap.get(inputKey);
		Map inputMap = null;
		String token=null;
		String appID=null;
		String appName=null;
		String authURL=null;
		String smpURL=null;
		String env=null;
		// Only the first input row is used, and it is both read for the dictionary key and written
		// with the final result. With no input rows inputMap stays null.
		if(inputList!=null && inputList.size()>0)
		 inputMap = inputList.get(0);
		try {
			// Six settings are read from the same dictionary entry, passing runtimeMap and an
			// empty string to each lookup.
			String key = (String)inputMap.get("dictionaryKey");
		   String dicString=key;
		   token = GetDictionary.getDictionaryItem(dicString, "token", runtimeMap, "");  
		   appID = GetDictionary.getDictionaryItem(dicString, "appID", runtimeMap, ""); 
		   appName = GetDictionary.getDictionaryItem(dicString, "appName", runtimeMap, ""); 
		   authURL = GetDictionary.getDictionaryItem(dicString, "authURL", runtimeMap, "");  
		   smpURL = GetDictionary.getDictionaryItem(dicString, "smpURL", runtimeMap, ""); 
		   env = GetDictionary.getDictionaryItem(dicString, "env", runtimeMap, ""); 
           logger.info("======isalsePermissionApply====== "+appID+" =="+appName+" =="+authURL+" =="+smpURL);
         }catch (Exception e){
        	 // Any exception from the lookups, including a null inputMap, is only logged, so every
        	 // setting not yet read stays null and processing carries on.
        	 logger.info("======获取数据字典参数异常= "+e);
           }
      // When "result" is absent nothing further happens and inputMap is not written.
      Object DataObj = runtimeMap.get("result");
		logger.info("======DataObj=====2015===methodAfter===runtimeMap= "+DataObj);
      String processErrCode = null;
      String processErrorMsg= null;
          List failedBatchNOList = new ArrayList();
		if(DataObj!=null){
			List resultSet = (List) DataObj;
			// These three values are passed to ServiceCaller.call only in the "ISALES" branch. The
			// "ISDP" branch passes the same module and method as literals.
			String subServiceID = "";
			String module = "hana.orderVisibility.Common";
			String methodName = "getPermissionss";
			for(int i=0;i<resultSet.size();i++)
			{		
				Map rowMap = (Map) resultSet.get(i);
				// each row reports its own error code and message
				processErrCode = null; processErrorMsg = null;
				logger.info("======Result.get(i)=====2015===methodAfter===runtimeMap= "+rowMap+" ==="+i);
				String sourceCode = null;
				// A missing source_code counts as "". Rows with an empty or unrecognized code are
				// skipped and add no entry to the output.
				if(rowMap.get("source_code")==null){
					sourceCode = "";
				}else{
					 sourceCode = rowMap.get("source_code").toString();
				}
				if(!"".equals(sourceCode)){
					logger.info("===========2015===methodAfter===sourceCode= "+sourceCode);
					if( "ISALES".equals(sourceCode)){
						// user_id, rule_name, operate_type and processing_batch_number are read
						// with toString(), so a null in any of them throws NullPointerException
						// out of methodAfter.
						String userId = rowMap.get("user_id").toString(); 
						String roleName=null;
						if(rowMap.get("role_name")==null){
							roleName = "";
						}else{
							roleName = rowMap.get("role_name").toString();
						}
						String ruleName = rowMap.get("rule_name").toString();
						// For example, "A,B" gives ["A","B"], while "A" and "" each give a
						// one-element array.
						String[] ruleNamesplit = ruleName.split(",");
						// String concatenation turns a missing date into the text "null".
						String    startDate =""+rowMap.get("start_date");
						String    endDate ="" +rowMap.get("end_date");
						String operateType = rowMap.get("operate_type").toString();
						operateType = operateType.toLowerCase( ); 
						String processBatchNO= rowMap.get("processing_batch_number").toString();
						Object oCOde = rowMap.get("processing_error_code");
						Object oMsg =rowMap.get("processing_error_message");
						 if(oCOde!=null){
							  processErrCode =  oCOde.toString();
						   }
						 if(oMsg!=null){
							  processErrorMsg =  oMsg.toString();
						   }
						Map processingUserRole = new HashMap();
						processingUserRole.put("processing_batch_number", processBatchNO);
						processingUserRole.put("processing_error_code", processErrCode);
						processingUserRole.put("processing_error_message", processErrorMsg);
						// Status "4" is recorded for a handled row unless a permission call
						// fails, which records errstatus instead and logs the exception.
						processingUserRole.put("processing_status", "4"); 
						// One parameter map serves every call for the row, and only a13_rule_name
						// changes between calls.
						Map<String,Object> prmMap=new HashMap<String,Object>();	  
						prmMap.put("a13_user_id", userId);
						prmMap.put("a13_role_name", roleName);
						prmMap.put("a13_rule_name", ruleName);
						prmMap.put("a13_date_begin",startDate);
						prmMap.put("a13_date_end",endDate);
						prmMap.put("a13_operate_name",operateType);
						ServiceCaller caller = ServiceCaller.getInstance(authURL, smpURL);
						if(ruleNamesplit.length==1){
							// A single rule "A" is sent as "A_COUNTRY".
							prmMap.put("a13_rule_name", ruleNamesplit[0] + "_COUNTRY");
							try {
							   String resultXML = caller.call(appID, appName, token, subServiceID, env, module, methodName, prmMap);
							   logger.info("===========resultXML: "+resultXML); 
							}catch(ApplicationException e){
								processingUserRole.put("processing_status", errstatus);
								logger.info("======callservice=====exception= "+e);
							}
							
						}else{
							// For "A,B" the calls carry "A_COUNTRY" then "B_COUNTRY". A failure
							// does not stop the loop, and any one failure marks the whole row with
							// errstatus.
							for(int k=0;k<ruleNamesplit.length;k++){
								ruleName = ruleNamesplit[k];
								prmMap.put("a13_rule_name", ruleName + "_COUNTRY");
								try {
								   String resultXML = caller.call(appID, appName, token, subServiceID, env, module, methodName, prmMap);
								   logger.info("===========resultXML: "+resultXML); 
								}catch(ApplicationException e){
									processingUserRole.put("processing_status", errstatus);
									logger.info("======callservice=====exception= "+e);
								}
							}
						}
						// Every handled row is added here, whether its calls succeeded or not.
						failedBatchNOList .add(processingUserRole);
						logger.info("------failedBatchNOList----"+failedBatchNOList);
					}else if("ISDP".equals(sourceCode)){
                        String userId = rowMap.get("user_id").toString(); 
						String roleName=null;
						if(rowMap.get("role_name")!=null){
							roleName = rowMap.get("role_name").toString();
						}
						 String ruleName = rowMap.get("rule_name").toString();
						 String[] ruleNamesplit = ruleName.split(",");
						String  startDate =""+rowMap.get("start_date");
						String endDate ="" +rowMap.get("end_date");
						String operateType = rowMap.get("operate_type").toString();
						 operateType = operateType.toLowerCase( ); 
						String processBatchNO= rowMap.get("processing_batch_number").toString();
						Object oCOde = rowMap.get("processing_error_code");
						Object oMsg =rowMap.get("processing_error_message");
						 if(oCOde!=null){
							  processErrCode =  oCOde.toString();
						   }
						 if(oMsg!=null){
							  processErrorMsg =  oMsg.toString();
						   }
						Map processingUserRole = new HashMap();
						processingUserRole.put("processing_batch_number", processBatchNO);
						processingUserRole.put("processing_error_code", processErrCode);
						processingUserRole.put("processing_error_message", processErrorMsg);
						processingUserRole.put("processing_status", "4");
						List configList = null;
						Map prmMap=new HashMap();	  
						prmMap.put("a13_user_id", userId);
						prmMap.put("a13_rule_name", ruleName);
						prmMap.put("a13_date_begin",startDate);
						prmMap.put("a13_date_end",endDate);
						prmMap.put("a13_operate_name",operateType);
					    ServiceCaller caller = ServiceCaller.getInstance(authURL, smpURL);
					    if(ruleNamesplit.length==1){
					    	// A single rule "A" is sent with role "PCM_ISDP_A" and rule
					    	// "A_ENTITY_ID", replacing the row's role_name and rule_name.
					    	prmMap.put("a13_role_name", "PCM_ISDP_" + ruleNamesplit[0]);
					    	prmMap.put("a13_rule_name", ruleNamesplit[0] + "_ENTITY_ID");
							try {
								// configList is only assigned in this single-rule path and is used
								// only for logging.
								configList= ExecuteSaasHelper.executeTokenNoTransNoEncrypt("scmscmservicehanaservice","hana.orderVisibility.Common","getPermissionss",runtimeMap,prmMap);
								logger.info("====ISDP==callservice=====configList= "+configList); 
							}catch(ApplicationException e){
								processingUserRole.put("processing_status", errstatus);
								logger.info("====ISDP==callservice=====exception= "+e);
							}
							
						}else{
							// Same per-rule pattern as the single case: "A,B" gives calls for
							// PCM_ISDP_A/A_ENTITY_ID and then PCM_ISDP_B/B_ENTITY_ID.
							for(int k=0;k<ruleNamesplit.length;k++){
								ruleName = ruleNamesplit[k]; 
								prmMap.put("a13_role_name", "PCM_ISDP_" + ruleName);
								prmMap.put("a13_rule_name", ruleName + "_ENTITY_ID");
								try {
								   ExecuteSaasHelper.executeTokenNoTransNoEncrypt("scmscmservicehanaservice","hana.orderVisibility.Common","getPermissionss",runtimeMap,prmMap);
								}catch(ApplicationException e){
									processingUserRole.put("processing_status", errstatus);
									logger.info("======callservice=====exception= "+e);
								}
							}
					    }
					    failedBatchNOList .add(processingUserRole);
						logger.info("------failedBatchNOList----"+failedBatchNOList);
					}
				}
				
			}
			// Entries are joined as [batch,status,code,message] groups separated by commas. Null
			// error fields are concatenated as the text "null".
			StringBuffer sbtem= new StringBuffer();
			if(failedBatchNOList !=null && failedBatchNOList .size()>0){
				for(int j=0;j<failedBatchNOList.size();j++){
					Map failedBatch =  (Map)failedBatchNOList.get(j);
					if(j==0){
						// For example, batch 7 with no errors gives "[7,4,null,null]". Every later
						// entry is prefixed with a comma.
						sbtem= sbtem.append("[").append(failedBatch.get("processing_batch_number")).append(",").append(failedBatch.get("processing_status")).append(","+failedBatch.get("processing_error_code")).append(","+failedBatch.get("processing_error_message")).append("]");
					}else{
						sbtem.append(",[").append(failedBatch.get("processing_batch_number")).append(",").append(failedBatch.get("processing_status")).append(","+failedBatch.get("processing_error_code")).append(","+failedBatch.get("processing_error_message")).append("]");
					}
				} 
				
			}
			StringBuffer sbStr= new StringBuffer();
			sbStr.append("{");
			sbStr.append("result:");
			// Fixed wrapper text with empty update/delete/create lists and a single selected item
			// whose processing_table_type holds the entries.
			sbStr.append("{\"items2Update\":\"[]\",\"items2Delete\":\"[]\",\"items2Create\":\"[]\",\"items2Selected\":[{\"struceDesc_processing_table_type\":\"PUB_USER_REC_TYP\",\"arrayDesc_processing_table_type\":\"USER_ROLES_TYP\",\"processing_table_type\":");			
			// Two entries give processing_table_type:[[7,4,null,null],[8,5,E1,msg]] followed by
			// the closing brackets.
			sbStr.append("["+sbtem+"]}]}}");
			// With no input row the string is built but not stored anywhere.
			if(inputMap!=null){
			inputMap.put("gridElement_Privilege", sbStr.toString());
			inputMap.put("proc_module", "reatePrivilegeins");
			inputMap.put("proc_method", "reatePrivilegeinfos");
			}
		}
			
	}

}
