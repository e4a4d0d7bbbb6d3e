/*
 * Tests two delivery actions against a fake sync service registered in ExecuteSaasHelper. Each
 * test registers a service that records the runtime map it receives and answers one row holding a
 * batch number. It then builds a runtime map whose BO list has one row per delivery, runs the
 * action, and checks the rows and that the service got that very map. Each test then unregisters
 * the service to exercise the path with no service, and the @After hook unregisters again.
 */
package com.huawei.scm.jms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.huawei.it.common.exception.ApplicationException;
import com.huawei.it.common.framework.saas.ExecuteSaasHelper;
import com.huawei.scm.syncDeliveryInfo.SyncDeliveryInfoAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

/**
 * The ISD delivery actions hand the request to the sync service; the batch action stamps every
 * row with the batch number the service returns.
 */
public class DeliveryInfoSyncTest {

    /**
     * Every runtime map the fake service was called with, in call order. JUnit makes a new
     * instance per test method, so index 0 is always the first call of the current test.
     */
    private final List<Map> calls = new ArrayList<Map>();

    @After
    public void unregister() {
        // Clears registrations even when a test fails before its own unregisterAll, so a leftover
        // fake service cannot answer in the next test.
        ExecuteSaasHelper.unregisterAll();
    }

    private void serviceAnswersBatch(final String batch) {
        // Registers under the same service, config and method keys the actions call. The answer is
        // a one-row list whose lower-case processing_batch_number column holds the given batch.
        ExecuteSaasHelper.register("scmscmserviceissservice", "iss.config.isd2scm", "synDeliveryInfo", new ExecuteSaasHelper.Service() {
            public List execute(Map runtimeMap, Map params) {
                calls.add(runtimeMap);
                Map<String, Object> row = new HashMap<String, Object>();
                row.put("processing_batch_number", batch);
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                rows.add(row);
                return rows;
            }
        });
    }

    /**
     * Builds the runtime map the actions read: key BO holds one row per delivery, each with only
     * DELIVERY_NO. For example, runtimeMap("D1", "D2") gives two rows.
     */
    private static Map runtimeMap(String... deliveries) {
        List<Map<String, Object>> bo = new ArrayList<Map<String, Object>>();
        for (String d : deliveries) {
            Map<String, Object> row = new HashMap<String, Object>();
            row.put("DELIVERY_NO", d);
            bo.add(row);
        }
        Map<String, Object> runtimeMap = new HashMap<String, Object>();
        runtimeMap.put("BO", bo);
        return runtimeMap;
    }

    @Test
    public void everyRowGetsTheServicesBatchNumber() throws Exception {
        serviceAnswersBatch("PB-20160301-7");
        Map runtimeMap = runtimeMap("D1", "D2");

        // The interceptor returns null and stamps the upper-case PROCESSING_BATCH_NUMBER key on
        // every BO row, copied from the service's lower-case column.
        assertNull(new TestISD2SCMInterceptor().execute(new HashMap(), runtimeMap));

        for (Map row : (List<Map>) runtimeMap.get("BO")) {
            assertEquals("PB-20160301-7", row.get("PROCESSING_BATCH_NUMBER"));
        }
        // assertSame shows the interceptor hands the service the caller's own map, not a copy.
        assertSame(runtimeMap, calls.get(0));

        // without the service the rows still go on, with an empty batch number
        ExecuteSaasHelper.unregisterAll();
        // With no service registered, the interceptor does not throw; it writes an empty string as
        // the batch number instead.
        Map offline = runtimeMap("D3");
        new TestISD2SCMInterceptor().execute(new HashMap(), offline);
        assertEquals("", ((List<Map>) offline.get("BO")).get(0).get("PROCESSING_BATCH_NUMBER"));
    }

    @Test
    public void syncActionHandsOnTheRequestAndReportsFailures() throws Exception {
        serviceAnswersBatch("PB-1");
        Map runtimeMap = runtimeMap("D1");
        // The sync action also returns null on success and passes the same runtime map on.
        assertNull(new SyncDeliveryInfoAction().execute(new HashMap(), runtimeMap));
        assertSame(runtimeMap, calls.get(0));

        ExecuteSaasHelper.unregisterAll();
        try {
            // Unlike the interceptor, this action lets the failed call surface as an
            // ApplicationException when no service is registered.
            new SyncDeliveryInfoAction().execute(new HashMap(), runtimeMap("D2"));
            fail("a failing sync must reach the host");
        } catch (ApplicationException expected) {
            // the host reports it
        }
    }
}
