/*
 * Passes a message through Isales2SCMJms4PO, parses the result into a request with HanaHost, and
 * runs an insert SQL action with SyncIsalesJms2DBInterceptor. The first test registers a logging
 * service under fixed names. It checks that the BO rows were replaced by one row holding the raw
 * message, and that the same list was sent to the service. The second test registers no service
 * and expects the action still to finish with one BO row. It then checks that
 * ConfigJms2WpfInterceptor.sql returns the statement unchanged.
 */
package com.huawei.scm.common;

import static org.junit.Assert.assertEquals;

import com.huawei.it.common.framework.HanaHost;
import com.huawei.it.common.framework.saas.ExecuteSaasHelper;
import com.huawei.scm.jms.Isales2SCMJms4PO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

/**
 * The logging interceptors: the raw message replaces the BO rows and goes to the delivery-info
 * service; the plain one leaves the statement as it is.
 */
public class SyncIsalesJms2DBInterceptorTest {

    /**
     * ExecuteSaasHelper keeps its registrations statically, so they are removed after each test to
     * stop one test's service from answering another test's call.
     */
    @After
    public void unregister() {
        ExecuteSaasHelper.unregisterAll();
    }

    /**
     * Wraps the text as a message, runs it through Isales2SCMJms4PO, and parses the output into
     * the request map both tests start from.
     */
    private static Map<String, Object> request(String message) throws Exception {
        return HanaHost.parseRequest(new Isales2SCMJms4PO().execute(HanaHost.textMessage(message)));
    }

    @Test
    public void theRawMessageIsLoggedAsTheOnlyRow() throws Exception {
        final List<List> sent = new ArrayList<List>();
        ExecuteSaasHelper.register("scmscmserviceissservice", "iss.config", "logConfigDeliveryInfo2DB", new ExecuteSaasHelper.Service() {
            public List execute(Map runtimeMap, Map params) {
                // A copy of the BO list is kept, so later changes to the runtime map's list cannot
                // alter what the service was sent.
                sent.add(new ArrayList((List) runtimeMap.get("BO")));
                return new ArrayList();
            }
        });
        String message = "<SiebelMessage><Id>1-PO9</Id><Status>Signed</Status></SiebelMessage>";
        Map<String, Object> request = request(message);
        Map runtimeMap = HanaHost.runtimeMap(request);

        HanaHost.runSqlAction(new SyncIsalesJms2DBInterceptor(), "insert", HanaHost.actionMap(request), runtimeMap,
                new ArrayList<Map<String, Object>>());

        Map<String, Object> row = new HashMap<String, Object>();
        row.put("content", message);
        List<Map<String, Object>> expected = new ArrayList<Map<String, Object>>();
        expected.add(row);
        // The single row has only a content key, holding the message text exactly as sent.
        assertEquals(expected, runtimeMap.get("BO"));
        assertEquals(expected, sent.get(0));
    }

    @Test
    public void aFailingLogServiceDoesNotFailTheAction() throws Exception {
        // no service registered: the call throws, the interceptor goes on
        Map<String, Object> request = request("<SiebelMessage><Id>1-PO9</Id></SiebelMessage>");
        Map runtimeMap = HanaHost.runtimeMap(request);

        HanaHost.runSqlAction(new SyncIsalesJms2DBInterceptor(), "insert", HanaHost.actionMap(request), runtimeMap,
                new ArrayList<Map<String, Object>>());

        assertEquals(1, ((List) runtimeMap.get("BO")).size());
        Map actionMap = HanaHost.actionMap(request);
        // The plain interceptor must hand back the statement unchanged for this action map.
        assertEquals("select * from cfg", new ConfigJms2WpfInterceptor().sql("select * from cfg", actionMap, new HashMap()));
    }
}
