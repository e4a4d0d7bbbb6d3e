/*
 * Serves the two SOAP endpoints that ServiceCaller reaches as routes on a StandInServer, building
 * their URLs from its base URL. application and method fill in the accepted credentials and the
 * method handlers before any call. authenticate issues numbered session tokens into a shared set,
 * and execute accepts only tokens from that set. Every execute request that passes the token check
 * is logged in received before its method is looked up, and failures return a SOAP fault with HTTP
 * status 500.
 */
package com.huawei.it.common.action.hana.common;

import com.huawei.echannel.server.Reply;
import com.huawei.echannel.server.Request;
import com.huawei.echannel.server.StandInServer;
import com.huawei.it.common.framework.HanaHost;
import com.huawei.it.common.framework.service.util.List2String;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.lang.StringEscapeUtils;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Test helper: the two SOAP services ServiceCaller talks to, as routes of the stand-in server.
 * "Authentication" trades an application's Base64 credential for a session token;
 * "NextscmService" runs module/methodName on the request's BO for a caller holding such a token
 * and answers with the rows as a message/map.
 */
public class HanaSoapService {

    /** A service method: the BO of the request in, the BO rows of the reply out. */
    public interface Method {
        /**
         * The returned rows are serialized with List2String into the reply's BO item.
         */
        List<Map<String, Object>> call(Map<String, Object> bo);
    }

    /**
     * Each entry is a copy of the parsed request with an added "service" key holding
     * module/methodName; it also holds calls to unknown methods, but never requests refused for a
     * bad token.
     */
    public final List<Map<String, Object>> received = new ArrayList<Map<String, Object>>();

    /**
     * Maps an application id to the credential it must send once Base64-decoded; calling
     * application again with the same id replaces it.
     */
    private final Map<String, String> credentials = new HashMap<String, String>();

    /**
     * Keyed "module/methodName", the same key execute builds from the request.
     */
    private final Map<String, Method> methods = new HashMap<String, Method>();

    /**
     * Issued tokens are never removed, so a token stays valid for this object's lifetime.
     */
    private final Set<String> sessions = new HashSet<String>();

    /**
     * Each URL's path ends in the name its route is registered under in the constructor.
     */
    public final String authUrl;

    public final String smpUrl;

    public HanaSoapService(StandInServer server) {
        authUrl = server.getBaseUrl() + "/umws4login/services/Authentication";
        smpUrl = server.getBaseUrl() + "/scm/scmservice/hanaservice/NextscmService";
        server.route("Authentication", new StandInServer.Handler() {
            public Reply handle(Request request) throws Exception {
                return authenticate(request);
            }
        });
        server.route("NextscmService", new StandInServer.Handler() {
            public Reply handle(Request request) throws Exception {
                return execute(request);
            }
        });
    }

    public void application(String appId, String token) {
        credentials.put(appId, token);
    }

    public void method(String module, String methodName, Method method) {
        // A second registration under the same module and method replaces the first.
        methods.put(module + "/" + methodName, method);
    }

    private Reply authenticate(Request request) throws Exception {
        Document soap = parse(request.body);
        String appId = text(soap, "applicationId");
        // The MIME decoder ignores line breaks inside the Base64 text.
        String credential = new String(Base64.getMimeDecoder().decode(text(soap, "credential")), StandardCharsets.UTF_8);
        // An unknown appId looks up null, which no credential equals, so both cases get the same
        // fault.
        if (appId == null || !credential.equals(credentials.get(appId))) {
            return fault("Authentication failed", "unknown application or credential");
        }
        // Tokens are numbered by the size of the set: the first one issued for "nextscm-app" is
        // "session-nextscm-app-1" and the next is "...-2".
        String session = "session-" + appId + "-" + (sessions.size() + 1);
        sessions.add(session);
        return soap("<getTokenByAppCredentialResponse><getTokenByAppCredentialReturn>" + session
                + "</getTokenByAppCredentialReturn></getTokenByAppCredentialResponse>");
    }

    private Reply execute(Request request) throws Exception {
        Document soap = parse(request.body);
        // The token is the text of the first wsse:Password element; if that element is missing,
        // text returns null, which is never in the set.
        if (!sessions.contains(text(soap, "wsse:Password"))) {
            return fault("Not authenticated", "no valid session token");
        }
        String key = text(soap, "module") + "/" + text(soap, "methodName");
        Map<String, Object> payload = HanaHost.parseRequest(text(soap, "xml"));
        // A copy, so that adding "service" leaves payload, whose BO goes to the method, unchanged.
        Map<String, Object> call = new HashMap<String, Object>(payload);
        call.put("service", key);
        received.add(call);
        Method method = methods.get(key);
        if (method == null) {
            return fault("No such service", key);
        }
        // The method receives the request's BO as a map.
        List rows = method.call((Map<String, Object>) payload.get("BO"));
        String answer = "<message><map><item><key>BO</key><value>" + List2String.list2String(rows, false)
                + "</value></item></map></message>";
        // The inner message is XML-escaped so that it travels as the text of the return element,
        // and the client must unescape it to read the rows.
        return soap("<executeToken_NoTrans_NoEncryptResponse><return>" + StringEscapeUtils.escapeXml(answer)
                + "</return></executeToken_NoTrans_NoEncryptResponse>");
    }

    private static Reply soap(String body) {
        return new Reply(200, "text/xml; charset=utf-8", ("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soapenv:Body>" + body + "</soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * detail is inserted into the XML without escaping.
     */
    private static Reply fault(String faultString, String detail) {
        return new Reply(500, "text/xml; charset=utf-8", ("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soapenv:Body><soapenv:Fault><faultcode>soapenv:Server</faultcode><faultstring>" + faultString
                + "</faultstring><detail><ds:exception xmlns:ds=\"urn:ds\">" + detail + "</ds:exception></detail>"
                + "</soapenv:Fault></soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The factory is not namespace-aware by default, so text() matches prefixed tags such as
     * "wsse:Password" by their literal names.
     */
    private static Document parse(String xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    private static String text(Document doc, String tag) {
        NodeList nodes = doc.getElementsByTagName(tag);
        // The first matching element anywhere in the document, or null when none matches.
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent();
    }
}
