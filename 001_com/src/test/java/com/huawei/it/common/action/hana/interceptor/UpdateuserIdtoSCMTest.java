/*
 * Runs UpdateuserIdtoSCM through HanaHost.runSqlAction with a stub SCM service registered in
 * ExecuteSaasHelper. It checks that the user_id values of the statement result are joined with "|"
 * and sent in one updateUserBatch call with created_by "-1". The "admin" row under BO is only the
 * action input, so its id is not in the batch. A second run with no rows makes no call. The @After
 * clears the static registry so that stubs do not carry over into other tests.
 */
package com.huawei.it.common.action.hana.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.it.common.framework.HanaHost;
import com.huawei.it.common.framework.saas.ExecuteSaasHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

/**
 * The user ids of the action's output go to SCM in one batch.
 */
public class UpdateuserIdtoSCMTest {

    @After
    public void unregister() {
        ExecuteSaasHelper.unregisterAll();
    }

    private static List<Map<String, Object>> users(String... ids) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (String id : ids) {
            Map<String, Object> row = new HashMap<String, Object>();
            row.put("user_id", id);
            rows.add(row);
        }
        return rows;
    }

    @Test
    public void outputUsersAreSentAsOneBatch() throws Exception {
        final List<Map> calls = new ArrayList<Map>();
        // The stub records each params map it receives, so calls.size() counts the service calls.
        ExecuteSaasHelper.register("scmscmservicefndservice", "fnd.user", "updateUserBatch", new ExecuteSaasHelper.Service() {
            public List execute(Map runtimeMap, Map params) {
                calls.add(params);
                return new ArrayList();
            }
        });
        Map<String, Object> actionMap = new HashMap<String, Object>();
        actionMap.put("input", "${BO}");
        actionMap.put("output", "${result}");
        Map<String, Object> runtimeMap = new HashMap<String, Object>();
        runtimeMap.put("BO", users("admin"));

        HanaHost.runSqlAction(new UpdateuserIdtoSCM(), "select", actionMap, runtimeMap, users("u1", "u2", "u3"));
        // The statement result is empty here, and the count of 1 below shows that no call is made
        // for it.
        HanaHost.runSqlAction(new UpdateuserIdtoSCM(), "select", actionMap, runtimeMap, users());

        assertEquals(1, calls.size());
        assertEquals("u1|u2|u3", String.valueOf(calls.get(0).get("w3_account")));
        assertEquals("-1", calls.get(0).get("created_by"));
        // The output placeholder "${result}" ends up as the plain key "result" in runtimeMap.
        assertTrue(runtimeMap.containsKey("result"));
    }
}
