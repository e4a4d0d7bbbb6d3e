/*
 * Runs ApplyScmPrivilegeForIsales through HanaHost.runSqlAction over prepared result rows and
 * checks where each row's request went. Setup gives a SOAP service whose getPermissionss method
 * echoes the rule name it receives, dictionary entries under "scm.privilege" pointing the
 * interceptor at that service, and a SaaS service that records the ISDP parameters. runWith puts
 * the dictionary key in a one-row BO input that the interceptor fills with its grid and procedure
 * names, which the tests then read.
 */
package com.huawei.it.common.action.hana.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.echannel.server.StandInServer;
import com.huawei.it.common.action.hana.common.HanaSoapService;
import com.huawei.it.common.framework.HanaHost;
import com.huawei.it.common.framework.saas.ExecuteSaasHelper;
import com.huawei.wpf.dictionary.GetDictionary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Permission requests from iSales go to the SCM service over SOAP (one call per country rule),
 * those from ISDP through the SaaS helper (one per entity rule); each row's batch is reported in
 * the privilege grid with its own error code.
 */
public class ApplyScmPrivilegeForIsalesTest {

    private StandInServer server;

    private HanaSoapService soap;

    /**
     * A copy of each parameter map sent to the SaaS service, in call order.
     */
    private final List<Map> isdpCalls = new ArrayList<Map>();

    @Before
    public void start() {
        server = StandInServer.start(0);
        soap = new HanaSoapService(server);
        soap.application("scm-privilege", "privilege-secret");
        soap.method("hana.orderVisibility.Common", "getPermissionss", new HanaSoapService.Method() {
            public List<Map<String, Object>> call(Map<String, Object> bo) {
                Map<String, Object> row = new HashMap<String, Object>();
                // Echoes the rule name back as the only column of the only row.
                row.put("granted", bo.get("a13_rule_name"));
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                rows.add(row);
                return rows;
            }
        });
        // Read through the dictionary key that runWith places in the input row; authURL and smpURL
        // point at this test's server.
        String[][] settings = {{"token", "privilege-secret"}, {"appID", "scm-privilege"}, {"appName", "nextscm"},
                {"authURL", soap.authUrl}, {"smpURL", soap.smpUrl}, {"env", "sit"}};
        for (String[] s : settings) {
            GetDictionary.putDictionaryItem("scm.privilege", s[0], s[1]);
        }
        // Returns an empty list, so a registered ISDP call succeeds without rows.
        ExecuteSaasHelper.register("scmscmservicehanaservice", "hana.orderVisibility.Common", "getPermissionss", new ExecuteSaasHelper.Service() {
            public List execute(Map runtimeMap, Map params) {
                isdpCalls.add(new HashMap(params));
                return new ArrayList();
            }
        });
    }

    @After
    public void stop() {
        server.stop();
        // Clears the SaaS registrations so the next test starts with none.
        ExecuteSaasHelper.unregisterAll();
    }

    /**
     * Every row uses role PO_VIEWER, the same dates and operate type ADD; the error code and
     * message are set only when errorCode is non-null.
     */
    private static Map<String, Object> row(String source, String user, String rules, String batch, String errorCode) {
        Map<String, Object> row = new HashMap<String, Object>();
        row.put("source_code", source);
        row.put("user_id", user);
        row.put("role_name", "PO_VIEWER");
        row.put("rule_name", rules);
        row.put("start_date", "2016-03-01");
        row.put("end_date", "2016-12-31");
        row.put("operate_type", "ADD");
        row.put("processing_batch_number", batch);
        if (errorCode != null) {
            row.put("processing_error_code", errorCode);
            row.put("processing_error_message", "entity unknown");
        }
        return row;
    }

    /** Runs the interceptor on these result rows for one input row, which it returns. */
    private static Map<String, Object> runWith(List<Map<String, Object>> result) throws Exception {
        // The interceptor writes its results into this map, which is why it is returned.
        Map<String, Object> input = new HashMap<String, Object>();
        input.put("dictionaryKey", "scm.privilege");
        List<Map<String, Object>> bo = new ArrayList<Map<String, Object>>();
        bo.add(input);
        Map<String, Object> runtimeMap = new HashMap<String, Object>();
        runtimeMap.put("BO", bo);
        Map<String, Object> actionMap = new HashMap<String, Object>();
        // Points the action's input at the BO list held in runtimeMap.
        actionMap.put("input", "${BO}");

        HanaHost.runSqlAction(new ApplyScmPrivilegeForIsales(), "call p", actionMap, runtimeMap, result);
        return input;
    }

    @Test
    public void eachSourceGetsItsPermissionsAndEveryBatchIsReported() throws Exception {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        // "CL,PE" is split into two SOAP calls, CL_COUNTRY and then PE_COUNTRY, and u300's "AR"
        // adds a third, giving 3 in all; the ISDP row makes one SaaS call, and the row with no
        // source makes none.
        result.add(row("ISALES", "u100", "CL,PE", "B1", null));
        result.add(row("ISDP", "u200", "E7", "B2", "E-42"));
        result.add(row("ISALES", "u300", "AR", "B3", null));
        result.add(row(null, "u400", "XX", "B4", null));

        Map<String, Object> input = runWith(result);

        assertEquals(3, soap.received.size());
        Map first = (Map) soap.received.get(0).get("BO");
        assertEquals("u100", first.get("a13_user_id"));
        assertEquals("CL_COUNTRY", first.get("a13_rule_name"));
        // The row's operate type ADD is sent in lower case.
        assertEquals("add", first.get("a13_operate_name"));
        assertEquals("PE_COUNTRY", ((Map) soap.received.get(1).get("BO")).get("a13_rule_name"));
        assertEquals("AR_COUNTRY", ((Map) soap.received.get(2).get("BO")).get("a13_rule_name"));
        assertEquals("scm-privilege", ((Map) soap.received.get(0).get("INFO")).get("APPID"));

        assertEquals(1, isdpCalls.size());
        // The SaaS call builds its role and rule from the entity code E7.
        assertEquals("PCM_ISDP_E7", isdpCalls.get(0).get("a13_role_name"));
        assertEquals("E7_ENTITY_ID", isdpCalls.get(0).get("a13_rule_name"));

        String grid = (String) input.get("gridElement_Privilege");
        // B4, the row with no source, is missing from the grid; each reported batch has status 4
        // and keeps the error code and message of its own row.
        assertTrue(grid, grid.contains("\"processing_table_type\":[[B1,4,null,null],[B2,4,E-42,entity unknown],[B3,4,null,null]]"));
        assertEquals("reatePrivilegeins", input.get("proc_module"));
        assertEquals("reatePrivilegeinfos", input.get("proc_method"));
    }

    @Test
    public void aFailedPermissionCallIsReportedWithTheErrorStatus() throws Exception {
        // With no SaaS service registered, the ISDP call fails.
        ExecuteSaasHelper.unregisterAll();
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        result.add(row("ISDP", "u200", "E7", "B2", null));

        Map<String, Object> input = runWith(result);

        String grid = (String) input.get("gridElement_Privilege");
        // The failure gives status 5, and the error fields stay null because this row had none.
        assertTrue(grid, grid.contains("\"processing_table_type\":[[B2,5,null,null]]"));
    }
}
