/*
 * Drives Jms2WpfInterceptorV2 the way the host runs an SQL action. Isales2SCMJms4PO converts a
 * message, HanaHost parses the result into action and runtime maps, and the interceptor runs with
 * a one-row result whose temp column selects the grid. The fake logging service registered before
 * each test records the runtime map it gets, so run() can check that the interceptor logged that
 * same map. Each test then reads the first BO row, where the interceptor leaves the procedure
 * module and method, key fields and the grid JSON; update() unpacks that JSON to its first row to
 * update.
 */
package com.huawei.scm.jms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.it.common.framework.HanaHost;
import com.huawei.it.common.framework.saas.ExecuteSaasHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The interceptor of the converted requests fills the first BO row with the grid the WPF
 * procedure takes (PO, prePO or DMD, chosen by the statement's "temp" column) and logs the
 * request through the delivery-info service.
 */
public class Jms2WpfInterceptorV2Test {

    /**
     * Runtime maps passed to the fake logging service. run() only checks index 0, so a test that
     * calls run() twice must clear the list between runs.
     */
    private final List<Map> logged = new ArrayList<Map>();

    @Before
    public void registerService() {
        // Answers an empty list, because the tests only need the call recorded.
        ExecuteSaasHelper.register("scmscmserviceissservice", "iss.config", "logConfigDeliveryInfo2DB", new ExecuteSaasHelper.Service() {
            public List execute(Map runtimeMap, Map params) {
                logged.add(runtimeMap);
                return new ArrayList();
            }
        });
    }

    @After
    public void unregister() {
        ExecuteSaasHelper.unregisterAll();
    }

    /** The host's part: convert the message, build the maps, run the action with the given temp. */
    private Map<String, Object> run(String message, Object temp) throws Exception {
        // The converter's XML output is parsed back into the host's request map, from which both
        // the action map and the runtime map are derived.
        Map<String, Object> request = HanaHost.parseRequest(new Isales2SCMJms4PO().execute(HanaHost.textMessage(message)));
        Map actionMap = HanaHost.actionMap(request);
        Map runtimeMap = HanaHost.runtimeMap(request);
        // The statement's result rows as the interceptor sees them: one row whose temp value picks
        // the branch. In these tests null gives PO, a select from prePO_v gives prePO, and DMD
        // gives the contract grid.
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        Map<String, Object> row = new HashMap<String, Object>();
        row.put("temp", temp);
        result.add(row);
        // runSqlAction returns the SQL text, which the interceptor must leave exactly as given.
        assertEquals("select 1", HanaHost.runSqlAction(new Jms2WpfInterceptorV2(), "select 1", actionMap, runtimeMap, result));
        assertSame(runtimeMap, logged.get(0));
        // The interceptor's output lands in the first row of the BO list.
        return ((List<Map<String, Object>>) runtimeMap.get("BO")).get(0);
    }

    private static JSONObject update(Object grid) {
        // The grid is a JSON string: pageVO.curPage must be 1 and result.items2Update holds the
        // rows. Only the first row is returned.
        JSONObject json = JSON.parseObject(String.valueOf(grid));
        assertEquals(1, json.getJSONObject("pageVO").getIntValue("curPage"));
        return json.getJSONObject("result").getJSONArray("items2Update").getJSONObject(0);
    }

    @Test
    public void poMessageFillsThePoGrid() throws Exception {
        Map<String, Object> bo = run(JmsConvertersTest.resource("po-message.xml"), null);

        assertEquals("op_po", bo.get("proc_module"));
        assertEquals("saveData4POMethod", bo.get("proc_method"));
        assertEquals("CPO-2016-0042", bo.get("customerPO"));
        JSONObject po = update(bo.get("gridElement_bean_op_po"));
        assertEquals("1-PO7781", po.getString("poId"));
        // The embedded double quotes must survive both the XML conversion and the JSON encoding.
        assertEquals("Standard \"A\"", po.getString("poType"));
        // Each child item becomes an inner array of its values as strings, in a fixed column
        // order. Here two product items give two two-element arrays.
        assertEquals(JSONArray.parseArray("[[\"Wireless\",\"Y\"],[\"Fixed & Core\",\"N\"]]"), po.getJSONArray("poProucts"));
        assertEquals(JSONArray.parseArray("[[\"SITE-01\",\"1\"],[\"SITE-02\",\"2\"]]"), po.getJSONArray("lines"));
        assertEquals(JSONArray.parseArray("[[\"FC-9\",\"1\",\"Y\"]]"), po.getJSONArray("contracts"));
        // The grid also carries the array type name of its contracts column.
        assertEquals("PO_CONTRACT", po.getString("arrayDesc_contracts"));
    }

    @Test
    public void prePoAndDmdStatementsPickTheirGrids() throws Exception {
        String prePoMessage = "<SiebelMessage><ListOfHWBRLQuote><HWBRLQuote><Id>1-Q5</Id><HWQuoteNumber>PP-7</HWQuoteNumber>"
                + "<HWInternalContract>IC-1</HWInternalContract><HWDUName>DU \\ South</HWDUName>"
                + "<ListOfHwBrlQuoteItem><HwBrlQuoteItem><HWSiteId>S9</HWSiteId><LineNumber>3</LineNumber><HWState>Open</HWState></HwBrlQuoteItem></ListOfHwBrlQuoteItem>"
                + "</HWBRLQuote></ListOfHWBRLQuote></SiebelMessage>";
        Map<String, Object> prePo = run(prePoMessage, "select * from prePO_v");

        assertEquals("savePrePOInfo", prePo.get("proc_method"));
        assertEquals("PP-7", prePo.get("prePO"));
        JSONObject grid = update(prePo.get("gridElement_bean_pre_po"));
        // A single backslash must come through as a single backslash, so the JSON escaping and
        // unescaping must match.
        assertEquals("DU \\ South", grid.getString("duName"));
        assertEquals(JSONArray.parseArray("[[\"S9\",\"3\",\"Open\"]]"), grid.getJSONArray("lines"));
        // A quote with no product items still yields an empty products array rather than a missing
        // key.
        assertEquals(0, grid.getJSONArray("products").size());

        // Clears the log so that the second run's logged.get(0) check sees its own map, not the
        // prePO run's.
        logged.clear();
        String dmdMessage = "<SiebelMessage><CustContractNo>CC-1</CustContractNo><Country>Chile</Country>"
                + "<ListOfBoq><Boq><Active>Y</Active><BoqNumber>B-1</BoqNumber><BoqVersion>2</BoqVersion></Boq></ListOfBoq></SiebelMessage>";
        Map<String, Object> dmd = run(dmdMessage, "DMD");

        assertEquals("update_contract_model", dmd.get("proc_module"));
        JSONObject contract = update(dmd.get("gridElement_update_contract"));
        assertEquals("CC-1", contract.getString("P_CUST_CONTRACT_NO"));
        assertEquals("Chile", contract.getString("P_COUNTRY"));
        // Each BOQ becomes one eight-element row, and columns with no source element are empty
        // strings. So Active, BoqNumber and BoqVersion land in positions one, two and seven.
        assertEquals(JSONArray.parseArray("[[\"Y\",\"B-1\",\"\",\"\",\"\",\"\",\"2\",\"\"]]"), contract.getJSONArray("P_BOQ_REC"));
    }
}
