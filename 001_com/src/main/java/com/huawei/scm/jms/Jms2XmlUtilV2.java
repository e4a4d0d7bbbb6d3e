/*
 * Converts an incoming XML message into a fixed envelope of HEADER, BODY/BO and INFO sections.
 * convertData parses the text with xml2Map, which walks every descendant into one flat map.
 * Elements whose names appear in the shared static nodeNames list become lists of maps through
 * xmltoList; all others become their own text. getHeaderMap, getBOMap and getInfoMap each wrap one
 * part as a list under the key header, line or info, and getXml serializes those lists into nested
 * message/map/item markup. main runs the whole path on a local file and prints the result.
 */
package com.huawei.scm.jms;

import com.huawei.it.common.exception.ApplicationException;
import com.huawei.it.common.framework.service.util.List2String;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * This is a simple Xml Util for Jms Message
 */
public class Jms2XmlUtilV2 {
    
    /**
     * Filled lazily by initExcludeNodes and shared by all instances; names listed here are stored
     * as lists of maps instead of text, and matching is case-sensitive, so both spellings are
     * listed.
     */
    private static List<String> nodeNames;
    
    private static final Logger LOGGER = Logger.getLogger(Jms2XmlUtilV2.class);
    
    public String convertData(String result, String module, String method)
        throws Exception
    {
        LOGGER.info("Entrance the method Jms2XmlUtil.convertData()");
        HashMap oMap = new HashMap();
        HashMap headerMap = new HashMap();
        HashMap boMap = new HashMap();
        String resultString = "";
        
        // A parse failure surfaces here as IllegalArgumentException, so nothing after this line
        // runs.
        HashMap receiveMap = xml2Map(result);
        LOGGER.info("Jms2XmlUtil.convertData() receiveMap:" + receiveMap.toString());
        // When the message carries a header list, the returned map is receiveMap itself, so the
        // removal of source_code inside getBOMap also affects it.
        headerMap = getHeaderMap(receiveMap, module, method);
        LOGGER.info("Jms2XmlUtil.convertData() headerMap:" + headerMap.toString());
        boMap = getBOMap(receiveMap);
        LOGGER.info("Jms2XmlUtil.convertData() boMap:" + boMap.toString());
        // Only the raw input text is carried into INFO, as MESSAGEBODY; the parsed map does not
        // affect this part.
        HashMap infoMap = getInfoMap(receiveMap, result);
        LOGGER.info("Jms2XmlUtil.convertData() infoMap:" + infoMap.toString());
        
        resultString = getXml(headerMap, boMap, infoMap);
        LOGGER.info("Ready to leave the method Jms2XmlUtil.convertData()");
        
        return resultString;
    }
    
    /**
     * The root element is not stored, only its descendants; for <a><b>1</b><c><b>2</b></c></a> the
     * result is {b="1", c=""}, because c has no direct text and the nested b is skipped as a
     * repeat.
     */
    public HashMap xml2Map(String xml) {
        HashMap map = new HashMap();
        try {
            SAXReader reader = new SAXReader();
            // External general and parameter entities and external DTD loading are switched off
            // before read, since the features must be set before parsing starts.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Document document = reader.read(new StringReader(xml));
            Element nodeElement = document.getRootElement();
            realAddDoMData2Map(nodeElement, map);
        } catch (Exception e) {
            // Any parse error is rethrown unchecked with its cause, so a partly filled map is
            // never returned.
            e.printStackTrace();
            throw new IllegalArgumentException("Message could not be parsed as XML", e);
        }
        return map;
    }
    
    private void realAddDoMData2Map(Element nodeElement, HashMap map) {
        // Recursion continues into every element that has children, even one already stored as a
        // list, so nested field names also land at the top level if not seen before.
        for (Iterator it = nodeElement.elements().iterator(); it.hasNext();) {
            Element elm = (Element) it.next();
            List tempNodes = elm.elements();
            // the first occurrence of a node name wins
            if (!map.containsKey(StringUtils.trim(elm.getQName().getName()))) {
                map.put(
                        StringUtils.trim(elm.getQName().getName()),
                        initExcludeNodes().contains(elm.getQName().getName()) ? xmltoList(elm) : elm.getText());
            }
            if (tempNodes == null || tempNodes.size() <= 0) {
                continue;
            }
            
            realAddDoMData2Map(elm, map);
        }
    }

    /**
     * Turns each child element of nodesElement into one map by re-serializing it and parsing it
     * again with xml2Map; <line><map><a>1</a></map></line> gives [{a="1"}].
     */
    public List xmltoList(Element nodesElement) {
        List<Map> list = new ArrayList<Map>();
        try {
            List nodes     = nodesElement.elements();
            String nodeName = nodesElement.getQName().getName();
            // A header (any case) gets its children's names and text copied into a new map element
            // appended to it, so the loop below sees that map wrapper as a child.
            if ("header".equalsIgnoreCase(nodesElement.getQName().getName())) {
                Element mapElement = DocumentHelper.createElement("map");
                for (int i = 0; i < nodes.size(); i++) {
                    Element child = (Element) nodes.get(i);
                    Element copy = DocumentHelper.createElement(child.getQName().getName());
                    copy.setText(child.getText());
                    mapElement.add(copy);
                    nodesElement.remove((Element) nodes.get(i));
                }
                nodesElement.add(mapElement);
            }
            for (Iterator its = nodesElement.elements().iterator(); its.hasNext();) {
                Element nodeElement = (Element) its.next();
                Map map = xml2Map(nodeElement.asXML());
                String isPrimaryMVG = nodeElement.attributeValue("IsPrimaryMVG");
                // The IsPrimaryMVG attribute of a child is kept as isPrimaryMVG only when the
                // parent's name is in the exclude list.
                if (initExcludeNodes().contains(nodeName) && isPrimaryMVG != null) {
                    map.put("isPrimaryMVG", isPrimaryMVG);
                }
                list.add(map);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private HashMap getHeaderMap (HashMap receiveMap, String module, String method) {
        HashMap listmap = new HashMap();
        // A header element in the message yields a List here; otherwise a single row is built from
        // the module and method arguments, e.g. [{MODULE=hana.jms.isalesInfo,
        // METHOD=TransIsalesInfo2Scm}].
        if (receiveMap.get("header") != null && receiveMap.get("header") instanceof List) {
            listmap = receiveMap;
        } else {
            List headerList = new ArrayList();
            Map headerMap = new HashMap();
            headerMap.put("MODULE", module);
            headerMap.put("METHOD", method);
            headerList.add(headerMap);
            listmap.put("header", headerList);
        }
        
        return listmap;
    }
    
    private HashMap getBOMap (HashMap receiveMap) {
        HashMap listmap = new HashMap();
        // Without a line list, the whole parsed map becomes one BO row after source_code is
        // removed from it, unless it holds a _mrhead_list entry, which is used as the row list
        // instead.
        if (receiveMap.get("line") != null && receiveMap.get("line") instanceof List) {
            listmap = receiveMap;
        } else {
            List BOList = new ArrayList();
            if (receiveMap.containsKey("source_code")) {
                receiveMap.remove("source_code");
            }
            if (receiveMap.containsKey("_mrhead_list")) {
                BOList = (List) receiveMap.get("_mrhead_list");
            } else {
                BOList.add(receiveMap);
            }
            listmap.put("line", BOList);
        }
        
        return listmap;
    }
        
    private HashMap getInfoMap (HashMap receiveMap, String resultXml) {
        List infoList = new ArrayList();
        Map infoMap = new HashMap();
        HashMap listmap = new HashMap();
        // ENV comes from the hwenv4saas system property and may be null; every other field is
        // fixed except MESSAGEBODY and TRACEID.
        String env = System.getProperty("hwenv4saas");
        LOGGER.info("env:" + env);
        infoMap.put("ENV", env);
        infoMap.put("APPID", "YOUR_APP_ID");
        infoMap.put("APPNAME", "nextscm");
        infoMap.put("LANG", "en");
        infoMap.put("MESSAGEBODY", resultXml);
        // TRACEID is the fixed user prefix followed by the current time in milliseconds.
        infoMap.put("TRACEID", "demo_user" + String.valueOf(new Date().getTime()));
        infoMap.put("USERID", "demo_user");
        infoList.add(infoMap);
        listmap.put("info", infoList);
        return listmap;
    }
    
    private static List initExcludeNodes() {
        if (null == nodeNames) {
            nodeNames = new ArrayList();
            nodeNames.add("message");
            nodeNames.add("MESSAGE");
            nodeNames.add("map");
            nodeNames.add("MAP");
            nodeNames.add("header");
            nodeNames.add("HEADER");
            nodeNames.add("line");
            nodeNames.add("LINE");
            nodeNames.add("ListOfHWBRLQuote_HWCatalogCategory");
            nodeNames.add("ListOfHwBrlQuoteItem");
            nodeNames.add("ListOfHWBRLQuote_HWRelatedContractforSale");

            nodeNames.add("ListOfHWPurchaseOrder_Product");
            nodeNames.add("ListOfHWPurchaseOrder_HWRelatedContractforSale");
            nodeNames.add("ListOfHwPurchaseOrderItem");
            nodeNames.add("ListOfBoq");
        }

        return nodeNames;
    }
    
    /**
     * HEADER sits in the outer map, while BO and INFO sit together in an inner message/map nested
     * inside BODY; a missing key leaves its value element empty.
     */
    public String getXml(HashMap headerMap, HashMap boMap, HashMap infoMap) throws ApplicationException {
        StringBuffer xmlString = new StringBuffer("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xmlString.append("<message><map><item><key>HEADER</key><value>");
        if (headerMap.get("header") != null) {
            xmlString.append(List2String.list2String((List)headerMap.get("header"), false));
        }
        xmlString.append("</value></item>");
        xmlString.append("<item><key>BODY</key><value><message><map><item><key>BO</key><value>");
        if (boMap.get("line") != null) {
            xmlString.append(List2String.list2String((List)boMap.get("line"), false));
        }
        xmlString.append("</value></item><item><key>INFO</key><value>");
        if (infoMap.get("info") != null) {
            xmlString.append(List2String.list2String((List)infoMap.get("info"), false));
        }
        xmlString.append("</value></item></map></message></value></item></map></message>");
        return xmlString.toString();
    }
    
    /**
     * Reads a fixed local file line by line, appending a newline after each line, and closes both
     * readers in finally, printing any close error.
     */
    public StringBuffer readXML() throws IOException {
        StringBuffer msgText = new StringBuffer();
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader("D:\\temp\\listofboq.xml");
            bufferedReader = new BufferedReader(fileReader);
            String line = bufferedReader.readLine();
            while (line != null) {
                msgText.append(line);
                msgText.append("\n");
                line = bufferedReader.readLine();
            }
            return msgText;
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (fileReader != null) {
                    fileReader.close();
                }
                } catch (IOException e) {
                    e.printStackTrace();
                }
        } 
    }
    
    /**
     * Sample run with fixed module and method names; on any exception it prints the empty string.
     */
    public static void main(String[] args) {
        String result = "";
        Jms2XmlUtilV2 util = new Jms2XmlUtilV2();
        try {
            StringBuffer xml = util.readXML();
            result = util.convertData(xml.toString(), "hana.jms.isalesInfo", "TransIsalesInfo2Scm");
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println(result);
    }
}
