/*
 * Before the action runs, replaces every null value in the first row of runtimeMap's "BO" list
 * with an empty string, then logs both maps. methodAfter does nothing and sql returns the
 * statement unchanged.
 */
package com.huawei.it.common.action.hana.interceptor;

import com.huawei.it.common.exception.ApplicationException;
import com.huawei.it.common.framework.action.dao.SQLInterceptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

@SuppressWarnings({ "unchecked" })
public class ReplaceNullInterceptor implements SQLInterceptor {

	static Logger logger = Logger.getLogger(ReplaceNullInterceptor.class);
	
	@Override
	public void methodBefore(Map actionMap, Map runtimeMap)
			throws ApplicationException {
		// The nulls are replaced before the logging call, so the logged runtimeMap already shows
		// the filled row.
		replaceInputMap(actionMap, runtimeMap);
		replaceCurrentPage(actionMap,runtimeMap);
	}

	@Override
	public void methodAfter(Map actionMap, Map runtimeMap)
			throws ApplicationException {

	}

	@Override
	public String sql(String sql, Map actionMap, Map inputMap)
			throws ApplicationException {
		return sql;
	}
	
	// Only logs actionMap and runtimeMap and changes neither.
	public void replaceCurrentPage(Map actionMap, Map runtimeMap) {
		logger.info("======ReplaceInputMapInterceptor========replaceCurrentPage===actionMap==== "+actionMap);
		logger.info("======ReplaceInputMapInterceptor========replaceCurrentPage===runtimeMap==== "+runtimeMap);
	}
	
	// The first row is edited in place. For example, {a=null, b=1} becomes {a=, b=1}. Other rows
	// are not touched.
	@SuppressWarnings({ "rawtypes" })
	public void replaceInputMap(Map actionMap, Map runtimeMap)
			throws ApplicationException {
		
		// A missing "BO" entry leaves everything untouched. An empty list makes get(0) throw
		// IndexOutOfBoundsException.
		List boList = (List) runtimeMap.get("BO");
		
		logger.info("======ReplaceInputMapInterceptor========replaceInputMap===methodBeforeBOList==== "+boList);
		if(null != boList){
			Map boMap = (Map) boList.get(0);
			logger.info("======ReplaceInputMapInterceptor========replaceInputMap===methodBeforeBOMap==== "+boMap);
			Set<String> keys = null;
			if(null != boMap){
				keys = boMap.keySet();
			}
		
			// Null-valued keys are gathered first and written in a separate loop, so the key set
			// is not walked while values are being put.
			List keyList = null;
			if(null != keys){
				keyList = new ArrayList();
				for(String key:keys){
					if(null == boMap.get(key)){
						keyList.add(key);
					}
				}
			}
			
			if(null != keyList){
			
				for(int i = 0; i< keyList.size();i++){
					boMap.put(keyList.get(i), "");
				}
				
				// The same row object is put back in the first position, so the row order is kept.
				boList.set(0, boMap);
				runtimeMap.put("BO", boList);
				logger.info("======ReplaceInputMapInterceptor========replaceInputMap===methodAfterBOList==== "+boList);
				logger.info("======ReplaceInputMapInterceptor========replaceInputMap===methodAfterBOMap==== "+boMap);
			}
		}
	}
}
