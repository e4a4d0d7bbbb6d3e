package com.huawei.echannel.utils;

import com.google.gson.Gson;
import com.huawei.echannel.utils.log.LogUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 请求报文组装。
 * <ul>
 * <li>lepus 服务：表单字段 msg = {"head":{serviceName,serviceMethod,lang},"body":{"params":[...]}}，
 * Map 形式的 body 中普通参数组成第一项 JSON 文本，分页参数 curPage/pageSize 组成第二项。</li>
 * <li>SCM/Hana 服务：{xml, dataType:"json", module, methodName}，xml 为
 * [{"BO":[参数对象],"INFO":[{...ENV...}]}]。</li>
 * </ul>
 */
public final class ReqeustParamUtils {

    private static final String TAG = "ReqeustParamUtils";

    public static final String MODULE_HANA = "hana.order.visibilty.app";

    private static final String ENV_UAT = "uat";

    private static final String ENV_PRO = "pro";

    private ReqeustParamUtils() {
    }

    /**
     * head of a lepus request; a null or empty lang is sent as "zh".
     */
    public static Map<String, String> getDefaultHeadParams(String serviceName, String serviceMethod, String lang) {
        Map<String, String> head = new HashMap<String, String>();
        head.put("serviceName", serviceName);
        head.put("serviceMethod", serviceMethod);
        head.put("lang", EtextUtils.isEmpty(lang) ? "zh" : lang);
        return head;
    }

    @SuppressWarnings("rawtypes")
    public static Map getRequestParams(Map<String, String> headParams, Map<String, String> bodyParams) {
        return getRequestParams(headParams, bodyParams, false);
    }

    /**
     * {"msg": text}; with isBuildEmpty a body holding only paging keys still gets an empty "{}"
     * entry before the paging entry. An empty map when the text cannot be built.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Map getRequestParams(Map<String, String> headParams, Map<String, String> bodyParams,
            boolean isBuildEmpty) {
        Map result = new HashMap();
        try {
            result.put("msg", buildMsg(headParams, buildMapBody(bodyParams, isBuildEmpty)));
        } catch (JSONException e) {
            LogUtils.logError(TAG, e);
        }
        return result;
    }

    /**
     * Same envelope with the list items as the plain text params.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Map getRequestParams(Map<String, String> headParams, List<String> bodyParams) {
        Map result = new HashMap();
        try {
            JSONObject body = new JSONObject();
            if (bodyParams != null) {
                body.put("params", new JSONArray(bodyParams));
            }
            result.put("msg", buildMsg(headParams, body));
        } catch (JSONException e) {
            LogUtils.logError(TAG, e);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> getDefObjectRequestParams(Map<String, String> headParams,
            Map<String, String> bodyParams, boolean isBuildEmpty) {
        return getRequestParams(headParams, bodyParams, isBuildEmpty);
    }

    private static String buildMsg(Map<String, String> headParams, JSONObject body) throws JSONException {
        JSONObject msg = new JSONObject();
        msg.put("head", new JSONObject(headParams));
        msg.put("body", body);
        return msg.toString();
    }

    private static JSONObject buildMapBody(Map<String, String> bodyParams, boolean isBuildEmpty)
            throws JSONException {
        JSONObject body = new JSONObject();
        if (bodyParams == null) {
            return body;
        }
        JSONObject request = new JSONObject();
        for (Map.Entry<String, String> entry : bodyParams.entrySet()) {
            if (!"curPage".equals(entry.getKey()) && !"pageSize".equals(entry.getKey())) {
                request.put(entry.getKey(), entry.getValue() == null ? JSONObject.NULL : entry.getValue());
            }
        }
        JSONArray params = new JSONArray();
        if (request.length() > 0 || isBuildEmpty) {
            params.put(request.toString());
        }
        if (bodyParams.get("curPage") != null) {
            // 分页参数按数字发送
            JSONObject page = new JSONObject();
            page.put("curPage", NumberUtils.parseIntSafely(bodyParams.get("curPage")));
            page.put("pageSize", NumberUtils.parseIntSafely(bodyParams.get("pageSize")));
            params.put(page.toString());
        }
        body.put("params", params);
        return body;
    }

    /**
     * The SCM envelope around voJson (an object or array in JSON text). env "uat" is sent as
     * nkgpres1, "pro" or "release" as nkgpro2, any other value as given.
     */
    public static String getScmXMLParameter(String env, String voJson) {
        String envValue = env;
        if (ENV_UAT.equals(env)) {
            envValue = "nkgpres1";
        } else if (ENV_PRO.equals(env) || "release".equals(env)) {
            envValue = "nkgpro2";
        }
        try {
            JSONObject info = new JSONObject();
            info.put("SUBAPPNAME", "applicationconfigwebApp");
            info.put("ENV", envValue);
            info.put("APPIDENTIFY", "applicationconfig");
            info.put("APPNAME", "nextscm");
            info.put("LANG", "zh");
            info.put("USERID", "ant");
            JSONObject item = new JSONObject();
            item.put("BO", new JSONArray().put(new JSONTokener(voJson).nextValue()));
            item.put("INFO", new JSONArray().put(info));
            return new JSONArray().put(item).toString();
        } catch (JSONException e) {
            LogUtils.logError(TAG, e);
            return "";
        }
    }

    public static String getScmXMLParameterUat(String voJson) {
        return getScmXMLParameter(ENV_UAT, voJson);
    }

    /**
     * {xml, dataType, module, methodName}; params (a map or a bean) become the BO object.
     */
    public static Map<String, Object> buildParamMap(Object params, String module, String methodName) {
        return buildParamMap(ENV_UAT, params, module, methodName);
    }

    public static Map<String, Object> buildHanaParamMap(Object params, String methodName) {
        return buildParamMap(ENV_UAT, params, MODULE_HANA, methodName);
    }

    /** 生产环境（evn_param 为 pro）用的 Hana 参数 */
    public static Map<String, Object> buildHanaParamMap1(Object params, String methodName) {
        return buildParamMap(ENV_PRO, params, MODULE_HANA, methodName);
    }

    /**
     * Hana parameters of the destination lookup of one shipment.
     */
    public static Map<String, Object> buildHanaParamMap2(String shipmentId) {
        return buildHanaParamMap(Collections.singletonMap("P_SHIPMENT_ID", shipmentId),
                "findShipmentUnitIocLaLgByTender");
    }

    private static Map<String, Object> buildParamMap(String env, Object params, String module, String methodName) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("xml", getScmXMLParameter(env, new Gson().toJson(params)));
        map.put("dataType", "json");
        map.put("module", module);
        map.put("methodName", methodName);
        return map;
    }
}
