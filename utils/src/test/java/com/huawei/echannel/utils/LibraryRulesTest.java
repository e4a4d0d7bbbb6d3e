/*
 * Robolectric tests that call the library's static utilities and read the results back through
 * other classes. Each test sets the language or account values it asserts on, then checks request
 * JSON layout, locale choice and shared preference keys.
 */
package com.huawei.echannel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.echannel.utils.language.IntererLanguageUtil;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rules the plug-ins rest on: the request envelopes, the zh/en language choice and the account
 * values shared by key between AppPreferences, ConfigUtils and the container's ConfigBundle.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryRulesTest {

    @Test
    public void lepusEnvelopeSplitsPagingFromParams() throws Exception {
        Map<String, String> head = ReqeustParamUtils.getDefaultHeadParams("lepusContractService",
                "findOrderListSimple", null);
        Map<String, String> body = new LinkedHashMap<String, String>();
        body.put("fuzzyCondition", "a\"b");
        body.put("curPage", "2");
        body.put("pageSize", "10");

        // The "msg" entry is a JSON string. Its body.params array puts non-paging fields in
        // element 0 and curPage/pageSize in element 1, read back as numbers. The quote in
        // fuzzyCondition must survive escaping.
        JSONObject msg = new JSONObject((String) ReqeustParamUtils.getRequestParams(head, body).get("msg"));
        assertEquals("findOrderListSimple", msg.getJSONObject("head").getString("serviceMethod"));
        assertEquals("zh", msg.getJSONObject("head").getString("lang"));
        JSONArray params = msg.getJSONObject("body").getJSONArray("params");
        assertEquals("a\"b", new JSONObject(params.getString(0)).getString("fuzzyCondition"));
        assertEquals(2, new JSONObject(params.getString(1)).getInt("curPage"));
        assertEquals(10, new JSONObject(params.getString(1)).getInt("pageSize"));

        body.remove("fuzzyCondition");
        // With the extra true argument and only paging fields left, params still has two entries,
        // and the first is an empty object.
        JSONArray onlyPaging = new JSONObject((String) ReqeustParamUtils.getRequestParams(head, body, true)
                .get("msg")).getJSONObject("body").getJSONArray("params");
        assertEquals(2, onlyPaging.length());
        assertEquals(0, new JSONObject(onlyPaging.getString(0)).length());
    }

    @Test
    public void hanaEnvelopeWrapsParamsAsBoWithEnvironment() throws Exception {
        Map<String, String> xmlParams = new LinkedHashMap<String, String>();
        xmlParams.put("P_W3_ACCOUNT", "user1");

        Map<String, Object> uat = ReqeustParamUtils.buildHanaParamMap(xmlParams, "getBaseInfo");
        assertEquals("json", uat.get("dataType"));
        assertEquals("hana.order.visibilty.app", uat.get("module"));
        assertEquals("getBaseInfo", uat.get("methodName"));
        // "xml" is a JSON array string whose first item holds the parameters under BO and the
        // environment under INFO.
        JSONObject item = new JSONArray((String) uat.get("xml")).getJSONObject(0);
        assertEquals("user1", item.getJSONArray("BO").getJSONObject(0).getString("P_W3_ACCOUNT"));
        assertEquals("nkgpres1", item.getJSONArray("INFO").getJSONObject(0).getString("ENV"));

        // buildHanaParamMap1 builds the same layout with a different ENV value, and buildParamMap
        // takes its module from the argument instead of a fixed one.
        JSONObject pro = new JSONArray((String) ReqeustParamUtils.buildHanaParamMap1(xmlParams, "m").get("xml"))
                .getJSONObject(0);
        assertEquals("nkgpro2", pro.getJSONArray("INFO").getJSONObject(0).getString("ENV"));
        assertEquals("order", ReqeustParamUtils.buildParamMap(xmlParams, "order", "m").get("module"));
    }

    @Test
    public void displayLanguageIsZhOnlyForChinese() {
        IntererLanguageUtil.setAppLanguage("zh");
        assertEquals("zh", IntererLanguageUtil.getCurrentDisplayLang());
        assertEquals("zh", IntererLanguageUtil.getCurrentSetSupportLang());

        // "pt_br" displays as en while the plug-in application's locale takes the language "pt".
        IntererLanguageUtil.setAppLanguage("pt_br");
        assertEquals("en", IntererLanguageUtil.getCurrentDisplayLang());
        assertEquals("pt",
                ContainerBundleUtils.getPluginApplication().getResources().getConfiguration().locale.getLanguage());

        // Clearing the language leaves no supported language, so null is returned.
        IntererLanguageUtil.setAppLanguage(null);
        assertEquals(null, IntererLanguageUtil.getCurrentSetSupportLang());
    }

    @Test
    public void accountValuesAreSharedByKey() {
        AppPreferences.saveLoginName("User1");
        AppPreferences.setUniprotal(true);
        AppPreferences.setAgencyLevel(1);
        AppPreferences.setLoginInChina(false);

        // plug-ins read the same keys through ConfigUtils, MainPreferences and the container
        assertEquals("user1", ConfigUtils.getCommentValue("login_name", ""));
        assertEquals("true", ConfigUtils.getCommentValue("isuniportal", "false"));
        assertEquals("1", MainPreferences.getValue("agency_level", "0"));
        // The same key is a string for ConfigUtils and a boolean through the container's
        // ConfigBundle proxy.
        assertEquals(Boolean.TRUE, com.huawei.hae.mcloud.bundle.midl.ConfigBundle.Proxy.asInterface()
                .getCommonValue("isuniportal", false));
        assertTrue(!AppPreferences.isLoginInChina());

        // A write through ConfigUtils is seen by AppPreferences, so the key is shared both ways.
        ConfigUtils.setCommentValue("isuniportal", "false");
        assertTrue(!AppPreferences.isUniportalAccount());

        // clearUserCache resets the agency level to 0 but keeps the login name.
        AppPreferences.clearUserCache();
        assertEquals(0, AppPreferences.getAgencyLevel());
        assertEquals("user1", AppPreferences.getLoginName());
    }

    @Test
    public void oldFolderStaysWhenItCannotBeCopied() throws Exception {
        // createTempFile gives a unique path; deleting it and calling mkdirs turns that path into
        // a directory.
        File src = File.createTempFile("old", "");
        src.delete();
        src.mkdirs();
        assertTrue(new File(src, "a.log").createNewFile());
        File dest = File.createTempFile("new", "");

        // the destination is a plain file, so the folder cannot be made there
        ConfigUtils.copyDelOldFolder(src.getAbsolutePath(), dest.getAbsolutePath());
        // The copy fails, so the old folder and its file must still be there.
        assertTrue(new File(src, "a.log").exists());
    }
}
