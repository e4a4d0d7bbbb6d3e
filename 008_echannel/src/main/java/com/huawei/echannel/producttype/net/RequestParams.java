/*
 * Builds the single form field the product service expects. The head object comes from
 * getDefaultHeadParams. The body's params array holds the filters and, optionally, the paging
 * values, each as JSON text. RequestServiceUtil takes the msg entry from the returned map and
 * form-encodes it.
 */
package com.huawei.echannel.producttype.net;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * lepus 服务的请求参数：表单字段 msg = {"head":{...},"body":{"params":["{条件}","{curPage,pageSize}"]}}
 */
public abstract class RequestParams
{
    public static Map<String, String> getDefaultHeadParams(String serviceMethod, String lang)
    {
        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("serviceName", "lepusContractService");
        headParams.put("serviceMethod", serviceMethod);
        // A null or empty lang falls back to zh.
        headParams.put("lang", TextUtils.isEmpty(lang) ? "zh" : lang);
        return headParams;
    }
    
    /**
     * 分页的两个值单独作为最后一个参数，其余的值作为第一个参数
     */
    public static Map<String, String> getRequestParams(Map<String, String> headParams, Map<String, String> bodyParams)
        throws JSONException
    {
        JSONObject filters = new JSONObject();
        for (Map.Entry<String, String> entry : bodyParams.entrySet())
        {
            // Every other key, empty values included, becomes a field of the filter object.
            if (!"curPage".equals(entry.getKey()) && !"pageSize".equals(entry.getKey()))
            {
                filters.put(entry.getKey(), entry.getValue());
            }
        }
        JSONArray params = new JSONArray().put(filters.toString());
        // Each params entry is a string, not a nested object. Example: productName abc, curPage 2
        // and pageSize 20 give two strings, {"productName":"abc"} and {"curPage":2,"pageSize":20}.
        // Without curPage only the filter string is sent. With curPage, both paging values must be
        // decimal integer text, since they are parsed to numbers.
        if (bodyParams.get("curPage") != null)
        {
            JSONObject page = new JSONObject();
            page.put("curPage", Integer.parseInt(bodyParams.get("curPage")));
            page.put("pageSize", Integer.parseInt(bodyParams.get("pageSize")));
            params.put(page.toString());
        }
        JSONObject msg = new JSONObject();
        msg.put("head", new JSONObject(headParams));
        msg.put("body", new JSONObject().put("params", params));
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("msg", msg.toString());
        return requestParams;
    }
}
