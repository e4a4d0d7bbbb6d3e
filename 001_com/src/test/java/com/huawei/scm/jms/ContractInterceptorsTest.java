/*
 * Feeds contract messages through Isalses2SCM4DMD and HanaHost into each contract interceptor,
 * then checks the first BO row the interceptor leaves. That row holds the procedure module and
 * method, plus a JSON grid whose first items2Update entry carries the P_ parameters. A logging
 * service registered before each test counts its calls in logged, and each test expects one call
 * after its first run. The first test builds its message with isalesMessage, so the same contract
 * data can be sent under two module names. The second test writes its purchase-order message out
 * in full.
 */
package com.huawei.scm.jms;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.it.common.framework.HanaHost;
import com.huawei.it.common.framework.action.dao.SQLInterceptor;
import com.huawei.it.common.framework.saas.ExecuteSaasHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The two contract interceptors read the contract message by path and hand the DMD update
 * procedure its parameters and BoQ rows.
 */
public class ContractInterceptorsTest {

    /**
     * Counts calls to the registered logging service. JUnit creates a new instance for each test,
     * so the count starts at zero every time.
     */
    private int logged;

    @Before
    public void registerService() {
        // Registering under these three names before each test routes the interceptors' logging
        // calls to this counter.
        ExecuteSaasHelper.register("scmscmserviceissservice", "iss.config", "logConfigDeliveryInfo2DB", new ExecuteSaasHelper.Service() {
            public List execute(Map runtimeMap, Map params) {
                logged++;
                return new ArrayList();
            }
        });
    }

    @After
    public void unregister() {
        // Removes the static registration, so later tests cannot call the counter of a finished
        // test instance.
        ExecuteSaasHelper.unregisterAll();
    }

    /**
     * Runs one interceptor on the message with the statement call p and returns the first BO row
     * left in the runtime map. An empty or missing BO list makes this line throw.
     */
    private Map<String, Object> run(SQLInterceptor interceptor, String message) throws Exception {
        Map<String, Object> request = HanaHost.parseRequest(new Isalses2SCM4DMD().execute(HanaHost.textMessage(message)));
        Map runtimeMap = HanaHost.runtimeMap(request);
        HanaHost.runSqlAction(interceptor, "call p", HanaHost.actionMap(request), runtimeMap, new ArrayList<Map<String, Object>>());
        return ((List<Map<String, Object>>) runtimeMap.get("BO")).get(0);
    }

    /**
     * The grid value is parsed from its string form, and result.items2Update[0] holds the
     * parameter object.
     */
    private static JSONObject update(Object grid) {
        return JSON.parseObject(String.valueOf(grid)).getJSONObject("result").getJSONArray("items2Update").getJSONObject(0);
    }

    /**
     * Only the module and the body differ between calls; the body goes between the account and the
     * sign entities. Sign entities E-1 and E-2 carry different codes, HW-PE and HW-HK, so the
     * assertions can tell which ID was chosen. The first BoQ sets four fields and the second only
     * two, which shows how missing fields become empty.
     */
    private static String isalesMessage(String module, String body) {
        return "<XML><MSG><MSGHeader><Module>" + module + "</Module></MSGHeader><MSGBody>"
                + "<CustContractNo>CC-42</CustContractNo><HwContractNo>HW-42</HwContractNo><Country>Peru</Country>"
                + "<FrameContract><ContractNo>FR-1</ContractNo></FrameContract>"
                + "<Account><AccountName>Andes \"Mobile\"</AccountName><AccountNumber>A-77</AccountNumber></Account>"
                + body
                + "<ListOfSignEntity><SignEntity><EntityId>E-1</EntityId><Code>HW-PE</Code></SignEntity>"
                + "<SignEntity><EntityId>E-2</EntityId><Code>HW-HK</Code></SignEntity></ListOfSignEntity>"
                + "<ListOfBoq><Boq><Active>Y</Active><BoqNumber>B-1</BoqNumber><Source>iSales</Source><BoqVersion>3</BoqVersion></Boq>"
                + "<Boq><Active>N</Active><BoqNumber>B-2</BoqNumber></Boq></ListOfBoq>"
                + "</MSGBody></MSG></XML>";
    }

    @Test
    public void isalesContractMessageBecomesTheDmdUpdate() throws Exception {
        Map<String, Object> bo = run(new IsalesContractInterceptor(),
                isalesMessage("Contract", "<PrimarySignEntityId>E-2</PrimarySignEntityId><HuaweiSignEntityId>E-1</HuaweiSignEntityId>"));

        assertEquals("update_contract_model", bo.get("proc_module"));
        assertEquals("updateIsalesContract", bo.get("proc_method"));
        JSONObject p = update(bo.get("gridElement_update_contract"));
        assertEquals("CC-42", p.getString("P_CUST_CONTRACT_NO"));
        assertEquals("FR-1", p.getString("P_FRAME_CONTRACT_NO"));
        assertEquals("Andes \"Mobile\"", p.getString("P_CUSTOMER_NAME"));
        assertEquals("A-77", p.getString("P_ACCOUNT_NUMBER"));
        // The message has no city, so the parameter is an empty string, not null.
        assertEquals("", p.getString("P_CITY"));
        // a contract message signs with its primary entity
        assertEquals("E-2", p.getString("P_SIGN_ENTITY_ID"));
        // The code is looked up in the sign entity list: E-2 gives HW-HK.
        assertEquals("HW-HK", p.getString("P_SIGN_ENTITY_CODE"));
        // Each BoQ becomes an eight-slot array. Active, BoqNumber and Source fill slots 1 to 3,
        // BoqVersion fills slot 7, and absent values are empty strings, so B-2 fills only its
        // first two slots.
        assertEquals(JSONArray.parseArray("[[\"Y\",\"B-1\",\"iSales\",\"\",\"\",\"\",\"3\",\"\"],[\"N\",\"B-2\",\"\",\"\",\"\",\"\",\"\",\"\"]]"),
                p.getJSONArray("P_BOQ_REC"));
        // The array's type name, PUB_DMD_BOQ_TAB_TYP, travels next to the array under the
        // arrayDesc_ key.
        assertEquals("PUB_DMD_BOQ_TAB_TYP", p.getString("arrayDesc_P_BOQ_REC"));
        // The first run made exactly one logging call.
        assertEquals(1, logged);

        // a PO message signs with the Huawei entity
        JSONObject po = update(run(new IsalesContractInterceptor(),
                isalesMessage("po", "<PrimarySignEntityId>E-2</PrimarySignEntityId><HuaweiSignEntityId>E-1</HuaweiSignEntityId>"))
                .get("gridElement_update_contract"));
        // With module po, E-1 is chosen instead, and its code is HW-PE.
        assertEquals("E-1", po.getString("P_SIGN_ENTITY_ID"));
        assertEquals("HW-PE", po.getString("P_SIGN_ENTITY_CODE"));
    }

    @Test
    public void siebelContractMessageBecomesTheDmdUpdate2() throws Exception {
        // This layout nests each value inside its own ListOf element, and the purchase order's
        // Revision supplies the version.
        String message = "<SiebelMessage><ListOfHwPurchaseOrder><HwPurchaseOrder>"
                + "<AccountOrderNumber-OLD>CPO-9</AccountOrderNumber-OLD><HWInternalContractPONum>7C9</HWInternalContractPONum>"
                + "<HWCountry>Kenya</HWCountry><Revision>4</Revision>"
                + "<ListOfHWPurchaseOrder_HWRelatedContractforSale><HWPurchaseOrder_HWRelatedContractforSale><HWContractNumber>FR-2</HWContractNumber>"
                + "</HWPurchaseOrder_HWRelatedContractforSale></ListOfHWPurchaseOrder_HWRelatedContractforSale>"
                + "<ListOfHWPurchaseOrder_Account><HWPurchaseOrder_Account2><HWAccountName>Savanna Tel</HWAccountName><HWCSN>CSN-3</HWCSN>"
                + "</HWPurchaseOrder_Account2></ListOfHWPurchaseOrder_Account>"
                + "<ListOfHWPurchaseOrder_SignEntity><HWPurchaseOrder_SignEntity><HWSignEntityCode>HW-KE</HWSignEntityCode>"
                + "</HWPurchaseOrder_SignEntity></ListOfHWPurchaseOrder_SignEntity>"
                + "<ListOfQuote><Quote><Active>Y</Active><HWBoQSourceId>Q-1</HWBoQSourceId><Revision>2</Revision></Quote></ListOfQuote>"
                + "</HwPurchaseOrder></ListOfHwPurchaseOrder></SiebelMessage>";

        // The second interceptor reads this layout by its own paths and fills its own procedure
        // and grid keys.
        Map<String, Object> bo = run(new ISales2ContractInterceptor(), message);

        assertEquals("update_isales2_contract", bo.get("proc_module"));
        assertEquals("updateIsalesContract2", bo.get("proc_method"));
        JSONObject p = update(bo.get("gridElement_update_contract2"));
        assertEquals("CPO-9", p.getString("P_CUST_CONTRACT_NO"));
        assertEquals("7C9", p.getString("P_HW_CONTRACT_NO"));
        assertEquals("Kenya", p.getString("P_COUNTRY"));
        assertEquals("4", p.getString("P_VERSION"));
        assertEquals("FR-2", p.getString("P_FRAME_CONTRACT_NO"));
        assertEquals("Savanna Tel", p.getString("P_CUSTOMER_NAME"));
        assertEquals("CSN-3", p.getString("P_ACCOUNT_NUMBER"));
        // This message has no sign entity ID, so the ID is empty, while the code still comes from
        // HWSignEntityCode.
        assertEquals("", p.getString("P_SIGN_ENTITY_ID"));
        assertEquals("HW-KE", p.getString("P_SIGN_ENTITY_CODE"));
        // The one Quote fills the same eight slots: Active in slot 1, HWBoQSourceId in slot 2 and
        // Revision in slot 7, with the rest empty.
        assertEquals(JSONArray.parseArray("[[\"Y\",\"Q-1\",\"\",\"\",\"\",\"\",\"2\",\"\"]]"), p.getJSONArray("P_BOQ_REC"));
        assertEquals(1, logged);
    }
}
