/*
 * Makes a two-step SOAP call over HTTP. It first posts an authentication envelope to the ws
 * address and reads back a token. It then posts a second envelope to the smp address, with that
 * token as the WS-Security password, plus a module, a method name and an escaped XML payload built
 * from the caller's parameter map. Responses are parsed with DOM and flattened by recurseParser
 * and childrenParser into a list holding one map keyed by element name, whose values are trimmed
 * text, null or nested lists of the same shape. An instance holds only the two addresses, and each
 * call gets a fresh SoapHelper, so no connection is shared between calls.
 */
package com.huawei.it.common.action.hana.common;

import com.huawei.it.common.exception.ApplicationException;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.lang.StringEscapeUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import java.util.Base64;

@SuppressWarnings({
    "unchecked", "rawtypes"
})
public class ServiceCaller {
    // Only the starting capacity of the request buffers; a StringBuffer grows past it when an
    // envelope is longer.
    protected static final int SOAP_REQUEST_LENGTH = 3000;
    
    // smpddress is used twice: as the URL the second request is posted to, and as the text of the
    // wsa:To header.
    private String smpddress, wsaddress;

    // Nothing is checked here; a malformed address first fails in connectURL, which call then
    // rewraps in its own ApplicationException.
    public static ServiceCaller getInstance(String wsaddr, String smpaddr) {
        ServiceCaller instance = new ServiceCaller();
        instance.wsaddress = wsaddr;
        instance.smpddress = smpaddr;
        return instance;
    }
    
    private ServiceCaller() {}
    
    // Parses the response and flattens every element named ruleName, found at any depth. When none
    // exists, the response is taken as a fault: the first ds:exception, faultcode and faultstring
    // texts (each null when absent) go into the thrown ApplicationException. Parser, I/O and
    // configuration errors are wrapped too, so callers see only ApplicationException.
    protected List parseResponse(String ruleName, String returnSOAPMessage)
            throws ApplicationException {
        StringReader sr = new StringReader(returnSOAPMessage);
        InputSource is = new InputSource(sr);
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // SOAP responses carry no DTD; refuse one so no external entity gets resolved
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            dbf.setExpandEntityReferences(false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(is);
            // The factory is not namespace aware by default, so names are matched against the tag
            // as written, prefix included; "ds:exception" matches only elements with exactly that
            // prefix.
            NodeList rsNodeList = doc.getElementsByTagName(ruleName);
            if (rsNodeList != null && rsNodeList.getLength() > 0)
                return recurseParser(rsNodeList);
            String msg = getElementsByName(doc, "ds:exception");
            String faultcode = getElementsByName(doc, "faultcode");
            String faultstring = getElementsByName(doc, "faultstring");
            ApplicationException ume = new ApplicationException("A0004025", 
                    new String [] {faultcode, faultstring, msg});
            throw ume;
        } catch (SAXException e) {
            throw new ApplicationException(e);
        } catch (IOException e) {
            throw new ApplicationException(e);
        } catch (ParserConfigurationException e) {
            throw new ApplicationException(e);
        }
    }
    
    // Returns the full text of the first element with that tag, or null when none exists.
    private String getElementsByName(Document doc, String name) {
        NodeList nodes = doc.getElementsByTagName(name);
        return nodes != null && nodes.getLength() > 0 ? nodes.item(0).getTextContent() : null;
    }

    // Works in two passes. First it groups element children by tag name, keeping first-seen order,
    // and skips text such as whitespace between elements. Then it fills one map: a name seen once
    // gets its value from childrenParser, and a name seen several times gets a list of the parsed
    // maps. The returned list always holds exactly one map, which is empty when there are no
    // elements. Example: two <row> siblings, each with child elements, give {row: [mapOfRow1,
    // mapOfRow2]}.
    private static List recurseParser(NodeList nodeList) throws ApplicationException {
        Map map = new LinkedHashMap();
        int len = nodeList.getLength();

        int i;
        for (i = 0; i < len; ++i) {
            Node node = nodeList.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                String tagName = node.getNodeName();
                // The first element with a tag creates its list, and later siblings with the same
                // tag are appended to it.
                List list = (List) map.get(tagName);
                if (list == null) {
                    list = new ArrayList();
                }

                list.add(node);
                map.put(tagName, list);
            }
        }

        List resultList = new ArrayList();
        Map resultMap = new HashMap();
        resultList.add(resultMap);

        Iterator iter = map.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry<String, List> e = (Map.Entry<String, List>) iter.next();
            String key = e.getKey();
            // A blank tag name is stored under the null key, which HashMap accepts.
            if (key != null) {
                key = key.trim();
                if ("".equals(key)) {
                    key = null;
                }
            }

            List list = e.getValue();
            if (list != null && list.size() == 1) {
                Node node = (Node) list.get(0);
                childrenParser(key, node, resultMap);
            } else if (list != null && !list.isEmpty()) {
                // Each repeated element is parsed into its own scratch map. The recursive result
                // there is a one-map list, whose map is added to itemsList.
                ArrayList itemsList = new ArrayList();

                for (i = 0; i < list.size(); ++i) {
                    HashMap values = new HashMap();
                    Node node = (Node) list.get(i);
                    childrenParser(key, node, values);
                    Object object = values.get(key);
                    if (object != null) {
                        itemsList.addAll((ArrayList) object);
                    }
                }

                resultMap.put(key, itemsList);
            }
        }

        return resultList;
    }

    // Stores one value for node under key. More than one child node, which includes whitespace
    // text between elements, gives a recursive list. A single text child gives its trimmed text,
    // with blank becoming null. A single element child gives a recursive list. No children gives
    // null. A single child of any other type, such as CDATA or a comment, stores nothing.
    // Examples: <a> x </a> gives "x", <a/> gives null, and <a>\n<b>1</b>\n</a> has three children
    // and gives [{b: "1"}].
    public static void childrenParser(String key, Node node, Map values) throws ApplicationException {
        NodeList childNodes = node.getChildNodes();
        if (childNodes != null && childNodes.getLength() > 1) {
            values.put(key, recurseParser(childNodes));
        } else if (childNodes != null) {
            Node textNode = childNodes.item(0);
            if (textNode != null) {
                if (textNode.getNodeType() == Node.TEXT_NODE) {
                    String val = textNode.getNodeValue();
                    if (val != null) {
                        val = val.trim();
                        if ("".equals(val)) {
                            val = null;
                        }
                    }

                    values.put(key, val);
                } else if (textNode.getNodeType() == Node.ELEMENT_NODE) {
                    values.put(key, recurseParser(childNodes));
                }
            } else {
                values.put(key, (String) null);
            }
        }
    }
    
    // Needs both steps in order, because the token returned by the first call is the password of
    // the second. The result is the text of the top-level "return" element. Any Throwable, whether
    // a parse fault, an HTTP failure or a ClassCastException when the element holds children
    // rather than text, is rewrapped in one new ApplicationException.
    public String call(String appID, String appName, String token, String subServiceID, String env, String module, String methodName, Map<String, Object> paras)
            throws ApplicationException{
        try {
            SoapHelper webserviceHelper = SoapHelper.getInstance();
            
            String sendSoapMessageToAuth = getMsg2BeSentForAuth(appID, token);
            // The authentication request carries a SOAPAction header; the second connection passes
            // null, so it sends none.
            webserviceHelper.connectURL(wsaddress, "getTokenByAppCredential");
            String pwdsoap = webserviceHelper.sendSoapMessage(sendSoapMessageToAuth);
            // parseResponse returns a list holding one map, so get(0) reaches that map and the key
            // reads the token text.
            String pwd = (String) ((Map) parseResponse("getTokenByAppCredentialReturn", pwdsoap).get(0))
                    .get("getTokenByAppCredentialReturn");
            
            webserviceHelper.connectURL(smpddress, null);
            String sendSoapMessageToSMP = getMsg2BeSentForSMP(appID, appName, pwd, subServiceID, env, module, methodName, paras);
            String returnSMPSOAPMessage = webserviceHelper.sendSoapMessage(sendSoapMessageToSMP);
            List rsList = parseResponse("return", returnSMPSOAPMessage);
            String result = (String) ((Map)rsList.get(0)).get("return");
            return result;
        } catch (Throwable e) {
            throw new ApplicationException("A0004026", e);
        }
    }

    // Builds the authentication envelope. userId and attrsMap2Str are sent empty, and the token is
    // sent as Base64 of its UTF-8 bytes.
    private String getMsg2BeSentForAuth(String appID, String token) {
        StringBuffer sendSoapMessageSB = new StringBuffer(SOAP_REQUEST_LENGTH);
        sendSoapMessageSB.append("<soapenv:Envelope xmlns:q0=\"http://service.um.soa.it.example\" xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">");
        sendSoapMessageSB.append("<soapenv:Body>");
        sendSoapMessageSB.append("<q0:getTokenByAppCredential>");
        sendSoapMessageSB.append("<userId></userId>");
        sendSoapMessageSB.append("<applicationId>" + appID + "</applicationId>");
        sendSoapMessageSB.append("<attrsMap2Str></attrsMap2Str>");
        try {
            // The MIME encoder breaks its output with CRLF every 76 characters, so a long token
            // spans several lines inside <credential>.
            Base64.Encoder encoder = Base64.getMimeEncoder();
            // UTF-8 is supported on every Java platform, so in practice this catch does not run.
            String encode = encoder.encodeToString(token.getBytes("UTF-8"));
            sendSoapMessageSB.append("<credential>"+ encode+ "</credential>");
            sendSoapMessageSB.append("</q0:getTokenByAppCredential>");
            sendSoapMessageSB.append("</soapenv:Body>");
            sendSoapMessageSB.append("</soapenv:Envelope>");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sendSoapMessageSB.toString();
    }
    
    // Builds the second envelope. A header holds a UsernameToken (appID and the token in
    // password-text form) and WS-Addressing To, MessageID and Action. A body holds module,
    // methodName and the payload, sent as a single string element.
    private String getMsg2BeSentForSMP(String appID, String appName, String pwd, String subServiceID, String env, String module, String methodName, Map<String, Object> paras) {
        StringBuffer sendSoapMessageSB = new StringBuffer(SOAP_REQUEST_LENGTH);
        Date date = new Date() ;
        // Seconds since the epoch, cast to int; two messages built in the same second get the same
        // MessageID.
        int time_stamp = (int) (date.getTime() / 1000) ;
        sendSoapMessageSB.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">");
        sendSoapMessageSB.append("<soapenv:Header>");
        sendSoapMessageSB.append("<wsse:Security xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\" soapenv:actor=\"http://schemas.xmlsoap.org/soap/actor/next\" soapenv:mustUnderstand=\"1\">");
        sendSoapMessageSB.append("<wsse:UsernameToken xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\" Id=\"unt_20\">");
        sendSoapMessageSB.append("<wsse:Username xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\" xsi:type=\"soapenc:string\">"+ appID +"</wsse:Username>");
        sendSoapMessageSB.append("<wsse:Password xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\" Type=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText\" xsi:type=\"soapenc:string\">"+ pwd +"</wsse:Password>");
        sendSoapMessageSB.append("</wsse:UsernameToken>");
        sendSoapMessageSB.append("</wsse:Security>");
        sendSoapMessageSB.append("<wsa:To xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:wsa=\"http://www.w3.org/2005/08/addressing\" soapenv:actor=\"http://schemas.xmlsoap.org/soap/actor/next\" soapenv:mustUnderstand=\"0\" xsi:type=\"soapenc:string\">"+ smpddress +"</wsa:To>");
        sendSoapMessageSB.append("<wsa:MessageID xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:wsa=\"http://www.w3.org/2005/08/addressing\" soapenv:actor=\"http://schemas.xmlsoap.org/soap/actor/next\" soapenv:mustUnderstand=\"0\" xsi:type=\"soapenc:string\">urn:uuid:main"+ time_stamp +"</wsa:MessageID>");
        sendSoapMessageSB.append("<wsa:Action xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:wsa=\"http://www.w3.org/2005/08/addressing\" soapenv:actor=\"http://schemas.xmlsoap.org/soap/actor/next\" soapenv:mustUnderstand=\"0\" xsi:type=\"soapenc:string\">http://scmscmservicehanaservice.framework.wpf.common.it.example/NextscmService/executeToken_NoTrans_NoEncryptRequest</wsa:Action>");
        sendSoapMessageSB.append("</soapenv:Header>");
        
        sendSoapMessageSB.append("<soapenv:Body>");
        sendSoapMessageSB.append("<ns1:executeToken_NoTrans_NoEncrypt xmlns:ns1=\"http://scmscmservicehanaservice.framework.wpf.common.it.example\" soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">");
        sendSoapMessageSB.append("<module xsi:type=\"xsd:string\">"+ module +"</module>");
        sendSoapMessageSB.append("<methodName xsi:type=\"xsd:string\">"+ methodName +"</methodName>");
        // The payload comes back fully escaped, so the <xml> element holds it as text, not as
        // child elements.
        String xml = buildPayloadXml(appID, appName, subServiceID, env, paras);
        sendSoapMessageSB.append("<xml xsi:type=\"xsd:string\">"+ xml +"</xml>");
        sendSoapMessageSB.append("</ns1:executeToken_NoTrans_NoEncrypt>");
        sendSoapMessageSB.append("</soapenv:Body>");
        sendSoapMessageSB.append("</soapenv:Envelope>");
        return sendSoapMessageSB.toString();
    }
    
    // Turns a map into a sequence of elements in the map's iteration order. String values are
    // escaped as text. List values are wrapped in <ns3:key> and expanded by list2MethodBody. Any
    // other value is written through toString, and null becomes an empty element. Example: {id: 5,
    // rows: [{a: "x"}]} gives <id>5</id><ns3:rows><ns2:Rows><a>x</a></ns2:Rows></ns3:rows>. A null
    // or empty map gives "".
    private String map2MethodBody(Map<String, Object> paras) {
        if (paras == null || paras.isEmpty())
            return "";
        StringBuffer mBody = new StringBuffer();
        Iterator<Map.Entry<String, Object>> iter = paras.entrySet().iterator();
        while(iter.hasNext()) {
            Map.Entry<String, Object> e = iter.next();
            String key = e.getKey();
            Object value = e.getValue();
            if (value instanceof String) {
                mBody.append("<").append(key).append(">");
                mBody.append(processSpecialCharacter((String) value));
                mBody.append("</").append(key).append(">");
            } else if (value instanceof List) {
                mBody.append("<ns3:").append(key).append(">");
                mBody.append(list2MethodBody(key, (List) value));
                mBody.append("</ns3:").append(key).append(">");
            } else {
                mBody.append("<").append(key).append(">");
                if(null != value) {
                    mBody.append(processSpecialCharacter(value.toString()));
                }else{
                    mBody.append(processSpecialCharacter(null));
                }
                mBody.append("</").append(key).append(">");
            }
        }
        return mBody.toString();
    }
    
    // Wraps each list entry in <ns2:Key>, with the key's first letter upper-cased, and recurses
    // into map2MethodBody. Each entry must therefore be a Map, or the cast throws.
    private String list2MethodBody(String paramKey, List paramsList) {
        if (paramsList == null || paramsList.isEmpty())
            return "";
        StringBuffer mBody = new StringBuffer();
        for (int i = 0; i < paramsList.size(); i++) {
            mBody.append("<ns2:").append(toUpperCaseFirstChar(paramKey)).append(">");
            Map paramMap = (Map) paramsList.get(i);
            mBody.append(map2MethodBody(paramMap));
            mBody.append("</ns2:").append(toUpperCaseFirstChar(paramKey)).append(">");
                }
        return mBody.toString();
    }

    // "rows" gives "Rows". A one-character string or an empty one is upper-cased whole, so "a"
    // gives "A" and "" stays "".
    public static String toUpperCaseFirstChar(String str) {
        return (str.length() > 1) ? new StringBuilder(String.valueOf(str.substring(0, 1).toUpperCase())).append(str.substring(1)).toString() : str.toUpperCase();
    }
    
    // Escapes &, < and > in that order. & must go first, or the & inside the produced &lt; and
    // &gt; would be escaped again. Quotes are left unchanged. replaceAll takes regular
    // expressions, but these three characters have no special meaning there. A null or empty
    // string gives "".
    private String processSpecialCharacter(String str) {
        if(str == null || str.length() < 1)
            return "";
        String [] sourceString={"&","<",">"};
        String [] targetString={"&amp;","&lt;","&gt;"};
        for(int i=0;i<sourceString.length;i++){
            str=str.replaceAll(sourceString[i], targetString[i]);
        }
        return str;
    }
    
    // Builds a message/map/item document. Its INFO section holds a trace id made from nanoTime,
    // appID as both USERID and APPID, LANG fixed to en, SUBAPPID, ENV and APPNAME. Its BO section
    // holds one item per paras entry, in iteration order. paras must be non-null, and each value
    // must be non-null because toString is called on it.
    private static String buildPayloadXml(String appID, String appName, String subAPPID, String env, Map paras) {
        String xml = "<message>\n  <map>\n    <item>\n      <key>INFO</key>\n      <value>\n        <message>\n          <map>\n            <item>\n              <key>TRACELOGID</key>\n              <value>ant_" + System.nanoTime() + "</value>\n            </item>\n            <item>\n              <key>USERID</key>\n              <value>" + StringEscapeUtils.escapeXml(appID) + "</value>\n            </item>\n            <item>\n              <key>LANG</key>\n              <value>en</value>\n            </item>\n            <item>\n              <key>APPID</key>\n              <value>" + StringEscapeUtils.escapeXml(appID) + "</value>\n            </item>\n            <item>\n              <key>SUBAPPID</key>\n              <value>" + StringEscapeUtils.escapeXml(subAPPID) + "</value>\n            </item>\n <item>\n              <key>ENV</key>\n              <value>" + StringEscapeUtils.escapeXml(env) + "</value>\n            </item>\n            <item>\n              <key>APPNAME</key>\n              <value>" + StringEscapeUtils.escapeXml(appName) + "</value>\n            </item>\n          </map>\n        </message>\n      </value>\n    </item>\n    <item>\n      <key>BO</key>\n      <value>\n        <message>\n          <map>\n";
        if (!paras.isEmpty()) {
            Iterator parasIter = paras.entrySet().iterator();
            while (parasIter.hasNext()) {
                Map.Entry para = (Map.Entry) parasIter.next();
                // Example: the value a<b is written here as a&lt;b, and after the final escape the
                // SOAP text carries a&amp;lt;b.
                xml = new StringBuilder(String.valueOf(xml)).append("<item><key>").append(para.getKey()).append("</key>\n").append("<value>").append(StringEscapeUtils.escapeXml(para.getValue().toString())).append("</value>\n").append("</item>\n").toString();
            }
        }
        // Each value is escaped inside the document, and the whole document once more at the end,
        // because the server decodes the outer escaping before it parses the document.
        return StringEscapeUtils.escapeXml(new StringBuilder(String.valueOf(xml)).append("          </map>\n").append("        </message>\n").append("      </value>\n").append("    </item>\n").append("  </map>\n").append("</message>").toString());
    }
}
