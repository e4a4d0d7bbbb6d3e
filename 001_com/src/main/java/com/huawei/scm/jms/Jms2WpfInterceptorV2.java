/*
 * Turns the XML body of a queued message into the parameters for a stored-procedure grid
 * submission, acting as an SQL interceptor. After the action runs, methodAfter takes the first BO
 * row as the map to fill and picks one of three builders by what the result row's temp value
 * contains. Jms2XmlUtilV2 parses the XML into a map. Each builder writes header fields into the
 * row, then builds a JSON string: it cuts the end off a fixed template and appends an items2Update
 * row that holds the header members and value-row arrays from getProcessedListStr. The filled
 * runtime map then goes to a remote service call.
 */
package com.huawei.scm.jms;

import com.huawei.it.common.exception.ApplicationException;
import com.huawei.it.common.framework.action.dao.SQLInterceptor;
import com.huawei.it.common.framework.saas.ExecuteSaasHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 将MQ消息中的XML报文解析后，拼装成WPF表格提交参数的SQL拦截器。
 */
public class Jms2WpfInterceptorV2 implements SQLInterceptor {
	/**
	 * Shared by all methods; the runtime and action maps are logged whole at info level, so
	 * message bodies end up in the log.
	 */
	private static Logger LOGGER = Logger
			.getLogger(Jms2WpfInterceptorV2.class);

	/**
	 * Expects runtimeMap to hold the lists BO, result and INFO, each with at least one row. A
	 * missing key or empty list fails with a NullPointerException or IndexOutOfBoundsException
	 * before anything is written. BO row 0 is changed in place, so the runtimeMap later passed to
	 * logConfigDeliveryInfo2DB already carries the parsed fields.
	 */
	public void methodAfter(Map actionMap, Map runtimeMap)
			throws ApplicationException {
		LOGGER.info("========Jms2WpfInterceptor===methodAfter====runtimeMap===="
				+ runtimeMap.toString());
		LOGGER.info("========Jms2WpfInterceptor===methodAfter====actionMap===="
				+ actionMap.toString());
		List<Map<String, Object>> inputList = (List<Map<String, Object>>) runtimeMap
				.get("BO");
		LOGGER.info("========Jms2WpfInterceptor===methodAfter====inputList=="
				+ inputList.size());

		// Concatenating with the empty string turns temp into text. A null temp becomes the text
		// null, so it falls through to the PO branch instead of failing.
		String mysql = ""+((List<Map<String, Object>>) runtimeMap
				.get("result")).get(0).get("temp");
		LOGGER.info("mysqlValue:" + mysql);
		
		List<Map<String, Object>> infoList = (List<Map<String, Object>>) runtimeMap
				.get("INFO");
		// String.valueOf turns a missing MESSAGEBODY into the text null, which is then handed to
		// the XML parser.
		String content = String.valueOf(infoList.get(0).get("MESSAGEBODY"));
		LOGGER.info("the prePO Content: " + content);

		// Must run before the logging call, because it fills the BO row that the runtime map
		// carries on.
		parseXML(content, inputList,mysql);
		
		// 将配置信息存入DB

		logConfigDeliveryInfo2DB(inputList, runtimeMap);
	}

	/**
	 * Only the first map in inputList is filled. The checks are case-sensitive and run in order: a
	 * value containing both prePO and DMD takes the prePO path. Any value containing neither,
	 * including an empty one, takes the PO path.
	 */
	private void parseXML(String xmlStr, List<Map<String, Object>> inputList,
			String mySql) {
		Jms2XmlUtilV2 jms2XmlUtilV2 = new Jms2XmlUtilV2();
		LOGGER.info("xmlStr:"+xmlStr);
		Map<String, Object> resultMap = jms2XmlUtilV2.xml2Map(xmlStr);
		LOGGER.info("resultMap:"+resultMap);
		Map<String, Object> inputMap = inputList.get(0);
		if (mySql.contains("prePO")) {
			setInputInfo4PrePO(inputMap, resultMap);
		}else if(mySql.contains("DMD")){
			setInputInfo4DMD(inputMap, resultMap);
		}else{
			setInputInfo4PO(inputMap, resultMap);
		}

	}
	
	/**
	 * Each header field is written twice: once as a raw entry in inputMap, where it may be null,
	 * and once as an escaped JSON member in condtionStr. In condtionStr a missing field becomes
	 * the quoted text null.
	 */
	private void setInputInfo4PrePO(Map<String, Object> inputMap,
			Map<String, Object> resultMap) {
		inputMap.put("prePOId", resultMap.get("Id"));
		inputMap.put("prePO", resultMap.get("HWQuoteNumber"));
		inputMap.put("hwContractNo", resultMap.get("HWInternalContract"));
		inputMap.put("revision", resultMap.get("Revision"));
		inputMap.put("status", resultMap.get("Status"));
		inputMap.put("businessMode", resultMap.get("HWBusinessMode"));
		inputMap.put("createdDate", resultMap.get("Created"));
		inputMap.put("sumitedDate", resultMap.get("HWCompletedDate"));
		inputMap.put("cancelledDate", resultMap.get("HWCancelledDate"));
		inputMap.put("puId", resultMap.get("HWDUId"));
		inputMap.put("duName", resultMap.get("HWDUName"));
		inputMap.put("poAssociation", resultMap.get("HWPONumber"));

		// Every member ends with a comma, because the whole string is spliced between the products
		// array and the struceDesc_products entry.
		String condtionStr = "\"prePOId\":\""+escapeJson(resultMap.get("Id"))+"\",";
		condtionStr = condtionStr+"\"prePO\":\""+escapeJson(resultMap.get("HWQuoteNumber"))+"\",";
		condtionStr = condtionStr+"\"hwContractNo\":\""+escapeJson(resultMap.get("HWInternalContract"))+"\",";
		condtionStr = condtionStr+"\"revision\":\""+escapeJson(resultMap.get("Revision"))+"\",";
		condtionStr = condtionStr+"\"status\":\""+escapeJson(resultMap.get("Status"))+"\",";
		condtionStr = condtionStr+"\"businessMode\":\""+escapeJson(resultMap.get("HWBusinessMode"))+"\",";
		condtionStr = condtionStr+"\"createdDate\":\""+escapeJson(resultMap.get("Created"))+"\",";
		condtionStr = condtionStr+"\"sumitedDate\":\""+escapeJson(resultMap.get("HWCompletedDate"))+"\",";
		condtionStr = condtionStr+"\"cancelledDate\":\""+escapeJson(resultMap.get("HWCancelledDate"))+"\",";
		condtionStr = condtionStr+"\"puId\":\""+escapeJson(resultMap.get("HWDUId"))+"\",";
		condtionStr = condtionStr+"\"duName\":\""+escapeJson(resultMap.get("HWDUName"))+"\",";
		condtionStr = condtionStr+"\"poAssociation\":\""+escapeJson(resultMap.get("HWPONumber"))+"\",";		
		
		// A list missing from the parsed XML comes back as null and yields an empty array, for
		// example "lines":[].
		List<Map<String, Object>> productsList =(List<Map<String, Object>>)resultMap.get("ListOfHWBRLQuote_HWCatalogCategory");
		List<Map<String, Object>> linesList =(List<Map<String, Object>>)resultMap.get("ListOfHwBrlQuoteItem");
		List<Map<String, Object>> contractsList =(List<Map<String, Object>>)resultMap.get("ListOfHWBRLQuote_HWRelatedContractforSale");
		
		String productsListStr;
		String linesListStr;
		String contractsListStr;
		
		List<String> productArgs = new ArrayList<String>();
		productArgs.add("HWProductLineName");
		productArgs.add("isPrimaryMVG");
		String tempProductsListStr = this.getProcessedListStr(productsList,productArgs);
		// The header members sit after the products array, so they belong to the same single
		// items2Update row. Each array key X is followed by matching struceDesc_X and arrayDesc_X
		// entries.
		productsListStr = "\"products\":["+tempProductsListStr+"],"+condtionStr+" \"struceDesc_products\":\"PREPO_PRODUCTS_OBJ\",\"arrayDesc_products\":\"PREPO_PRODUCTS\",";
		List<String> linesArgs = new ArrayList<String>();
		linesArgs.add("HWSiteId");
		linesArgs.add("LineNumber");
		linesArgs.add("HWState");
		String tempLinesListStr = this.getProcessedListStr(linesList,linesArgs);
		linesListStr = "\"lines\":["+tempLinesListStr+"],\"struceDesc_lines\":\"PREPO_LINES_OBJ\",\"arrayDesc_lines\":\"PREPO_LINES\",";
		
		List<String> contractsArgs = new ArrayList<String>();
		contractsArgs.add("HWFrameContract");
		contractsArgs.add("HWFrameContract1");
		contractsArgs.add("isPrimaryMVG");
		String tempContractsListStr = this.getProcessedListStr(contractsList,contractsArgs);
		// This is the last member of the row, so unlike the two strings before it there is no
		// trailing comma.
		contractsListStr = "\"contracts\":["+tempContractsListStr+"],\"struceDesc_contracts\":\"PREPO_CONTRACT_OBJ\",\"arrayDesc_contracts\":\"PREPO_CONTRACT\"";
		
		//提交数据的模板
		String data = " {\"pageVO\":{\"totalRows\":-1,\"curPage\":1,\"pageSize\":\"20\",\"remoteSortField\":\"\",\"remoteSortOrder\":\"\"},\"result\":{\"items2Selected\":\"[]\",\"items2Delete\":\"[]\",\"items2Create\":\"[]\",\"items2Selected\":[{\"mark\":\"mark\"},{\"mark2\":\"mark2\"}]}} ";

		// The trailing "}]}}" closes the row, the items2Update array, the result object and the
		// outer object, in that order.
		String strddd = "items2Update\":[{"+
		productsListStr+linesListStr+contractsListStr+"}]}}";
		
		// The template's last 54 characters are exactly
		// items2Selected":[{"mark":"mark"},{"mark2":"mark2"}]}} plus the trailing space. Cutting
		// them leaves ...,"items2Create":"[]"," with the opening quote kept. Appending strddd then
		// gives ..."items2Create":"[]","items2Update":[{...}]}}. Changing the template's tail
		// means changing 54 to match, in all three builders.
		String strfirst = data.substring(0, data.length()-54);
		//去掉模板末尾的占位部分，再接上items2Update数据
		String replaceData = strfirst+strddd;
		
		// The grid key, proc_module and proc_method differ per branch; these three entries are
		// what route the prePO payload.
		inputMap.put("gridElement_bean_pre_po",replaceData);
		inputMap.put("proc_module","op_pre_po");
		inputMap.put("proc_method","savePrePOInfo");
		LOGGER.info("the prePO inputMap: "+inputMap);		
	}
	
	/**
	 * Same shape as the prePO builder, but with different source keys. The products array is keyed
	 * poProucts, line rows take two attributes, and contract rows take contract number, revision
	 * and primary flag.
	 */
	private void setInputInfo4PO(Map<String, Object> inputMap,
			Map<String, Object> resultMap) {
		
		inputMap.put("poId", resultMap.get("Id"));
		inputMap.put("customerPO", resultMap.get("AccountOrderNumber-OLD"));
		inputMap.put("contractNo", resultMap.get("HWInternalContractPONum"));
		inputMap.put("revision", resultMap.get("Revision"));
		inputMap.put("status", resultMap.get("Status"));
		inputMap.put("businessMode", resultMap.get("HWBusinessMode"));
		inputMap.put("receivedDate", resultMap.get("DeliveryDate"));
		inputMap.put("signedDate", resultMap.get("OrderDate"));
		inputMap.put("prepoAssociation", resultMap.get("HWPre-PONumber"));
		inputMap.put("poCancelledDate", resultMap.get("HWPOCancelledDate"));
		inputMap.put("poClassfication", resultMap.get("HWPOClassification"));
		inputMap.put("poType", resultMap.get("OrderTypeCode"));
		
		String condtionStr = "\"poId\":\""+escapeJson(resultMap.get("Id"))+"\",";
		condtionStr = condtionStr+"\"customerPO\":\""+escapeJson(resultMap.get("AccountOrderNumber-OLD"))+"\",";
		condtionStr = condtionStr+"\"contractNo\":\""+escapeJson(resultMap.get("HWInternalContractPONum"))+"\",";
		condtionStr = condtionStr+"\"revision\":\""+escapeJson(resultMap.get("Revision"))+"\",";
		condtionStr = condtionStr+"\"status\":\""+escapeJson(resultMap.get("Status"))+"\",";
		condtionStr = condtionStr+"\"businessMode\":\""+escapeJson(resultMap.get("HWBusinessMode"))+"\",";
		condtionStr = condtionStr+"\"receivedDate\":\""+escapeJson(resultMap.get("DeliveryDate"))+"\",";
		condtionStr = condtionStr+"\"signedDate\":\""+escapeJson(resultMap.get("OrderDate"))+"\",";
		condtionStr = condtionStr+"\"prepoAssociation\":\""+escapeJson(resultMap.get("HWPre-PONumber"))+"\",";
		condtionStr = condtionStr+"\"poCancelledDate\":\""+escapeJson(resultMap.get("HWPOCancelledDate"))+"\",";
		condtionStr = condtionStr+"\"poClassfication\":\""+escapeJson(resultMap.get("HWPOClassification"))+"\",";
		condtionStr = condtionStr+"\"poType\":\""+escapeJson(resultMap.get("OrderTypeCode"))+"\",";
		
		List<Map<String, Object>> productsList =(List<Map<String, Object>>)resultMap.get("ListOfHWPurchaseOrder_Product");
		List<Map<String, Object>> linesList =(List<Map<String, Object>>)resultMap.get("ListOfHwPurchaseOrderItem");
		List<Map<String, Object>> contractsList =(List<Map<String, Object>>)resultMap.get("ListOfHWPurchaseOrder_HWRelatedContractforSale");
		
		String productsListStr;
		String linesListStr;
		String contractsListStr;
		
		List<String> productArgs = new ArrayList<String>();
		productArgs.add("HWProductLineName");
		productArgs.add("isPrimaryMVG");
		String tempProductsListStr = this.getProcessedListStr(productsList,productArgs);
		productsListStr = "\"poProucts\":["+tempProductsListStr+"],"+condtionStr+" \"struceDesc_poProucts\":\"PO_PRODUCTS_OBJ\",\"arrayDesc_poProucts\":\"PO_PRODUCTS\",";
		List<String> linesArgs = new ArrayList<String>();
		linesArgs.add("HWSiteId3");
		linesArgs.add("LineNumber");
		String tempLinesListStr = this.getProcessedListStr(linesList,linesArgs);
		linesListStr = "\"lines\":["+tempLinesListStr+"],\"struceDesc_lines\":\"PO_LINES_OBJ\",\"arrayDesc_lines\":\"PO_LINES\",";
		
		List<String> contractsArgs = new ArrayList<String>();
		contractsArgs.add("HWContractNumber");
		contractsArgs.add("RevisionNumber");
		contractsArgs.add("isPrimaryMVG");
		String tempContractsListStr = this.getProcessedListStr(contractsList,contractsArgs);
		contractsListStr = "\"contracts\":["+tempContractsListStr+"],\"struceDesc_contracts\":\"PO_CONTRACT_OBJ\",\"arrayDesc_contracts\":\"PO_CONTRACT\"";
		
		String data = " {\"pageVO\":{\"totalRows\":-1,\"curPage\":1,\"pageSize\":\"20\",\"remoteSortField\":\"\",\"remoteSortOrder\":\"\"},\"result\":{\"items2Selected\":\"[]\",\"items2Delete\":\"[]\",\"items2Create\":\"[]\",\"items2Selected\":[{\"mark\":\"mark\"},{\"mark2\":\"mark2\"}]}} ";
		
		String strddd = "items2Update\":[{"+productsListStr+linesListStr+contractsListStr+"}]}}";
		String strfirst = data.substring(0, data.length()-54);
		//去掉模板末尾的占位部分，再接上items2Update数据
		String replaceData = strfirst+strddd;
		// Prints the full payload to standard output as well, outside the logger.
		System.out.println("poreplaceData === "+replaceData);
		inputMap.put("gridElement_bean_op_po",replaceData);
		inputMap.put("proc_module","op_po");
		inputMap.put("proc_method","saveData4POMethod");
	}
	
	/**
	 * Unlike the other two builders, this writes no header fields into inputMap directly. Every
	 * header value goes only into the JSON as a P_ member. There is one array, P_BOQ_REC, with one
	 * value row per ListOfBoq entry of eight columns.
	 */
	private void setInputInfo4DMD(Map<String, Object> inputMap,Map<String, Object> resultMap) {
		LOGGER.info("========Jms2WpfInterceptor===methodBefore====runtimeMap====4DMD");
		
		String condtionStr = "\"P_CUST_CONTRACT_NO\":\""+escapeJson(resultMap.get("CustContractNo"))+"\",";
		condtionStr = condtionStr+"\"P_EARLY_STOCK_UP_FLAG\":\""+escapeJson(resultMap.get("EarlyStockUpFlag"))+"\",";
		condtionStr = condtionStr+"\"P_CONTRACT_MAIN_TYPE\":\""+escapeJson(resultMap.get("SiebelContractMainType"))+"\",";
		condtionStr = condtionStr+"\"P_CCM_EARLY_CONFIGURATION_FLAG\":\""+escapeJson(resultMap.get("CcmEarlyConfigurationFlag"))+"\",";
		condtionStr = condtionStr+"\"P_BUSINESS_MODE\":\""+escapeJson(resultMap.get("BusinessMode"))+"\",";
		condtionStr = condtionStr+"\"P_BUSINESS_GROUP\":\""+escapeJson(resultMap.get("BusinessGroup"))+"\",";
		condtionStr = condtionStr+"\"P_VERSION\":\""+escapeJson(resultMap.get("Version"))+"\",";
		condtionStr = condtionStr+"\"P_CONTRACT_STATUS\":\""+escapeJson(resultMap.get("SiebelContractStatus"))+"\",";
		condtionStr = condtionStr+"\"P_HW_CONTRACT_NO\":\""+escapeJson(resultMap.get("HwContractNo"))+"\",";
		condtionStr = condtionStr+"\"P_DELIVERY_PROJECT_NAME\":\""+escapeJson(resultMap.get("DeliveryProjectName"))+"\",";
		condtionStr = condtionStr+"\"P_DELIVERY_PROJECT_CODE\":\""+escapeJson(resultMap.get("DeliveryProjectCode"))+"\",";
		condtionStr = condtionStr+"\"P_COUNTRY\":\""+escapeJson(resultMap.get("Country"))+"\",";
		condtionStr = condtionStr+"\"P_CITY\":\""+escapeJson(resultMap.get("City"))+"\",";
		condtionStr = condtionStr+"\"P_COUNTRYCODE\":\""+escapeJson(resultMap.get("CountryCode"))+"\",";
		condtionStr = condtionStr+"\"P_CITYCODE\":\""+escapeJson(resultMap.get("CityCode"))+"\",";
		condtionStr = condtionStr+"\"P_REGION\":\""+escapeJson(resultMap.get("Region"))+"\",";
		condtionStr = condtionStr+"\"P_CONTRACT_SUB_TYPE\":\""+escapeJson(resultMap.get("ContractSubType"))+"\",";
		condtionStr = condtionStr+"\"P_REGIION_ID\":\""+escapeJson(resultMap.get("RegionId"))+"\",";
		condtionStr = condtionStr+"\"P_REPOFFICE\":\""+escapeJson(resultMap.get("RepOffice"))+"\",";
		condtionStr = condtionStr+"\"P_REPOFFICE_ID\":\""+escapeJson(resultMap.get("RepOfficeId"))+"\",";
		condtionStr = condtionStr+"\"P_FRAME_CONTRACT_NO\":\""+escapeJson(resultMap.get("ContractNo"))+"\",";
		condtionStr = condtionStr+"\"P_CUSTOMER_NAME\":\""+escapeJson(resultMap.get("AccountName"))+"\",";
		condtionStr = condtionStr+"\"P_ACCOUNT_NUMBER\":\""+escapeJson(resultMap.get("AccountNumber"))+"\",";		

		List<Map<String, Object>> jmsDMDList =(List<Map<String, Object>>)resultMap.get("ListOfBoq");
		LOGGER.info("ListOfBoq:"+jmsDMDList);
		System.out.println("ListOfBoq:"+jmsDMDList);
		List<String> dmdListArgs = new ArrayList<String>();
		dmdListArgs.add("Active");
		dmdListArgs.add("BoqNumber");
		dmdListArgs.add("Source");
		dmdListArgs.add("IncludingEquipmentFlagCode");
		dmdListArgs.add("NeedSiteSurveyFlag");
		dmdListArgs.add("BoqAttr");
		dmdListArgs.add("BoqVersion");
		dmdListArgs.add("SiebelServiceMaterialFlag");
		String tempDmdListStr = this.getProcessedListStr(jmsDMDList,dmdListArgs);
		// The header string's trailing comma is followed by the struceDesc entry. This string has
		// no trailing comma because it is the row's only content.
		String productsListStr = "\"P_BOQ_REC\":["+tempDmdListStr+"],"+condtionStr+" \"struceDesc_P_BOQ_REC\":\"PUB_DMD_BOQ_REC_TYP\",\"arrayDesc_P_BOQ_REC\":\"PUB_DMD_BOQ_TAB_TYP\"";
		String data = " {\"pageVO\":{\"totalRows\":-1,\"curPage\":1,\"pageSize\":\"20\",\"remoteSortField\":\"\",\"remoteSortOrder\":\"\"},\"result\":{\"items2Selected\":\"[]\",\"items2Delete\":\"[]\",\"items2Create\":\"[]\",\"items2Selected\":[{\"mark\":\"mark\"},{\"mark2\":\"mark2\"}]}} ";
		
		String strddd = "items2Update\":[{"+productsListStr+"}]}}";
		String strfirst = data.substring(0, data.length()-54);
		//去掉模板末尾的占位部分，再接上items2Update数据
		String replaceData = strfirst+strddd;
		LOGGER.info("replaceData4DMD:"+replaceData);
		// The DMD payload is routed by its own grid key and procedure pair, separate from the
		// prePO and PO ones.
		inputMap.put("gridElement_update_contract",replaceData);
		inputMap.put("proc_module","update_contract_model");
		inputMap.put("proc_method","updateIsalesContract");		
	}
	
	/**
	 * Renders each map in listArg as a JSON array of its values, in the order the attributes are
	 * listed. Rows are joined by commas with no enclosing brackets; the caller adds those. For
	 * example, attributes HWProductLineName and isPrimaryMVG over two items give
	 * ["A","Y"],["B","N"]. A null or empty list gives the empty string.
	 */
	private String getProcessedListStr(List<Map<String, Object>> listArg,List<String> atrributes) {
		StringBuffer result = new StringBuffer();
		if(listArg!=null&&listArg.size()>0){
			for(int s=0;s<listArg.size();s++){
				// The first row differs from later rows only in having no leading comma.
				if(s==0){
					result.append("[\"");
					int i = 0;
					for(String temp : atrributes){
						// A separator "," follows every value except the last, so a single
						// attribute yields ["v"]. A null value here becomes an empty string,
						// unlike in escapeJson. An empty attribute list yields [""].
						if(atrributes.size()>1&&i!=atrributes.size()-1)
							result.append(listArg.get(s).get(temp)==null?"":escapeJson(listArg.get(s).get(temp))).append("\",\"");
						else
							result.append(listArg.get(s).get(temp)==null?"":escapeJson(listArg.get(s).get(temp)));
						i++;
					}
					result.append("\"]");
				}
				else{
					result.append(",[\"");
					int i = 0;
					for(String temp : atrributes){
						if(atrributes.size()>1&&i!=atrributes.size()-1)
							result.append(listArg.get(s).get(temp)==null?"":escapeJson(listArg.get(s).get(temp))).append("\",\"");
						else
							result.append(listArg.get(s).get(temp)==null?"":escapeJson(listArg.get(s).get(temp)));
						i++;
					}
					result.append("\"]");
				}
			}
		}
		return result.toString();
	}

	private static String escapeJson(Object value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int k = 0; k < text.length(); k++) {
			char c = text.charAt(k);
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20 || c == 0x2028 || c == 0x2029) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Only logs; the maps are left unchanged. The third message prints runtimeMap even though its
	 * label names actionMap.
	 */
	public void methodBefore(Map actionMap, Map runtimeMap)
			throws ApplicationException {
		LOGGER.info("========Jms2WpfInterceptor===methodBefore====runtimeMap===="
				+ runtimeMap.toString());
		LOGGER.info("========Jms2WpfInterceptor===methodBefore====actionMap===="
				+ actionMap.toString());
		
		LOGGER.info("========Ready to leave Jms2WpfInterceptor===methodBefore====actionMap===="
				+ runtimeMap.toString());
	}

	/**
	 * Returns the SQL unchanged and stores it under mySql in actionMap. methodAfter takes its
	 * branch value from the result row's temp, not from this key.
	 */
	@Override
	public String sql(String sql, Map actionMap, Map inputMap)
			throws ApplicationException {
		LOGGER.info("========Jms2WpfInterceptor===sql====sql====" + sql);
		// 将SQL放入actionMap
		actionMap.put("mySql", sql);
		return sql;
	}
	
	/**
	 * Sends the whole runtime map, including the filled BO row, to the remote operation. A failure
	 * is printed and not rethrown, so methodAfter still completes normally.
	 */
	private void logConfigDeliveryInfo2DB(List<Map<String, Object>> inputList,Map runtimeMap) {
		try {
			ExecuteSaasHelper.executeTokenNoTransNoEncrypt("scmscmserviceissservice","iss.config", "logConfigDeliveryInfo2DB", runtimeMap);
		} catch (ApplicationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A manual run of the DMD path on XML supplied by readXML. The filled map is thrown away, so
	 * results appear only in the log and standard output, and any exception is printed.
	 */
	public static void main(String[] args) {
		Jms2WpfInterceptorV2 test = new Jms2WpfInterceptorV2();
		
		List<Map<String, Object>> inputList = new ArrayList<Map<String, Object>>();
		
		Jms2XmlUtilV2 jms2XmlUtilV2 = new Jms2XmlUtilV2();
		try {
			String content = jms2XmlUtilV2.readXML().toString();
			Map<String, Object> resultMap = jms2XmlUtilV2.xml2Map(content);
			System.out.println("content == "+content);
			test.setInputInfo4DMD(new HashMap<String, Object>(), resultMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
