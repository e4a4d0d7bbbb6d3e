/*
 * Drives WebserviceExprot through HanaHost.runSqlAction against a stub query service registered in
 * ExecuteSaasHelper. The stub reads curPage and pageSize from the JSON in gridElement_orderGrid,
 * which matches serviceModule "orderGrid". It returns the matching slice of the orders as JSON
 * under gridElement_orders, which matches queryElement "orders". Each test inspects the first
 * output row. wpfWSResult holds the export JSON with columns and rows, wpfWSERR holds an error
 * JSON, and in every case checked one of the two is empty. @Before builds the data and the stub,
 * and @After clears the static registry.
 */
package com.huawei.it.common.action.hana.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.it.common.exception.ApplicationException;
import com.huawei.it.common.framework.HanaHost;
import com.huawei.it.common.framework.saas.ExecuteSaasHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The iExcel export pages through the query service, turns the rows into beans and hands the
 * converted result back under the action's output.
 */
public class WebserviceExprotTest {

    /**
     * Five rows, PO-1 to PO-5 with qty 10 to 50. LinkedHashMap keeps poNumber before qty, which
     * fixes the column order asserted later.
     */
    private final List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();

    /**
     * Page numbers in the order the stub was asked for them, so a test can count the requests and
     * check which page came last.
     */
    private final List<Integer> pagesAsked = new ArrayList<Integer>();

    @Before
    public void registerQuery() {
        for (int i = 1; i <= 5; i++) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("poNumber", "PO-" + i);
            row.put("qty", String.valueOf(i * 10));
            orders.add(row);
        }
        // the query answers the page its grid parameter asks for
        ExecuteSaasHelper.register("scmscmservicehanaservice", "hana.order.Query", "listOrders", new ExecuteSaasHelper.Service() {
            public List execute(Map runtimeMap, Map params) {
                JSONObject pageVO = JSON.parseObject((String) params.get("gridElement_orderGrid")).getJSONObject("pageVO");
                int page = pageVO.getIntValue("curPage");
                int size = pageVO.getIntValue("pageSize");
                pagesAsked.add(page);
                // Both bounds are clamped to the list size. With size 2, page 3 gives min(4,5) to
                // min(6,5), so 4 to 5 and one row, PO-5. A page past the end gives an empty slice
                // instead of an exception.
                List<Map<String, Object>> slice = orders.subList(Math.min((page - 1) * size, orders.size()), Math.min(page * size, orders.size()));
                Map<String, Object> grid = new HashMap<String, Object>();
                grid.put("result", slice);
                Map<String, Object> row = new HashMap<String, Object>();
                // The grid is returned as a JSON string under gridElement_ plus the query element,
                // inside a one-row list.
                row.put("gridElement_orders", JSON.toJSONString(grid));
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                rows.add(row);
                return rows;
            }
        });
    }

    @After
    public void unregister() {
        ExecuteSaasHelper.unregisterAll();
    }

    private static Map<String, Object> exportRequest(String total) {
        Map<String, Object> input = new HashMap<String, Object>();
        input.put("querymodule", "hana.order.Query");
        input.put("querymethodName", "listOrders");
        input.put("queryElement", "orders");
        input.put("serviceModule", "orderGrid");
        // Total and page size are passed as strings. A non-numeric total is used below to produce
        // the SCM001 error.
        input.put("iExcel_TotalSize", total);
        input.put("iExcel_PageSize", "2");
        return input;
    }

    /**
     * Wraps the request as the single BO row and runs the action against a one-row statement
     * result. It then returns the first row stored under "result".
     */
    private static Map run(Map<String, Object> input) throws Exception {
        List<Map<String, Object>> bo = new ArrayList<Map<String, Object>>();
        bo.add(input);
        Map<String, Object> runtimeMap = new HashMap<String, Object>();
        runtimeMap.put("BO", bo);
        Map<String, Object> actionMap = new HashMap<String, Object>();
        actionMap.put("input", "${BO}");
        actionMap.put("output", "${result}");
        List<Map<String, Object>> statement = new ArrayList<Map<String, Object>>();
        statement.add(new HashMap<String, Object>());
        HanaHost.runSqlAction(new WebserviceExprot(), "select", actionMap, runtimeMap, statement);
        // The literal placeholder never becomes a key; the output is found under "result".
        assertFalse(runtimeMap.containsKey("${result}"));
        return (Map) ((List) runtimeMap.get("result")).get(0);
    }

    @Test
    public void allPagesAreExportedUnderTheOutputKey() throws Exception {
        Map out = run(exportRequest("5"));

        assertEquals("", out.get("wpfWSERR"));
        // A total of 5 at page size 2 takes ceil(5/2) = 3 requests, and the last one asks for page
        // 3.
        assertEquals(3, pagesAsked.size());
        assertEquals(Integer.valueOf(3), pagesAsked.get(2));
        JSONObject export = JSON.parseObject((String) out.get("wpfWSResult"));
        // The column names come from the keys of the order rows in insertion order, and each
        // exported row is the list of that row's values.
        assertEquals(JSONArray.parseArray("[\"poNumber\",\"qty\"]"), export.getJSONArray("columns"));
        JSONArray rows = export.getJSONArray("rows");
        assertEquals(5, rows.size());
        assertEquals(JSONArray.parseArray("[\"PO-5\",\"50\"]"), rows.getJSONArray(4));
    }

    @Test
    public void emptyAndFailingQueriesGiveTheExportErrors() throws Exception {
        // With no orders and a total of 0, the export reports SCM002 "Data is empty" and leaves
        // wpfWSResult empty.
        orders.clear();
        Map empty = run(exportRequest("0"));
        assertEquals("", empty.get("wpfWSResult"));
        JSONObject error = JSON.parseObject((String) empty.get("wpfWSERR"));
        assertEquals("SCM002", error.getString("errorCode"));
        assertEquals("Data is empty", error.getString("description"));

        // "many" is not a number. The action still returns normally and reports SCM001 in
        // wpfWSERR.
        Map broken = run(exportRequest("many"));
        assertEquals("SCM001", JSON.parseObject((String) broken.get("wpfWSERR")).getString("errorCode"));
    }

    @Test
    public void aFailingPageGivesTheExportError() throws Exception {
        // Replaces the default stub so that page 1 answers and page 2 throws. wpfWSResult stays
        // empty even though page 1 had already succeeded.
        ExecuteSaasHelper.register("scmscmservicehanaservice", "hana.order.Query", "listOrders", new ExecuteSaasHelper.Service() {
            public List execute(Map runtimeMap, Map params) throws ApplicationException {
                // Picks out the page-2 request by the text of the grid parameter.
                if (((String) params.get("gridElement_orderGrid")).contains("\"curPage\":2,")) {
                    throw new ApplicationException("A0004025");
                }
                Map<String, Object> row = new HashMap<String, Object>();
                row.put("gridElement_orders", "{\"result\":[{\"poNumber\":\"PO-1\"}]}");
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                rows.add(row);
                return rows;
            }
        });
        Map out = run(exportRequest("5"));
        assertEquals("", out.get("wpfWSResult"));
        assertEquals("SCM001", JSON.parseObject((String) out.get("wpfWSERR")).getString("errorCode"));
    }
}
