/*
 * Turns a contract XML message into a stored procedure call. After the action runs, methodAfter
 * takes the message body from the first INFO record and parseXML parses it into the shared static
 * doc. setInputInfo4DMD then reads contract fields through the nodes path table and each Quote
 * through boqList, builds a JSON grid string, and stores it with the procedure module and method
 * in the first BO map. runtimeMap, which holds that map, is then sent to the service. Parsing and
 * reading doc happen under the class lock because every instance shares doc.
 */
package com.huawei.scm.jms;

import com.huawei.it.common.exception.ApplicationException;
import com.huawei.it.common.framework.action.dao.SQLInterceptor;
import com.huawei.it.common.framework.saas.ExecuteSaasHelper;
import com.huawei.scm.common.ISales2SCMConstants;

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
 * 合同接口 JMS消息监听类
 */
public class ISales2ContractInterceptor implements SQLInterceptor
{
    // 日志
    private static Logger LOGGER = Logger.getLogger(ISales2ContractInterceptor.class);
    
    /**
     * Maps each procedure parameter name to an XPath relative to the HwPurchaseOrder base path
     * used by getNodeValue.
     */
    private static Map<String, String> nodes;
    
    /**
     * Child element names read from each Quote. Values go out as positional arrays in this order,
     * so reordering or adding entries changes what each array slot carries.
     */
    private static List<String> boqList;

    /**
     * The most recently parsed message, shared by every instance and set to null when parsing
     * fails.
     */
    private static Document doc;

    /**
     * Each construction replaces nodes and boqList with newly filled collections, so the static
     * tables hold these fixed entries once any instance exists.
     */
    public ISales2ContractInterceptor()
    {
        nodes = new HashMap<String, String>();
        boqList = new ArrayList<String>();
        // key是存储过程的入参，value是iSales合同的xml消息中相应的节点
        nodes.put("P_CUST_CONTRACT_NO", "AccountOrderNumber-OLD");//合同显示屏的客户PO
        nodes.put("P_EARLY_STOCK_UP_FLAG", "ESContract");//是否提前备货:ISC中合同段的冗余字段
        nodes.put("P_CONTRACT_MAIN_TYPE", "HWContractType");//合同主类型:ISC中合同段的冗余字段
        nodes.put("P_CCM_EARLY_CONFIGURATION_FLAG", "CCMEarlyConfiguration");//早介入配置代码标志
        nodes.put("P_BUSINESS_MODE", "HWBusinessMode");//业务类型
        nodes.put("P_BUSINESS_GROUP", "BusinessGroup");//业务组
        nodes.put("P_VERSION", "Revision");//合同版本号
        nodes.put("P_CONTRACT_STATUS", "HWCalcStatus");//合同状态
        nodes.put("P_HW_CONTRACT_NO", "HWInternalContractPONum");//合同显示屏的内部销售合同/PO号（ 浏览KLM）
        nodes.put("P_DELIVERY_PROJECT_NAME", "HWDeliveryProject");//交付项目名称
        nodes.put("P_DELIVERY_PROJECT_CODE", "HWDeliveryProjectCode");//交付项目代码(PM编码)
        nodes.put("P_COUNTRY", "HWCountry");//国家
        nodes.put("P_CITY", "HWName");//城市
        nodes.put("P_COUNTRYCODE", "HWCountryCode");//国家代码
        nodes.put("P_CITYCODE", "HWLocation");//城市代码
        nodes.put("P_REGION", "HWRegion");//地区
        nodes.put("P_CONTRACT_SUB_TYPE", "HWContractSubType");//合同子类型
        nodes.put("P_REGIION_ID", "HWRegionHRMSID");//报备区域hrmsid
        nodes.put("P_REPOFFICE", "HWRepOffice");//报备办事处
        nodes.put("P_REPOFFICE_ID", "HWHRMSID");//报备办事处hrmsid
        // A multi-step relative path; selectSingleNode takes the first matching HWContractNumber
        // when several related contracts exist.
        nodes.put("P_FRAME_CONTRACT_NO", "ListOfHWPurchaseOrder_HWRelatedContractforSale/HWPurchaseOrder_HWRelatedContractforSale/HWContractNumber");//来自于合同－》销售合同－》相关框架合同－》框架合同号,关联框架合同号
        nodes.put("P_CUSTOMER_NAME", "ListOfHWPurchaseOrder_Account/HWPurchaseOrder_Account2/HWAccountName");//客户名称
        nodes.put("P_ACCOUNT_NUMBER", "ListOfHWPurchaseOrder_Account/HWPurchaseOrder_Account2/HWCSN");//客户编号

        // Read into signEntityId by setInputInfo4DMD and sent as P_SIGN_ENTITY_CODE.
        nodes.put("P_SIGN_ENTITY_ID",
            "ListOfHWPurchaseOrder_SignEntity/HWPurchaseOrder_SignEntity/HWSignEntityCode");
        
        // BoQ
        boqList.add("Active");//是否有效
        boqList.add("HWBoQSourceId");//业务运营数据源id
        boqList.add("HWSource");//数据源：销售订单BoQ
        boqList.add("HWIncludingEquipment");//是否含增删设备 
        boqList.add("HWSurveyRequired");//是否现场勘查
        boqList.add("BOQAttributes");//文档总项目数  
        boqList.add("Revision");//则配单上面生成的BOQ标识和对应关联
        boqList.add("ServiceMaterialFlag");//是服务物料标志  
    }
    
    public void methodBefore(Map actionMap, Map runtimeMap)
        throws ApplicationException
    {
        LOGGER.info("********** ISales2ContractInterceptor.methodBefore start **********");
        LOGGER.info("actionMap==>:" + actionMap);
        LOGGER.info("runtimeMap==>:" + runtimeMap);
        LOGGER.info("********** ISales2ContractInterceptor.methodBefore end **********");
    }
    
    public String sql(String sql, Map actionMap, Map inputMap)
        throws ApplicationException
    {
        LOGGER.info("********** ISales2ContractInterceptor.sql start **********");
        // The statement is kept in actionMap under mySql; the returned SQL is unchanged.
        actionMap.put("mySql", sql);
        LOGGER.info("********** ISales2ContractInterceptor.sql end **********");
        return sql;
    }
    
    public void methodAfter(Map actionMap, Map runtimeMap)
        throws ApplicationException
    {
        LOGGER.info("********** ISales2ContractInterceptor.methodAfter start **********");
        LOGGER.info("ISales2ContractInterceptor.methodAfter's actionMap==>:" + actionMap);
        LOGGER.info("ISales2ContractInterceptor.methodAfter's runtimeMap==>:" + runtimeMap);
        // BO must be a non-empty list of maps; its first map receives the procedure inputs.
        List inputList = (List<Map<String, Object>>)runtimeMap.get("BO");
        // A missing MESSAGEBODY becomes the text "null", which fails to parse and aborts the call
        // with IllegalArgumentException.
        String content = String.valueOf(((Map)((List)runtimeMap.get("INFO")).get(0)).get("MESSAGEBODY"));
        LOGGER.info("**********the scm messagebody is **********\r\n" + content);
        parseXML(content, inputList, "");
        // Only reached when parsing succeeded; runtimeMap now carries the filled first BO map to
        // the service.
        logConfigDeliveryInfo2DB(inputList, runtimeMap);
        LOGGER.info("********** ISales2ContractInterceptor.methodAfter end **********");
    }
    
    private void parseXML(String xmlStr, List<Map<String, Object>> inputList, String mySql)
    {
        // The class lock spans both the parse and setInputInfo4DMD, so another thread cannot
        // replace doc between them.
        synchronized (ISales2ContractInterceptor.class)
        {
        try
        {
            // 禁止解析外部实体
            SAXReader reader = new SAXReader();
            // Turning off external general and parameter entities and external DTD loading stops
            // the message from pulling in outside content while it is parsed.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            doc = reader.read(new StringReader(xmlStr));
        }
        catch (Exception e)
        {
            // doc is cleared before the exception leaves, so a later reader sees null rather than
            // the previous message.
            doc = null;
            LOGGER.error("xml-->document error", e);
            throw new IllegalArgumentException("xml-->document error", e);
        }
        LOGGER.info("resultMap:" + xmlStr);
        Map<String, Object> inputMap = inputList.get(0);
        setInputInfo4DMD(inputMap);
        }

    }
    
    /**
     * Reads the text at the fixed base path plus excp, e.g. HWCountry is looked up directly under
     * HwPurchaseOrder. A null doc, a missing node or blank text gives an empty string; otherwise
     * the result is the trimmed text.
     */
    public static String getNodeValue(String excp)
    {
        final String bashPath = "/SiebelMessage/ListOfHwPurchaseOrder/HwPurchaseOrder/";
        String value = "";

        if (doc == null)
        {
            LOGGER.error("document is null");
        }
        else
        {
            Node node = doc.selectSingleNode(bashPath + excp);
            if (node != null && !StringUtils.isBlank(node.getText()))
            {
                value = node.getText();
            }
        }
        return value.trim();
    }
    
    /**
     * Same lookup with a caller-given base path. bashPath and excp are joined directly, so
     * bashPath needs its own trailing slash.
     */
    public static String getNodeValue(String excp, String bashPath)
    {
        String value = "";

        if (doc == null)
        {
            LOGGER.error("document is null");
        }
        else
        {
            Node node = doc.selectSingleNode(bashPath + excp);
            if (node != null && !StringUtils.isBlank(node.getText()))
            {
                value = node.getText();
            }
        }
        return value.trim();
    }
    
    /**
     * Joins one bracketed array per Quote under ListOfQuote with commas and no outer brackets,
     * since setInputInfo4DMD adds them inside P_BOQ_REC:[...]. Two quotes give [..],[..], and none
     * gives an empty string, so P_BOQ_REC becomes [].
     */
    private static String getListOfBoq()
    {
        LOGGER.info("********** ISales2ContractInterceptor.getListOfBoq start **********");
        StringBuffer sb = new StringBuffer();
        // doc is used without a null check here, so this must run after a successful parse.
        List<Node> lists = doc.selectNodes("/SiebelMessage/ListOfHwPurchaseOrder/HwPurchaseOrder/ListOfQuote/Quote");
        for (int i = 0; i < lists.size(); i++)
        {
            sb.append(getBoqString(lists.get(i)));
            if (i < lists.size() - 1)
            {
                sb.append(",");
            }
        }
        LOGGER.info("ListOfBoq-->" + sb.toString());
        LOGGER.info("********** ISales2ContractInterceptor.getListOfBoq end **********");
        return sb.toString();
    }
    
    /**
     * Builds a JSON array of quoted, escaped strings, one per boqList name in order. For example,
     * eight names give eight entries like ["Y","",...], and a missing child contributes "".
     */
    private static String getBoqString(Node node)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        for (int i = 0; i < boqList.size(); i++)
        {
            sb.append("\"").append(escapeJson(getText(node, boqList.get(i)))).append("\"");
            if (i < boqList.size() - 1)
            {
                sb.append(",");
            }
        }
        sb.append("]");
        return sb.toString();
    }
    
    private static String escapeJson(String value)
    {
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray())
        {
            if (c == '"' || c == '\\')
            {
                sb.append('\\').append(c);
            }
            else if (c < 0x20)
            {
                sb.append(String.format("\\u%04x", (int)c));
            }
            else
            {
                sb.append(c);
            }
        }
        return sb.toString();
    }
    
    /**
     * Returns the trimmed text of the first node matching exp relative to node, or an empty string
     * if nothing matches.
     */
    public static String getText(Node node, String exp)
    {
        String value = "";
        Node match = node.selectSingleNode(exp);
        if (match != null)
        {
            value = match.getText();
        }
        return value.trim();
    }

    /**
     * Builds the request. Each contract field from nodes is escaped and written as a
     * "name":"value", pair, with the BoQ arrays placed first under P_BOQ_REC and the struct and
     * array type names for P_BOQ_REC closing the list. The whole object is spliced into a grid
     * JSON template as the single items2Update row.
     */
    private void setInputInfo4DMD(Map<String, Object> inputMap)
    {
        LOGGER.info("********** ISales2ContractInterceptor.setInputInfo4DMD start **********");
        String signEntityId = escapeJson(getNodeValue(nodes.get("P_SIGN_ENTITY_ID")));
        String condtionStr = "";
        condtionStr = "\"P_CUST_CONTRACT_NO\":\"" + escapeJson(getNodeValue(nodes.get("P_CUST_CONTRACT_NO"))) + "\",";
        condtionStr += "\"P_EARLY_STOCK_UP_FLAG\":\"" + escapeJson(getNodeValue(nodes.get("P_EARLY_STOCK_UP_FLAG")))
            + "\",";
        condtionStr += "\"P_CONTRACT_MAIN_TYPE\":\"" + escapeJson(getNodeValue(nodes.get("P_CONTRACT_MAIN_TYPE")))
            + "\",";
        condtionStr += "\"P_CCM_EARLY_CONFIGURATION_FLAG\":\""
            + escapeJson(getNodeValue(nodes.get("P_CCM_EARLY_CONFIGURATION_FLAG")))
            + "\",";
        condtionStr += "\"P_BUSINESS_MODE\":\"" + escapeJson(getNodeValue(nodes.get("P_BUSINESS_MODE"))) + "\",";
        condtionStr += "\"P_BUSINESS_GROUP\":\"" + escapeJson(getNodeValue(nodes.get("P_BUSINESS_GROUP"))) + "\",";
        condtionStr += "\"P_VERSION\":\"" + escapeJson(getNodeValue(nodes.get("P_VERSION"))) + "\",";
        condtionStr += "\"P_CONTRACT_STATUS\":\"" + escapeJson(getNodeValue(nodes.get("P_CONTRACT_STATUS"))) + "\",";
        condtionStr += "\"P_HW_CONTRACT_NO\":\"" + escapeJson(getNodeValue(nodes.get("P_HW_CONTRACT_NO"))) + "\",";
        condtionStr += "\"P_DELIVERY_PROJECT_NAME\":\""
            + escapeJson(getNodeValue(nodes.get("P_DELIVERY_PROJECT_NAME")))
            + "\",";
        condtionStr += "\"P_DELIVERY_PROJECT_CODE\":\""
            + escapeJson(getNodeValue(nodes.get("P_DELIVERY_PROJECT_CODE")))
            + "\",";
        condtionStr += "\"P_COUNTRY\":\"" + escapeJson(getNodeValue(nodes.get("P_COUNTRY"))) + "\",";
        condtionStr += "\"P_CITY\":\"" + escapeJson(getNodeValue(nodes.get("P_CITY"))) + "\",";
        condtionStr += "\"P_COUNTRYCODE\":\"" + escapeJson(getNodeValue(nodes.get("P_COUNTRYCODE"))) + "\",";
        condtionStr += "\"P_CITYCODE\":\"" + escapeJson(getNodeValue(nodes.get("P_CITYCODE"))) + "\",";
        condtionStr += "\"P_REGION\":\"" + escapeJson(getNodeValue(nodes.get("P_REGION"))) + "\",";
        condtionStr += "\"P_CONTRACT_SUB_TYPE\":\"" + escapeJson(getNodeValue(nodes.get("P_CONTRACT_SUB_TYPE")))
            + "\",";
        condtionStr += "\"P_REGIION_ID\":\"" + escapeJson(getNodeValue(nodes.get("P_REGIION_ID"))) + "\",";
        condtionStr += "\"P_REPOFFICE\":\"" + escapeJson(getNodeValue(nodes.get("P_REPOFFICE"))) + "\",";
        condtionStr += "\"P_REPOFFICE_ID\":\"" + escapeJson(getNodeValue(nodes.get("P_REPOFFICE_ID"))) + "\",";
        condtionStr += "\"P_FRAME_CONTRACT_NO\":\"" + escapeJson(getNodeValue(nodes.get("P_FRAME_CONTRACT_NO")))
            + "\",";
        condtionStr += "\"P_CUSTOMER_NAME\":\"" + escapeJson(getNodeValue(nodes.get("P_CUSTOMER_NAME"))) + "\",";
        condtionStr += "\"P_ACCOUNT_NUMBER\":\"" + escapeJson(getNodeValue(nodes.get("P_ACCOUNT_NUMBER"))) + "\",";
        // P_SIGN_ENTITY_ID is always sent empty; the sign entity value goes out under
        // P_SIGN_ENTITY_CODE on the next line.
        condtionStr += "\"P_SIGN_ENTITY_ID\":\"" + "\",";
        condtionStr += "\"P_SIGN_ENTITY_CODE\":\"" + signEntityId + "\",";
        // Each pair in condtionStr ends with a comma, so the two descriptors appended after it
        // complete the list without a dangling comma.
        String productsListStr = "\"P_BOQ_REC\":[" + getListOfBoq() + "]," + condtionStr
            + " \"struceDesc_P_BOQ_REC\":\"PUB_DMD_BOQ_REC_TYP\",\"arrayDesc_P_BOQ_REC\":\"PUB_DMD_BOQ_TAB_TYP\"";
        // 构造事务行信息
        String data = " {\"pageVO\":{\"totalRows\":-1,\"curPage\":1,\"pageSize\":\"20\","
            + "\"remoteSortField\":\"\",\"remoteSortOrder\":\"\"},\"result\":{\"items2Selected\":\"[]\","
            + "\"items2Delete\":\"[]\",\"items2Create\":\"[]\","
            + "\"items2Selected\":[{\"mark\":\"mark\"},{\"mark2\":\"mark2\"}]}} ";
        String strddd = "items2Update\":[{" + productsListStr;
        strddd += "}]}}";
        // 去掉末尾的items2Selected部分，替换为items2Update
        String strfirst = data.substring(0, data.length() - 54);
        String replaceData = strfirst + strddd;
        LOGGER.info("ISales2ContractInterceptor.replaceData4DMD:" + replaceData);
        // 设置接口传参
        inputMap.put("gridElement_update_contract2", replaceData);
        inputMap.put("proc_module", "update_isales2_contract");
        inputMap.put("proc_method", "updateIsalesContract2");
        
        LOGGER.info("********** ISales2ContractInterceptor.setInputInfo4DMD end **********");
    }

    /**
     * The service receives runtimeMap; a failing call is printed and not rethrown, so methodAfter
     * still completes.
     */
    private void logConfigDeliveryInfo2DB(List<Map<String, Object>> inputList, Map runtimeMap)
    {
        try
        {
            ExecuteSaasHelper.executeTokenNoTransNoEncrypt(ISales2SCMConstants.ADDRESS_ALIAS,
                ISales2SCMConstants.LOG_CONFIG_DELIVERY_INFO_MODULE,
                ISales2SCMConstants.LOG_CONFIG_DELIVERY_INFO_METHOD,
                runtimeMap);
        }
        catch (ApplicationException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Local run: builds an instance to fill the tables, reads isales2_contract.xml from the
     * classpath straight into doc, and builds the request into a new empty map, so the result
     * shows only in the log.
     */
    public static void main(String[] args)
    {
        ISales2ContractInterceptor test = new ISales2ContractInterceptor();
        SAXReader reader = new SAXReader();
        try
        {
            doc = reader.read(ISales2ContractInterceptor.class.getClassLoader().getResourceAsStream(
                "isales2_contract.xml"));
          
            test.setInputInfo4DMD(new HashMap<String,Object>());
        }
        catch (Exception e)
        {
            LOGGER.error("xml-->document error", e);
        }
    }
}
