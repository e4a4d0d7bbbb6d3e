/*
 * Starts a StandInServer for each test and registers through HanaSoapService an application id, a
 * secret and one method, queryShipments. That method echoes the request's po and site into a
 * one-row grid JSON. run builds the action input with module, method, credentials and the server's
 * auth and SMP URLs, executes SCMHanaServiceInterceptor and returns the first result row. The
 * tests check that the service's gridElement_shipments becomes gridElement_shipmentList, named
 * after the action's module, and that an unknown method yields an empty page.
 */
package com.huawei.it.hana.initerceptor;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.echannel.server.StandInServer;
import com.huawei.it.common.action.hana.common.HanaSoapService;
import com.huawei.it.common.framework.HanaHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The grid of the action comes from the DF service over SOAP; when the service fails the grid is
 * an empty page.
 */
public class SCMHanaServiceInterceptorTest {

    private StandInServer server;

    private HanaSoapService soap;

    @Before
    public void start() {
        // The auth and SMP URLs used in run are read from soap, not built here.
        server = StandInServer.start(0);
        soap = new HanaSoapService(server);
        // This id and secret are the same values that run sends as appID and token.
        soap.application("df-app", "df-secret");
        soap.method("hana.df.Shipment", "queryShipments", new HanaSoapService.Method() {
            public List<Map<String, Object>> call(Map<String, Object> bo) {
                Map<String, Object> row = new HashMap<String, Object>();
                // Echoes po and site from the received BO, so the grid shows what the interceptor
                // sent.
                row.put("gridElement_shipments", "{\"pageVO\":{\"curPage\":1,\"totalRows\":1},\"result\":[{\"po\":\"" + bo.get("po")
                        + "\",\"site\":\"" + bo.get("site") + "\"}]}");
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                rows.add(row);
                return rows;
            }
        });
    }

    @After
    public void stop() {
        server.stop();
    }

    private Map<String, Object> run(String method) throws Exception {
        Map<String, Object> input = new HashMap<String, Object>();
        input.put("mainmodule", "hana.df.Shipment");
        input.put("mainmethodName", method);
        // token and appID match the application registered with soap in start.
        input.put("token", "df-secret");
        input.put("appID", "df-app");
        input.put("appName", "nextscm");
        input.put("authURL", soap.authUrl);
        input.put("smpURL", soap.smpUrl);
        input.put("env", "sit");
        // serviceModule "shipments" matches the gridElement_shipments key that the service answers
        // with.
        input.put("serviceModule", "shipments");
        input.put("po", "4711");
        // A null site, which the grid shows arriving at the service as an empty string.
        input.put("site", null);
        List<Map<String, Object>> bo = new ArrayList<Map<String, Object>>();
        bo.add(input);
        Map<String, Object> runtimeMap = new HashMap<String, Object>();
        runtimeMap.put("BO", bo);
        Map<String, Object> actionMap = new HashMap<String, Object>();
        // The module name sets the output key gridElement_shipmentList.
        actionMap.put("module", "shipmentList");
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        // A one-row statement result; its first row receives the grid.
        result.add(new HashMap<String, Object>());
        HanaHost.runSqlAction(new SCMHanaServiceInterceptor(), "select", actionMap, runtimeMap, result);
        return ((List<Map<String, Object>>) runtimeMap.get("result")).get(0);
    }

    @Test
    public void theServicesGridBecomesTheActionsGrid() throws Exception {
        Map<String, Object> result = run("queryShipments");

        JSONObject grid = JSON.parseObject((String) result.get("gridElement_shipmentList"));
        assertEquals("4711", grid.getJSONArray("result").getJSONObject(0).getString("po"));
        // null inputs go out as empty values
        assertEquals("", grid.getJSONArray("result").getJSONObject(0).getString("site"));
        // soap.received records each request, and its BO carries the method name the interceptor
        // was given.
        assertEquals("queryShipments", ((Map) soap.received.get(0).get("BO")).get("mainmethodName"));
    }

    @Test
    public void aFailingServiceGivesAnEmptyPage() throws Exception {
        // No method of this name is registered, so the call fails and the grid is an empty page
        // with totalRows 0 and an empty result array.
        Map<String, Object> result = run("noSuchMethod");

        JSONObject grid = JSON.parseObject((String) result.get("gridElement_shipmentList"));
        assertEquals(0, grid.getJSONObject("pageVO").getIntValue("totalRows"));
        assertEquals(0, grid.getJSONArray("result").size());
    }
}
