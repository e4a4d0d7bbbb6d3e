/*
 * Fills the stored-procedure input for an iSales contract update from an XML message. After the
 * SQL action runs, methodAfter takes MESSAGEBODY from the first INFO row, parses it into the
 * static doc, and writes a JSON grid string plus procedure module and method names into the first
 * map of the BO list. Field values come from XPath lookups named in the nodes map, and each Boq
 * element becomes one row of values in boqList order. The sign entity is chosen by the header
 * Module value, and its code is looked up among the SignEntity elements. The runtime map is then
 * handed to a remote logging operation.
 */
package com.huawei.scm.jms;

import com.huawei.it.common.exception.ApplicationException;
import com.huawei.it.common.framework.action.dao.SQLInterceptor;
import com.huawei.it.common.framework.saas.ExecuteSaasHelper;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;

/**
 * doc, nodes and boqList are static and shared by every instance; the static helpers below all
 * read the last parsed doc.
 */
public class IsalesContractInterceptor implements SQLInterceptor {

    private static Logger LOGGER = Logger.getLogger(IsalesContractInterceptor.class);
    /**
     * Child element names read from each Boq element; their order fixes the position of each value
     * in a row array.
     */
    private static List<String> boqList;
    /**
     * Set by parseXML and set to null when parsing fails; getListOfBoq and getEntityCode require
     * it non-null, which parseXML's early return ensures on that path.
     */
    private static Document doc;
    /**
     * Maps procedure parameter names to XPath paths relative to /XML/MSG/MSGBody/.
     */
    private static Map<String, String> nodes;

    /**
     * Each construction replaces both static collections with freshly filled ones.
     */
    public IsalesContractInterceptor() {
        nodes = new HashMap<String, String>();
        boqList = new ArrayList<String>();
        nodes.put("P_CUST_CONTRACT_NO", "CustContractNo");
        nodes.put("P_EARLY_STOCK_UP_FLAG", "EarlyStockUpFlag");// 是否早备货
        nodes.put("P_CONTRACT_MAIN_TYPE", "SiebelContractMainType");
        nodes.put("P_CCM_EARLY_CONFIGURATION_FLAG", "CcmEarlyConfigurationFlag");
        nodes.put("P_BUSINESS_MODE", "BusinessMode");
        nodes.put("P_BUSINESS_GROUP", "BusinessGroup");
        nodes.put("P_VERSION", "Version");
        nodes.put("P_CONTRACT_STATUS", "SiebelContractStatus");
        nodes.put("P_HW_CONTRACT_NO", "HwContractNo");
        nodes.put("P_DELIVERY_PROJECT_NAME", "DeliveryProjectName");
        nodes.put("P_DELIVERY_PROJECT_CODE", "DeliveryProjectCode");
        nodes.put("P_COUNTRY", "Country");
        nodes.put("P_CITY", "City");
        nodes.put("P_COUNTRYCODE", "CountryCode");
        nodes.put("P_CITYCODE", "CityCode");
        nodes.put("P_REGION", "Region");
        nodes.put("P_CONTRACT_SUB_TYPE", "ContractSubType");
        nodes.put("P_REGIION_ID", "RegionId");
        nodes.put("P_REPOFFICE", "RepOffice");
        nodes.put("P_REPOFFICE_ID", "RepOfficeId");
        nodes.put("P_FRAME_CONTRACT_NO", "FrameContract/ContractNo");
        nodes.put("P_CUSTOMER_NAME", "Account/AccountName");
        nodes.put("P_ACCOUNT_NUMBER", "Account/AccountNumber");
        nodes.put("P_SIGN_ENTITY_ID_PO", "HuaweiSignEntityId");
        nodes.put("P_SIGN_ENTITY_ID_CONTRACT", "PrimarySignEntityId");
        // Contract and change messages read the sign entity from the same element; only PO
        // messages use HuaweiSignEntityId.
        nodes.put("P_SIGN_ENTITY_ID_CHANGE", "PrimarySignEntityId");
        nodes.put("P_SIGN_ENTITY_ID_CODE", "ListOfSignEntity/SignEntity/Code");
        // Adding, removing or reordering entries here changes the columns of every Boq row sent to
        // the procedure.
        boqList.add("Active");
        boqList.add("BoqNumber");
        boqList.add("Source");
        boqList.add("SiebelIncludingEquipmentFlag");// 合同货是否含硬件
        boqList.add("NeedSiteSurveyFlag");// 是否需要站点勘察
        boqList.add("BoqAttr");// 合同货物料属性
        boqList.add("BoqVersion");// 合同货物料版本
        boqList.add("SiebelServiceMaterialFlag");// 合同货是否含服务类物料
    }

    /**
     * Only logs both maps; nothing is changed before the call.
     */
    public void methodBefore(Map actionMap, Map runtimeMap) throws ApplicationException {
        LOGGER.info("********** IsalesContractInterceptor.methodBefore start **********");
        LOGGER.info("actionMap==>:" + actionMap);
        LOGGER.info("runtimeMap==>:" + runtimeMap);
        LOGGER.info("********** IsalesContractInterceptor.methodBefore end **********");
    }

    /**
     * Records the statement in actionMap under "mySql" and returns it unchanged, so the executed
     * SQL is not altered.
     */
    public String sql(String sql, Map actionMap, Map inputMap) throws ApplicationException {
        LOGGER.info("********** IsalesContractInterceptor.sql start **********");
        actionMap.put("mySql", sql);
        LOGGER.info("********** IsalesContractInterceptor.sql end **********");
        return sql;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void methodAfter(Map actionMap, Map runtimeMap) throws ApplicationException {

        LOGGER.info("********** IsalesContractInterceptor.methodAfter start **********");
        LOGGER.info("IsalesContractInterceptor.methodAfter's actionMap==>:" + actionMap);
        LOGGER.info("IsalesContractInterceptor.methodAfter's runtimeMap==>:" + runtimeMap);

        // 获取存储过程的输入数据inputMap的引用
        List inputList = (List) runtimeMap.get("BO");

        // 获取存储过程的 MESSAGEBODY
        Map INFO = (Map) ((List) runtimeMap.get("INFO")).get(0);
        // String.valueOf turns a missing MESSAGEBODY into the text "null", which then fails to
        // parse and leaves doc null.
        String messageBody = String.valueOf(INFO.get("MESSAGEBODY"));
        LOGGER.info("**********the messagebody is **********\r\n" +  messageBody);

        // 解析数据
        parseXML(messageBody, inputList, "");
        
        // Runs after parsing, so the runtimeMap passed on already holds the filled BO input map,
        // since inputList is the list stored in it; it runs even when parsing failed.
        logConfigDeliveryInfo2DB(inputList, runtimeMap);
        
        LOGGER.info("********** IsalesContractInterceptor.methodAfter end **********");

    }

    /**
     * 获取对象document
     * 
     * @return void
     */
    @SuppressWarnings("unchecked")
    private void parseXML(String xmlStr, List<Map<String, Object>> inputList, String mySql) {
        // Locks on the class because doc is static: parsing and reading the fields happen under
        // one lock so another message cannot replace doc in between.
        synchronized (IsalesContractInterceptor.class) {
        try {
            SAXReader reader = new SAXReader();
            // These three features stop the reader from resolving external entities or loading an
            // external DTD while parsing the message text.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            doc = reader.read(new StringReader(xmlStr));
        } catch (Exception e) {
            LOGGER.error("xml-->document error", e);
            // Clearing doc and returning leaves the BO input map untouched for this message.
            doc = null;
            return;
        }

        LOGGER.info("resultMap:" + xmlStr);
        // 组存待存储数据
        Map<String, Object> inputMap = inputList.get(0);
        // Only the first map of the BO list receives the generated values.
        setInputInfo4DMD(inputMap);
        }

    }

    /**
     * Looks up a path under /XML/MSG/MSGBody/ and returns its trimmed text; a missing node, blank
     * text or a null doc all give an empty string, never null. Example: "Account/AccountName"
     * reads /XML/MSG/MSGBody/Account/AccountName.
     */
    public static String getNodeValue(String excp) {
        String bashPath = "/XML/MSG/MSGBody/";
        String value = "";
        if (doc == null) {
            LOGGER.error("document is null");
        } else {
            Node node = doc.selectSingleNode(bashPath + excp);
            if (node != null && !StringUtils.isBlank(node.getText())) {
                value = node.getText();
            }
        }
        return value.trim();
    }

    /**
     * Same lookup with a caller-supplied prefix; an empty prefix lets excp be an absolute path, as
     * the Module lookup does. A missing node is also logged as an error.
     */
    public static String getNodeValue(String excp, String bashPath) {
        String value = "";
        if (doc == null) {
            LOGGER.error("document is null");
        } else {
            Node node = doc.selectSingleNode(bashPath + excp);
            if (node == null) {
                LOGGER.error("xpath表达式:" + excp + ",对应的node is null");
            } else if (!StringUtils.isBlank(node.getText())) {
                value = node.getText();
            }
        }
        return value.trim();
    }

    /**
     * Builds one comma-separated string of row arrays, one per Boq element, which the caller wraps
     * in brackets. Example: two Boq elements give [..],[..]; none gives an empty string, so
     * P_BOQ_REC becomes [].
     */
    private static String getListOfBoq() {
        LOGGER.info("********** IsalesContractInterceptor.getListOfBoq start **********");

        StringBuffer sb = new StringBuffer();
        List<Node> lists = doc.selectNodes("/XML/MSG/MSGBody/ListOfBoq/Boq");
        for (int i = 0; i < lists.size(); i++) {
            sb.append(getBoqString(lists.get(i)));
            if (i < lists.size() - 1) {
                sb.append(",");
            }
        }
        LOGGER.info("ListOfBoq-->" + sb.toString());
        LOGGER.info("********** IsalesContractInterceptor.getListOfBoq end **********");
        return sb.toString();
    }

    /**
     * Renders one Boq element as a JSON array of quoted strings, one per boqList entry in that
     * order, so every row has boqList.size() values; a missing child contributes an empty string.
     */
    private static String getBoqString(Node node) {
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        for (int i = 0; i < boqList.size(); i++) {
            sb.append("\"").append(escapeJson(getText(node, boqList.get(i)))).append("\"");
            if (i < boqList.size() - 1) {
                sb.append(",");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    private static String escapeJson(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            if (c == '"') {
                sb.append("\\\"");
            } else if (c == '\\') {
                sb.append("\\\\");
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Evaluates exp relative to node and returns its trimmed text, or an empty string when nothing
     * matches.
     */
    public static String getText(Node node, String exp) {
        String value = "";
        Node match = node.selectSingleNode(exp);
        if (match != null) {
            value = match.getText();
        }
        return value.trim();
    }

    
    /**
     * Builds the JSON text for the update procedure and stores it in inputMap with the procedure
     * routing keys; doc must already be parsed.
     */
    private void setInputInfo4DMD(Map<String, Object> inputMap){
        LOGGER.info("********** IsalesContractInterceptor.setInputInfo4DMD start **********");
    	String signEntityId = null;
		// Module is read from the header with an absolute path; getNodeValue returns an empty
		// string rather than null when it is absent, so that case reaches the unknown-module
		// branch and signEntityId stays null.
		String module = getNodeValue("/XML/MSG/MSGHeader/Module", "");
		
		if(module != null){
			if(module.equalsIgnoreCase("po")){
				signEntityId = getNodeValue(nodes.get("P_SIGN_ENTITY_ID_PO"));
			}else if (module.equalsIgnoreCase("contract")) {
				signEntityId = getNodeValue(nodes.get("P_SIGN_ENTITY_ID_CONTRACT"));
			}else if (module.equalsIgnoreCase("change")) {
				signEntityId = getNodeValue(nodes.get("P_SIGN_ENTITY_ID_CHANGE"));
			}else {
				LOGGER.error("the modual is not exist.");
			}
		}else{
			LOGGER.error("The module is null!!!");
		}
        
        LOGGER.info("The module is "+module+",签约主体内容:" + signEntityId);
    	
    	// Each parameter becomes "NAME":"value" with a trailing comma; values are escaped so
    	// quotes or control characters in the XML do not end the string early.
    	String condtionStr = "";
        condtionStr = "\"P_CUST_CONTRACT_NO\":\"" + escapeJson(getNodeValue(nodes.get("P_CUST_CONTRACT_NO"))) + "\","; // 客户合同号
        condtionStr += "\"P_EARLY_STOCK_UP_FLAG\":\"" + escapeJson(getNodeValue(nodes.get("P_EARLY_STOCK_UP_FLAG"))) + "\","; // 是否早备货
        condtionStr += "\"P_CONTRACT_MAIN_TYPE\":\"" + escapeJson(getNodeValue(nodes.get("P_CONTRACT_MAIN_TYPE"))) + "\","; // 合同大类(销售、服务类)
        condtionStr += "\"P_CCM_EARLY_CONFIGURATION_FLAG\":\"" + escapeJson(getNodeValue(nodes.get("P_CCM_EARLY_CONFIGURATION_FLAG"))) + "\","; // 是否CCM提前介入
        condtionStr += "\"P_BUSINESS_MODE\":\"" + escapeJson(getNodeValue(nodes.get("P_BUSINESS_MODE"))) + "\","; // 交易方式
        condtionStr += "\"P_BUSINESS_GROUP\":\"" + escapeJson(getNodeValue(nodes.get("P_BUSINESS_GROUP"))) + "\","; // 交易组
        condtionStr += "\"P_VERSION\":\"" + escapeJson(getNodeValue(nodes.get("P_VERSION"))) + "\","; // iSales版本
        condtionStr += "\"P_CONTRACT_STATUS\":\"" + escapeJson(getNodeValue(nodes.get("P_CONTRACT_STATUS"))) + "\","; // iSales合同状态
        condtionStr += "\"P_HW_CONTRACT_NO\":\"" + escapeJson(getNodeValue(nodes.get("P_HW_CONTRACT_NO"))) + "\","; // 华为合同号
        condtionStr += "\"P_DELIVERY_PROJECT_NAME\":\"" + escapeJson(getNodeValue(nodes.get("P_DELIVERY_PROJECT_NAME"))) + "\","; // 交付项目名称
        condtionStr += "\"P_DELIVERY_PROJECT_CODE\":\"" + escapeJson(getNodeValue(nodes.get("P_DELIVERY_PROJECT_CODE"))) + "\","; // 交付项目编码
        condtionStr += "\"P_COUNTRY\":\"" + escapeJson(getNodeValue(nodes.get("P_COUNTRY"))) + "\","; // 国家
        condtionStr += "\"P_CITY\":\"" + escapeJson(getNodeValue(nodes.get("P_CITY"))) + "\","; // 城市
        condtionStr += "\"P_COUNTRYCODE\":\"" + escapeJson(getNodeValue(nodes.get("P_COUNTRYCODE"))) + "\","; // 国家code
        condtionStr += "\"P_CITYCODE\":\"" + escapeJson(getNodeValue(nodes.get("P_CITYCODE"))) + "\","; // 城市CODE
        condtionStr += "\"P_REGION\":\"" + escapeJson(getNodeValue(nodes.get("P_REGION"))) + "\","; // 地区
        condtionStr += "\"P_CONTRACT_SUB_TYPE\":\"" + escapeJson(getNodeValue(nodes.get("P_CONTRACT_SUB_TYPE"))) + "\","; // 合同子类型
        condtionStr += "\"P_REGIION_ID\":\"" + escapeJson(getNodeValue(nodes.get("P_REGIION_ID"))) + "\","; // 地区ID
        condtionStr += "\"P_REPOFFICE\":\"" + escapeJson(getNodeValue(nodes.get("P_REPOFFICE"))) + "\","; // 代表处名称
        condtionStr += "\"P_REPOFFICE_ID\":\"" + escapeJson(getNodeValue(nodes.get("P_REPOFFICE_ID"))) + "\","; // 代表处ID
        condtionStr += "\"P_FRAME_CONTRACT_NO\":\"" + escapeJson(getNodeValue(nodes.get("P_FRAME_CONTRACT_NO"))) + "\","; // 框架合同号
        condtionStr += "\"P_CUSTOMER_NAME\":\"" + escapeJson(getNodeValue(nodes.get("P_CUSTOMER_NAME"))) + "\","; // 客户名称
        condtionStr += "\"P_ACCOUNT_NUMBER\":\"" + escapeJson(getNodeValue(nodes.get("P_ACCOUNT_NUMBER"))) + "\","; // 客户编码
        // When no module matched, escapeJson(null) returns null and concatenation writes the text
        // null between the quotes.
        condtionStr += "\"P_SIGN_ENTITY_ID\":\"" + escapeJson(signEntityId) + "\","; // 华为签约主体
        // getEntityCode returns null when no SignEntity matches, which is likewise written as the
        // text null.
        condtionStr += "\"P_SIGN_ENTITY_CODE\":\"" + escapeJson(getEntityCode(signEntityId)) + "\","; // 华为签约主体CODE

        String productsListStr = "";
        // The BOQ array comes first, then the condition fields, whose last trailing comma is
        // followed by the two descriptors naming the record and table types.
        productsListStr = "\"P_BOQ_REC\":" + "[" + getListOfBoq() + "]," + condtionStr + " " + "\"struceDesc_P_BOQ_REC\":\"PUB_DMD_BOQ_REC_TYP\",\"arrayDesc_P_BOQ_REC\":\"PUB_DMD_BOQ_TAB_TYP\"";
        // Template whose tail after the last items2Selected key is cut off below; the rest
        // supplies the pageVO block and the items2Selected, items2Delete and items2Create entries.
        String data = " {\"pageVO\":{\"totalRows\":-1,\"curPage\":1,\"pageSize\":\"20\",\"remoteSortField\":\"\",\"remoteSortOrder\":\"\"},"
                + "\"result\":{\"items2Selected\":\"[]\",\"items2Delete\":\"[]\",\"items2Create\":\"[]\",\"items2Selected\":[{\"mark\":\"mark\"},{\"mark2\":\"mark2\"}]}} ";
        String strddd = "";
        strddd = "items2Update\":[{" + productsListStr + "}]}}";
        // replace the trailing items2Selected placeholder with items2Update
        String strfirst = data.substring(0, data.length() - 54);

        // The template ends with the 54 characters
        // "items2Selected":[{"mark":"mark"},{"mark2":"mark2"}]}} and then a space. Removing 54
        // characters drops the space and all of that tail except its opening quote, so appending
        // strddd, which starts with items2Update", yields the key "items2Update" followed by the
        // row array. Any edit to the template's tail must keep this count in step.
        String replaceData = strfirst + strddd;
        LOGGER.info("IsalesContractInterceptor.replaceData4DMD:" + replaceData);
        // These entries land in the first BO map, which the caller's runtimeMap still references.
        inputMap.put("gridElement_update_contract", replaceData);
        inputMap.put("proc_module", "update_contract_model");
        inputMap.put("proc_method", "updateIsalesContract");
        LOGGER.info("********** IsalesContractInterceptor.setInputInfo4DMD end **********");
    }
    
    /**
     * Returns the Code of the first SignEntity whose EntityId equals entityId ignoring case;
     * matching entries without a Code are skipped and the search goes on. Returns null when
     * nothing matches or entityId is null.
     */
    private static String getEntityCode(String entityId) {
        String value = null;
        List<Node> lists = doc.selectNodes("/XML/MSG/MSGBody/ListOfSignEntity/SignEntity");
        for (Node node:lists) {
        	 Node n = node.selectSingleNode("EntityId");
             if (n != null) {
             	if(n.getText().equalsIgnoreCase(entityId)){
             		n = node.selectSingleNode("Code");
             		if(n != null){
             			value = n.getText();
             			break;
             		}
             	}
             }
        	
		}
        return value;
    }
    
    private void logConfigDeliveryInfo2DB(List<Map<String, Object>> inputList,
			Map runtimeMap) {
    	try {
			// Passes the whole runtimeMap to the remote "logConfigDeliveryInfo2DB" operation; an
			// ApplicationException is printed and not rethrown, so a logging failure does not fail
			// methodAfter.
			ExecuteSaasHelper.executeTokenNoTransNoEncrypt("scmscmserviceissservice", "iss.config", "logConfigDeliveryInfo2DB", runtimeMap);
		} catch (ApplicationException e) {
			e.printStackTrace();
		}
	}
    
    /**
     * Parses an XML file from the classpath and builds the input into a throwaway map, so the
     * result shows only in the log.
     */
    public static void main(String[] args) {

        IsalesContractInterceptor test = new IsalesContractInterceptor();
        SAXReader reader = new SAXReader();
        try {
            // Assigns the static doc directly, bypassing parseXML and its lock.
            doc = reader.read(Jms2XmlUtilV2.class.getClassLoader().getResourceAsStream("签约主体_change.xml"));
            test.setInputInfo4DMD(new HashMap<String, Object>());
        } catch (Exception e) {
            LOGGER.error("xml-->document error", e);
        }

    }
}
