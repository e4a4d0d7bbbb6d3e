/*
 * Fetches every page of a remote grid query and turns the rows into one JSON export payload, which
 * replaces the action's output after it runs. methodAfter uses only the first input row, and only
 * when the action's output list is non-empty it calls getSOPResult to gather the rows. Each row
 * becomes an instance of a class that is generated and compiled at runtime from the first row's
 * keys. The instance list is converted by WebServiceCallUtil and serialized. At the end the output
 * key holds a list with one map of wpfWSResult and wpfWSERR, or an empty list when there was no
 * output.
 */
package com.huawei.it.common.action.hana.interceptor;

import com.huawei.it.common.exception.ApplicationException;
import com.huawei.it.common.framework.action.dao.SQLInterceptor;
import com.huawei.it.common.framework.json.JSONUtils;
import com.huawei.it.common.framework.saas.ExecuteSaasHelper;
import com.huawei.it.common.framework.service.action.mapping.InOutputELParser;
import com.huawei.it.iexcel.exp.webservice.util.ComJsonUtil;
import com.huawei.it.iexcel.exp.webservice.util.WebServiceCallUtil;
import com.huawei.it.iexcel.exp.webservice.vo.QueryResultVO;
import com.huawei.it.sop.export.service.impl.IexcelErrorVo;
import com.sun.tools.javac.Main;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.lang.model.SourceVersion;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.log4j.Logger;

public class WebserviceExprot implements SQLInterceptor{
	
	/**
	 * Prefix for the generated class names; a dashless random UUID is appended so each export
	 * compiles a class with a new name.
	 */
	public static final String CLASS_NAME = "hanaObj";

	private static Logger logger = Logger.getLogger(WebserviceExprot.class);
	
	@Override
	public void methodBefore(Map actionMap, Map runtimeMap) throws ApplicationException {
		
	}

	@Override
	public String sql(String sql, Map actionMap, Map inputMap) throws ApplicationException {
		return sql;
	}
	
	@Override
	public void methodAfter(Map actionMap, Map runtimeMap) throws ApplicationException {
		
		// Stays empty when the output list is missing or empty, so the output key then ends up
		// holding an empty list.
		List newOutputList = new ArrayList();
		Map newOutputMap = null;
		
		try {
			
			String inputKey = InOutputELParser.getInOutputKey((String)actionMap.get("input"));
			List<Map> inputList = (List<Map>) runtimeMap.get(inputKey);
			Map inputMap = null;
			// If there are no input rows, inputMap stays null, getSOPResult throws a
			// NullPointerException, and the catch below turns it into an SCM001 entry.
			if( inputList != null && inputList.size() > 0 ){
				inputMap = inputList.get(0);
			}
			
			String outputKey = InOutputELParser.getInOutputKey((String)actionMap.get("output"));
			
			List outPutList = (List) runtimeMap.get(outputKey);
			
			if(outPutList != null && !outPutList.isEmpty()){

				List<Map<String, String>> arrlist = getSOPResult(runtimeMap, inputMap);
				logger.info("======WebserviceExprot========methodAfter===jsonStr= "+arrlist.size());

				//验证返回结果是否为空
				newOutputMap = validateIsEmpty(arrlist);
							
				// A null result from validateIsEmpty means rows were found; otherwise the SCM002
				// map is the output.
				if(newOutputMap == null){
					WebserviceExprot export = new WebserviceExprot();
					Map<String,String> classMap = new HashMap<String, String>();
					// classMap carries the generated class name from row 0 to later rows;
					// clearFlag is true only for the last row, so the generated files are deleted
					// after the final instance is built.
					boolean clearFlag = false;
					List<Object> objectList = new ArrayList<Object>();
					for(int i=0;i<arrlist.size();i++){
						if(i==arrlist.size()-1){
							clearFlag=true;
						}
						export.tranMapToJavaBean(arrlist.get(i), classMap, objectList,i,clearFlag);
					}
					logger.info("======tranMapToJavaBean===objectList= "+objectList.size());
					WebServiceCallUtil callUtil = new WebServiceCallUtil();
					QueryResultVO iexcelResultVo = callUtil.converterList(objectList);

					String iexcelFormatStr = ComJsonUtil.objectToJson(iexcelResultVo);
					logger.info("======WebserviceExprot========methodAfter===iexcelFormatStr= "+iexcelFormatStr);

					newOutputMap = new HashMap();
					newOutputMap.put("wpfWSResult", iexcelFormatStr);
					// An empty wpfWSERR marks success; the error paths set wpfWSResult to empty
					// instead.
					newOutputMap.put("wpfWSERR", "");
				}
	              
				newOutputList.add(newOutputMap);
				logger.info("======WebserviceExprot========methodAfter===newOutputList= "+newOutputList);
			}
			
		} catch (Exception e) {
			// Any failure, such as a bad page size, a service error or a wrapped reflection or
			// compile error, becomes a single SCM001 entry carrying the exception text. If
			// serializing the error fails, wpfWSERR stays empty.
			IexcelErrorVo errorVo = new IexcelErrorVo();
			errorVo.setErrorCode("SCM001");
			errorVo.setDescription(e.toString());
			String  errorMessage = "";
			try {
				errorMessage = ComJsonUtil.objectToJson(errorVo);
			} catch (IOException e1) {
				e1.printStackTrace();
				logger.info("======WebserviceExprot========methodAfter===Exception= "+e.getMessage());
			}
			Map errorMap = new HashMap();
			errorMap.put("wpfWSResult", "");
			errorMap.put("wpfWSERR", errorMessage);
			
			newOutputList.add(errorMap);
			
			logger.info("======WebserviceExprot========methodAfter===Exception= "+e.getMessage());
			
		}
		runtimeMap.put(InOutputELParser.getInOutputKey((String)actionMap.get("output")), newOutputList);
	}

	/**
	 * On count 0 it writes the source of a class with a public String field, a setter and a getter
	 * for each key, compiles it with javac and stores the file and class names in classMap. Later
	 * calls reuse that name, so every row must have the first row's keys or the setter lookup
	 * throws. Each call loads the class, creates an instance, sets every key through its setter
	 * and appends the instance to list.
	 */
	public void tranMapToJavaBean(Map<?, ?> map,Map<String, String> classMap,List<Object> list, int count,boolean clearFlag){
		
		// The class loader's root directory is both the javac output directory and the place from
		// which the .class file is deleted.
		String filePath = new File(this.getClass().getClassLoader().getResource("").getFile()).getAbsolutePath();
		
		try {
			String className = null;
			if(count==0){
				String uuId = ("" + UUID.randomUUID()).replaceAll("-", "");
				String classFile = CLASS_NAME + uuId + ".java";
				className = CLASS_NAME+uuId;
				classMap.put("classFile", classFile);
				classMap.put("className", className);
				
				for (Object key : map.keySet()) {
					String keyName = "" + key;
					// Keys become field and method names, so a key such as "order-no" or "class"
					// is rejected before any file is written.
					if (!SourceVersion.isIdentifier(keyName) || SourceVersion.isKeyword(keyName)) {
						throw new IllegalArgumentException("Invalid field name: " + keyName);
					}
				}
				
				// The relative path places the source in the process working directory; the file
				// name matches the public class name, as javac requires.
				FileWriter aWriter = new FileWriter(classFile, true);
				aWriter.write("public class "+className+"{");
				
				Set<?> keySet = map.keySet();
				Iterator<?> iterator = keySet.iterator();
				while(iterator.hasNext()){
					String tempKey = ("" + iterator.next());
					// Upper-cases the first character, so "amount" gives setAmount and getAmount.
					String methodPost = tempKey.substring(0, 1).toUpperCase()+tempKey.substring(1);
					//转义字段值,避免破坏生成的源码
					String fieldValue = String.valueOf(map.get(tempKey)).replace("\\", "\\\\").replace("\"", "\\\"")
							.replace("\r", "\\r").replace("\n", "\\n");
					aWriter.write("public String "+tempKey+" = \""+fieldValue+"\"; ");
					// The setter stores value + "", so a null map value becomes the string "null".
					aWriter.write("public void set"+methodPost+"(Object "+tempKey+"){this."+tempKey+"="+tempKey+" +\"\";} ");
					aWriter.write("public String get"+methodPost+"(){return this."+tempKey+";} ");
				}
				
				aWriter.write("}");
				aWriter.flush();
				aWriter.close();
				//编译类
				String[] source = {
		                "-d",
		                filePath,
		                new String(classFile)
		        };
				// The int status javac returns is not read; if compilation fails, it shows up at
				// Class.forName below as ClassNotFoundException.
				Main.compile(source);
			}else{
				className = classMap.get("className");
			}
			
			// Class.forName resolves through this class's loader, whose root is the directory
			// javac wrote into.
			Class<?> clazz = Class.forName(className);
			Object iObject = clazz.newInstance();
			Iterator<?> iterator = map.keySet().iterator();
			while(iterator.hasNext()){
				String tempKey = ("" + iterator.next());
				String methodPost = tempKey.substring(0, 1).toUpperCase()+tempKey.substring(1);
				// Every generated setter takes Object, so the lookup uses Object.class whatever
				// the value's type.
				Method tempMethod = clazz.getDeclaredMethod("set"+methodPost,new Class[]{Object.class});
				tempMethod.invoke(iObject, map.get(tempKey));
			}
			
			if(clearFlag){
				String tempClassFile = classMap.get("classFile");
				new File(tempClassFile).delete();
				new File(filePath+"/"+className+".class").delete();
			}
			list.add(iObject);
		} catch (Exception e) {
			logger.info("WebserviceExprot====="+"exception=="+e.getMessage());
			// Wrapped so that methodAfter's catch reports it as SCM001.
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Returns an SCM002 error map for an empty list and null otherwise.
	 */
	private Map validateIsEmpty(List arrlist) throws IOException{
		
		Map newOutputMap = null;
		
		if(arrlist.isEmpty() == true){
	    	IexcelErrorVo errorVo = new IexcelErrorVo();
			errorVo.setErrorCode("SCM002");
			errorVo.setDescription("Data is empty");
			String errorMessage = ComJsonUtil.objectToJson(errorVo);
			
			newOutputMap = new  HashMap();
			newOutputMap.put("wpfWSResult", "");
			newOutputMap.put("wpfWSERR", errorMessage);
		}
		return newOutputMap;
	}
	
	/**
	 * Total rows come from iExcel_TotalSize (default 0) and page size from iExcel_PageSize
	 * (default 1). The page count is rounded up: 25 rows of 10 give 25%10=5, so 2+1=3 pages. A
	 * total of 0 gives 0 pages, raised to 1 below. A zero or non-numeric size throws.
	 */
	private List<Map<String,String>> getSOPResult(Map runtimeMap, Map inputMap) throws Exception{
        String querymodule = inputMap.get("querymodule")+"";
        String querymethodName = inputMap.get("querymethodName")+"";
        String serviceModule = inputMap.get("queryElement")+"";
        String count = "";
        if (inputMap.get("iExcel_TotalSize") == null) {
        	count = "0";
		}else{
			count = inputMap.get("iExcel_TotalSize")+"";
		}
        String pageSizeStr = "";
        if (inputMap.get("iExcel_PageSize") == null) {
        	pageSizeStr = "1";
		}else{
			pageSizeStr = inputMap.get("iExcel_PageSize")+"";
		}
        //每页显示多少条
        int pageSize = Integer.parseInt(pageSizeStr);  // 每页记录数
        int pageCount;
        if((Integer.parseInt(count))%pageSize==0){
        	pageCount = (Integer.parseInt(count))/pageSize;
        }else{
        	pageCount = (Integer.parseInt(count))/pageSize+1;
        }
        
        int curPageCount = 1;
        
        List<Map<String,String>> resultArrList = new ArrayList<Map<String,String>>();
        
        if(pageCount==0){
        	pageCount=1;
        }

        //循环请求
        for(int i=1;i<=pageCount;i++){
        	
        	// The stored curPageCount is incremented on each pass, so requests go 1, 2, 3. If the
        	// caller had preset curPageCount to 3, the first request asks for page 4.
        	Object curPageCountObject = inputMap.get("curPageCount");
        	if(curPageCountObject!=null){
        		curPageCount = Integer.parseInt(curPageCountObject+"")+1;
        		inputMap.put("curPageCount",curPageCount);
        	}else{
        		inputMap.put("curPageCount",curPageCount);
        	}
        	
        	if(count!=null&&count!=""){
    			String temgrid = inputMap.get("serviceModule")+"";
    			String temElem = "gridElement_"+temgrid;
    			// The request is written under gridElement_ plus the input's serviceModule value.
    			// The response is read under gridElement_ plus queryElement, which is held in the
    			// local serviceModule.
    			inputMap.put(temElem,"{\"pageVO\":{\"curPage\":"+curPageCount+",\"totalRows\":-1,\"pageSize\":"+pageSize+",\"remoteSortField\":\"\",\"remoteSortOrder\":\"\",\"incrementalPaging\":false}}");
        	}
        	try {
        		
    			List configList = ExecuteSaasHelper.executeTokenNoTransNoEncrypt("scmscmservicehanaservice",
                        querymodule, querymethodName, runtimeMap, inputMap);

    			// Only the first returned row is read; its grid element is a JSON string whose
    			// "result" array holds this page's rows, which are appended in page order.
    			Map reMap = (Map)configList.get(0);
    			
	         	String tems = reMap.get("gridElement_"+serviceModule)+"";
	         	
	         	Map<String, Object> temMap = JSONUtils.json2Map(tems);
				
				List<Map<String,String>> arrList = (List<Map<String, String>>) temMap.get("result");
				
				resultArrList.addAll(arrList);
        		
    		} catch (ApplicationException e) {
    			logger.info("TestExport----exceptions==="+e.getMessage());
    			throw e;
    		}
        	
		}
        
    	logger.info("TestExport====="+ "2105-7-23======="+"resultArrList"+resultArrList.size());
		
		return resultArrList;
	}
	
	/**
	 * Parses jsonStr as a JSON array and checks the first object's error field. Any text other
	 * than empty or "null" yields an SCM002 map carrying it; otherwise it returns null.
	 */
	private Map validateSOPResult(String jsonStr) throws IOException{
		
		Map newOutputMap = null;
		
		JSONArray businessArray = new JSONArray();
		
		JSONObject inoutputObj = JSONArray.fromObject(jsonStr ).getJSONObject(0);
    	
		Object error = inoutputObj.get( "error" );
		
		if(error != null && !("".equals(error.toString())) && !("null".equals(error.toString())) ){
			
	    	IexcelErrorVo errorVo = new IexcelErrorVo();
			errorVo.setErrorCode("SCM002");
			errorVo.setDescription(error.toString());
			String errorMessage = ComJsonUtil.objectToJson(errorVo);
			
			newOutputMap = new  HashMap();
			newOutputMap.put("wpfWSResult", "");
			newOutputMap.put("wpfWSERR", errorMessage);
		}else{
			newOutputMap = null;
		}
		return newOutputMap;
	}


}
