/*
 * Each test starts a fresh server whose SOAP service knows one application credential and one
 * method, then calls ServiceCaller.getInstance(authUrl, smpUrl).call(...) once. The successful
 * calls check what the service recorded as INFO and BO, and what the returned string parses back
 * to. The failing calls catch ApplicationException and check the outer code A0004026 together with
 * the code and message of its cause.
 */
package com.huawei.it.common.action.hana.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.huawei.echannel.server.StandInServer;
import com.huawei.it.common.exception.ApplicationException;
import com.huawei.it.common.framework.HanaHost;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The SOAP client: the credential swap, then the module/method call carrying INFO and the
 * parameters as BO, and the error codes of its failures.
 */
public class ServiceCallerTest {

    /**
     * Created fresh for each test, so received and the issued sessions never carry over between
     * tests.
     */
    private StandInServer server;

    private HanaSoapService soap;

    @Before
    public void startServer() {
        server = StandInServer.start(0);
        soap = new HanaSoapService(server);
        // The credential that call must pass as its third argument.
        soap.application("nextscm-app", "app-secret");
        soap.method("hana.orderMobile.App", "mailAddress", new HanaSoapService.Method() {
            public List<Map<String, Object>> call(Map<String, Object> bo) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("P_W3_NUMBER", bo.get("P_W3_NUMBER"));
                row.put("email", bo.get("P_W3_NUMBER") + "@mail.example");
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                rows.add(row);
                return rows;
            }
        });
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void callSwapsTheCredentialAndSendsInfoAndParameters() throws Exception {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("P_W3_NUMBER", "x00012345");

        // As the assertions show, the arguments are app id, app name, credential, sub-app id,
        // environment, module, method and parameters.
        String answer = ServiceCaller.getInstance(soap.authUrl, soap.smpUrl)
                .call("nextscm-app", "nextscm", "app-secret", "sub-1", "dev", "hana.orderMobile.App", "mailAddress", params);

        // Only NextscmService requests are recorded, so the authentication exchange does not
        // appear here.
        Map<String, Object> received = soap.received.get(0);
        Map<String, Object> info = (Map<String, Object>) received.get("INFO");
        assertEquals("nextscm-app", info.get("APPID"));
        assertEquals("nextscm", info.get("APPNAME"));
        assertEquals("sub-1", info.get("SUBAPPID"));
        assertEquals("dev", info.get("ENV"));
        assertEquals("x00012345", ((Map) received.get("BO")).get("P_W3_NUMBER"));
        // Parsing the answer back shows that the escaped message in the reply was unescaped into
        // readable rows.
        List<Map<String, Object>> bo = (List<Map<String, Object>>) HanaHost.parseRequest(answer).get("BO");
        assertEquals("x00012345@mail.example", bo.get(0).get("email"));
    }

    @Test
    public void anAmpersandOrLessThanInACallerFieldOrValueArrivesAsWritten() throws Exception {
        Map<String, Object> params = new HashMap<String, Object>();
        // The service parses the request as XML, so "&" and "<" come through as written only if
        // the caller escapes them on the way out.
        params.put("P_W3_NUMBER", "R&D <east>");

        ServiceCaller.getInstance(soap.authUrl, soap.smpUrl)
                .call("nextscm-app", "sales & service", "app-secret", "sub-1", "dev", "hana.orderMobile.App", "mailAddress", params);

        Map<String, Object> received = soap.received.get(0);
        assertEquals("sales & service", ((Map) received.get("INFO")).get("APPNAME"));
        assertEquals("R&D <east>", ((Map) received.get("BO")).get("P_W3_NUMBER"));
    }

    @Test
    public void aRefusedCredentialComesBackAsTheServersFault() throws Exception {
        try {
            ServiceCaller.getInstance(soap.authUrl, soap.smpUrl)
                    .call("nextscm-app", "nextscm", "wrong", "", "dev", "hana.orderMobile.App", "mailAddress", new HashMap<String, Object>());
            fail("a refused credential must fail the call");
        } catch (ApplicationException e) {
            // The outer code wraps the cause, and the cause carries the fault code, fault string
            // and detail in one message.
            assertEquals("A0004026", e.getErrorCode());
            ApplicationException fault = (ApplicationException) e.getCause();
            assertEquals("A0004025", fault.getErrorCode());
            assertEquals("The web service answered with fault soapenv:Server: Authentication failed; detail: unknown application or credential",
                    fault.getLocalMessage());
        }
        // With authentication refused, no NextscmService call is made.
        assertTrue(soap.received.isEmpty());
    }

    @Test
    public void anUnreachableServiceIsAConnectFailure() throws Exception {
        // Binding port 0 and closing the socket again yields a local address where nothing
        // listens.
        ServerSocket socket = new ServerSocket(0);
        String url = "http://127.0.0.1:" + socket.getLocalPort() + "/umws4login/services/Authentication";
        socket.close();
        try {
            ServiceCaller.getInstance(url, soap.smpUrl)
                    .call("nextscm-app", "nextscm", "app-secret", "", "dev", "hana.orderMobile.App", "mailAddress", new HashMap<String, Object>());
            fail("a closed port must fail the call");
        } catch (ApplicationException e) {
            assertEquals("A0004026", e.getErrorCode());
            ApplicationException connect = (ApplicationException) e.getCause();
            assertEquals("A0004027", connect.getErrorCode());
            assertEquals("Cannot connect to or send to the web service at " + url + ".", connect.getLocalMessage());
        }
    }
}
