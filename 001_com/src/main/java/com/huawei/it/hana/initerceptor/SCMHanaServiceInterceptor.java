/*
 * Runs after the inherited post-processing, calls a remote service with the first BO record as its
 * parameters and stores the returned grid in the first entry of the runtime "result" list.
 * initEnvArgs reads connection settings such as appID, token and the two URLs from that same BO
 * record and replaces missing ones with empty strings. string2List parses the reply XML with
 * ParseXML, and the grid text is taken from the first BO entry of the first parsed map. A failure
 * during the call or the parsing is logged and replaced by a JSON page with zero rows, so a failed
 * call still leaves a grid entry.
 */
package com.huawei.it.hana.initerceptor;

import com.huawei.it.common.action.hana.common.ServiceCaller;
import com.huawei.it.common.action.interceptor.NewGridJsonConveInterceptor;
import com.huawei.it.common.exception.ApplicationException;

import java.io.CharArrayReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.log4j.Logger;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class SCMHanaServiceInterceptor extends NewGridJsonConveInterceptor {

	private Logger log = Logger.getLogger(SCMHanaServiceInterceptor.class);
	private static final String RESULT = "result";
	private static final String BO = "BO";
	
	public void methodAfter(Map actionMap, Map runtimeMap) throws ApplicationException {
		super.methodAfter(actionMap, runtimeMap);
		// processDFData runs after the superclass and replaces the runtime "result" list with a
		// list holding only its first entry.
		processDFData(actionMap, runtimeMap);
	}

	public void methodBefore(Map actionMap, Map runtimeMap) throws ApplicationException {
		super.methodBefore(actionMap, runtimeMap);
		
	}
	
	public String sql(String sql, Map actionMap, Map inputMap) throws ApplicationException {
		return super.sql(sql, actionMap, inputMap);
	}

	/**
	 * call DF service and put its grid result into the runtime map
	 * @param actionMap
	 * @param runtimeMap
	 */
	private void processDFData(Map actionMap, Map runtimeMap) {
		//1, to get the arguments 
		Map<String,String> envMap = initEnvArgs(actionMap, runtimeMap);
		String subServiceID = envMap.get("subServiceID");
		String mainmodule = envMap.get("mainmodule");
		String mainmethodName = envMap.get("mainmethodName");
		String resultStr = "";
		
		String token = envMap.get("token");
		String appID = envMap.get("appID");
		String appName = envMap.get("appName");
		String authURL = envMap.get("authURL");
		String smpURL = envMap.get("smpURL");
		String env = envMap.get("env");
		
		List bOList = (List) runtimeMap.get(BO);
		Map bOMap = (Map)bOList.get(0);
		// prmMap is the BO record itself, so replacing nulls below also changes the record that
		// later steps of the request see.
		Map prmMap = bOMap;
		// Concatenation turns a missing serviceModule into "null", so the lookup below then reads
		// "gridElement_null".
		final String serviceModule = ""+bOMap.get("serviceModule");
				
		//2, only invoke the DF interface
		ServiceCaller caller = ServiceCaller.getInstance(authURL, smpURL);
		
	    try {
    		Set set = prmMap.keySet();
		    Iterator it = set.iterator();
		    while(it.hasNext()) {
		    	String key = "" + it.next();
		    	Object value = prmMap.get(key);
		    	if(value==null){
		    		// Null parameters are sent as empty strings.
		    		prmMap.put(key, "");
		    	}
		    }	    	   
		    
		    log.info("appID:" + appID + " appName:" + appName + " env:" + env + " mainmodule:" + mainmodule + " mainmethodName:" + mainmethodName + " prmMap:" + prmMap.keySet() );
		    
		    
			String resultXML = caller.call(appID, appName, token, subServiceID, env, mainmodule, mainmethodName, prmMap);
			List<HashMap<String,Object>> list = this.string2List(resultXML, false);
			// An empty reply parses to an empty list, so get(0) throws and the catch below leaves
			// resultStr empty.
			Map<String, Object> firstMap = list.get(0);
			List<Map<String,Object>> boList = (List<Map<String,Object>>)firstMap.get(BO);
			Map<String,Object> gridMap = boList.get(0);
			// The grid is looked up under "gridElement_" plus serviceModule: for serviceModule
			// "orders" the key is "gridElement_orders".
			Object gridObj = gridMap.get("gridElement_"+serviceModule);
			resultStr = gridObj == null ? "" : ""+gridObj;
						
		} catch(ApplicationException e) {
			log.error(e.getMessage());
		} catch (Exception e) {
			log.error(e.getMessage());
		}
		//3, replace the result json in runtime map
		List result = (List) runtimeMap.get(RESULT);
		Map firstMap = (Map) result.get(0);
		List resultList = new ArrayList();
		// Default grid JSON is page 1 with a page size of 20, totalRows 0 and an empty result
		// array, used whenever no grid text came back.
		String tempResultStr = "{\"pageVO\":{\"startIndex\":1,\"totalPages\":0,\"pageSize\":20,\"endIndex\":20,\"totalRows\":0,\"curPage\":1},\"result\":[]}";
		if(resultStr==null || "".equals(resultStr)){
			resultStr = tempResultStr;
		}
		// The grid is stored under the action's "module" entry, which can differ from the
		// serviceModule used to read it.
		firstMap.put("gridElement_"+actionMap.get("module"), resultStr);
		resultList.add(firstMap);
		// The new list holds only the first entry, so any further entries of the old result list
		// are not carried over.
		runtimeMap.put(RESULT, resultList);
		this.log.info("process the result Begin-----end");
	}
	
	/**
	 * to init the service envorinment arguments
	 * @param actionMap
	 * @param runtimeMap
	 * @return the map of arguments
	 */
	private Map<String,String> initEnvArgs(Map actionMap, Map runtimeMap){
		Map<String,String> resultMap = new HashMap<String,String>();
		List bOList = (List) runtimeMap.get(BO);
		Map bOMap = (Map)bOList.get(0);
		
		//2, to get the arguments 
		String subServiceID="";
		// Each of the nine settings is read from the first BO record and becomes "" when absent; a
		// value that is not a string is converted through its toString.
		if(bOMap.get("subServiceID")==null){
			subServiceID="";
		}else{
			subServiceID = ""+bOMap.get("subServiceID");
		}	
		String mainmodule="";
		if(bOMap.get("mainmodule")==null){
			mainmodule="";
		}else{
			mainmodule = ""+bOMap.get("mainmodule");
		}
		String mainmethodName="";
		if(bOMap.get("mainmethodName")==null){
			mainmethodName="";
		}else{
			mainmethodName = ""+bOMap.get("mainmethodName");
		}
		
		
		String token="";
		if(bOMap.get("token")==null){
			token="";
		}else{
			token = ""+bOMap.get("token");
		}	
		
		String appID="";
		if(bOMap.get("appID")==null){
			appID="";
		}else{
			appID = ""+bOMap.get("appID");
		}
		
		String appName="";
		if(bOMap.get("appName")==null){
			appName="";
		}else{
			appName = ""+bOMap.get("appName");
		}
		
		String authURL="";
		if(bOMap.get("authURL")==null){
			authURL="";
		}else{
			authURL = ""+bOMap.get("authURL");
		}
		
		String smpURL="";
		if(bOMap.get("smpURL")==null){
			smpURL="";
		}else{
			smpURL = ""+bOMap.get("smpURL");
		}
		
		String env="";
		if(bOMap.get("env")==null){
			env="";
		}else{
			env = ""+bOMap.get("env");
		}
		
		
		resultMap.put("subServiceID", subServiceID);
		resultMap.put("mainmodule", mainmodule);
		resultMap.put("mainmethodName", mainmethodName);
		resultMap.put("token", token);
		resultMap.put("appID", appID);
		resultMap.put("appName", appName);
		resultMap.put("authURL", authURL);
		resultMap.put("smpURL", smpURL);
		resultMap.put("env", env);
		return resultMap;
	}
	
	/**
	 * string to list
	 * 
	 * @param msgStr
	 * @param xmlConversion
	 * @return
	 */
	private List<HashMap<String,Object>> string2List(String msgStr,boolean xmlConversion) throws Exception{
		
		List rsMapArr;
		// A null or empty reply yields an immutable empty list without any parsing.
		if(msgStr == null || msgStr.length() == 0) {
			rsMapArr = Collections.emptyList();
		} else {
			try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities from the service response
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser parser  = factory.newSAXParser();
			XMLReader reader  = parser.getXMLReader(); 
			ParseXML handler  = new ParseXML(); 
			// processDFData passes false, so values keep the text exactly as the parser decoded
			// it.
			handler.setXmlConversion(xmlConversion);
			reader.setContentHandler(handler);
			// The reply is read from memory as characters, so its encoding declaration plays no
			// part in decoding.
			CharArrayReader charReader = new CharArrayReader(msgStr.toCharArray());

			InputSource inputSource = new InputSource(charReader);		
			reader.parse(inputSource); 
			// A new handler for each call keeps results from earlier replies out of this list.
			rsMapArr = handler.getHashMapArrayResult();
			} catch(Exception e) {
				throw e;
			}
		}
		return rsMapArr;
	}

		
}
