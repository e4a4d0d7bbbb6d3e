/*
 * Builds the single-entry form map {"msg": ...} for the lepus contract service. The head names the
 * service, the method and a language, and the body's "params" array holds JSON strings. Callers
 * take a head from getDefaultHeadParams and either a string map (paging plus filters) or a plain
 * list of strings, then pass both to getRequestParams. Both overloads end in buildMsg.
 */
package com.huawei.echannel.order;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * lepus 服务的请求参数：msg = {"head":{...},"body":{"params":[...]}}
 */
public abstract class RequestParams
{
    public static Map<String, String> getDefaultHeadParams(String serviceMethod, String lang)
    {
        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("serviceName", "lepusContractService");
        headParams.put("serviceMethod", serviceMethod);
        // A null or empty language falls back to "zh".
        headParams.put("lang", TextUtils.isEmpty(lang) ? "zh" : lang);
        return headParams;
    }
    
    /**
     * 默认第一页，每页10条
     */
    public static Map<String, String> getDefaultBodyParams()
    {
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("pageSize", "10");
        bodyParams.put("curPage", "1");
        return bodyParams;
    }
    
    /**
     * 分页值单独作为一个参数，其余的值作为另一个参数
     */
    public static Map<String, Object> getRequestParams(Map<String, String> headParams, Map<String, String> bodyParams)
    {
        JSONArray params = new JSONArray();
        // Works on a copy, so removing the paging keys leaves the caller's map unchanged.
        Map<String, String> filters = new HashMap<String, String>(bodyParams);
        filters.remove("curPage");
        filters.remove("pageSize");
        // For example, {curPage:"2", pageSize:"10", status:"open"} gives params
        // ["{\"status\":\"open\"}", "{\"curPage\":2,\"pageSize\":10}"]. The filter string always
        // comes first, and it is left out when only paging keys are present.
        if (!filters.isEmpty())
        {
            params.put(new JSONObject(filters).toString());
        }
        // Paging is sent only when curPage is present, and both values are converted to numbers. A
        // non-numeric or null value therefore throws NumberFormatException here.
        if (bodyParams.get("curPage") != null)
        {
            Map<String, Integer> page = new HashMap<String, Integer>();
            page.put("curPage", Integer.valueOf(bodyParams.get("curPage")));
            page.put("pageSize", Integer.valueOf(bodyParams.get("pageSize")));
            params.put(new JSONObject(page).toString());
        }
        return buildMsg(headParams, params);
    }
    
    /**
     * 参数是一组字符串，例如 ["0,2"]
     */
    public static Map<String, Object> getRequestParams(Map<String, String> headParams, List<String> bodyParams)
    {
        // Each string becomes one element of params unchanged; for example ["0,2"] stays ["0,2"].
        return buildMsg(headParams, new JSONArray(bodyParams));
    }
    
    private static Map<String, Object> buildMsg(Map<String, String> headParams, JSONArray params)
    {
        Map<String, Object> requestParams = new HashMap<String, Object>();
        try
        {
            JSONObject msg = new JSONObject();
            msg.put("head", new JSONObject(headParams));
            msg.put("body", new JSONObject().put("params", params));
            requestParams.put("msg", msg.toString());
        }
        catch (JSONException e)
        {
            // On a JSON error the map still holds "msg", as an empty string, so callers always get
            // the key.
            requestParams.put("msg", "");
        }
        return requestParams;
    }
}
