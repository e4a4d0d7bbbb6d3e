/*
 * Static helpers that assemble the single msg form field sent to the service. Callers build head
 * and body maps, often from getDefaultHeadParams and getDefaultBodyParams, then call a
 * getRequestParams overload. That overload turns the head into a flat JSON object and the body
 * into a {"params":[...]} object, wraps both as {"head":...,"body":...}, and returns the text
 * under the key msg. Map bodies become strings that themselves hold JSON, so escaping is done by
 * hand with JSONObject.quote.
 */
package com.huawei.echannel.network.request;

import android.text.TextUtils;
import android.util.Log;

import com.huawei.mjet.utility.LogTools;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RequestParams {


    // The text quoted as a JSON string, then escaped again to sit inside the outer quoted string.
    private static String quoteNested(String text) {
        // For text x, one quote gives "x" and the second gives "\"x\"". Dropping the outer pair
        // leaves \"x\", which decodes to "x" inside the enclosing string.
        String twice = JSONObject.quote(JSONObject.quote(text));
        return twice.substring(1, twice.length() - 1);
    }

    private static String buildRequestParams(JSONObject headParams,JSONObject requestParams) throws JSONException {

        Log.d("requestParams",requestParams.toString());
        JSONObject jsmsg = new JSONObject();
        jsmsg.put("head",headParams);
        jsmsg.put("body",requestParams);
        Log.d("requestParams",jsmsg.toString());
        return jsmsg.toString();
    }
    public static JSONObject  buildHeadParams(Map<String,String> params) throws JSONException {
        // params must not be null. With org.json, putting a null value removes the key, so head
        // entries with null values are left out.
        JSONObject headJson = new JSONObject();
        Set<String> keySet = params.keySet();
        Iterator<String> keyIterator = keySet.iterator();
        while(keyIterator.hasNext()){
            String key = keyIterator.next();
            String value = params.get(key);
            headJson.put(key,value);
        }
        return headJson;
    }

    /**
     * Each item is quoted and escaped, so items may contain quotes or backslashes. For example,
     * ["a","b"] gives {"params":["a","b"]}, and an empty list gives {"params":[]}.
     */
    public static JSONObject buildBodyParams(List<String> params) throws JSONException {
        if (params != null){
            // index counts items so that a comma goes only between them, never after the last.
            String strAppend = "";
            strAppend += "{\"params\":[";
            int index = 0;
            for(String param :params){
                index++;
                strAppend += JSONObject.quote(param);
                if(index == params.size()){
                    break;
                }
                strAppend +=",";
            }
            strAppend += "]}";
            return new JSONObject(strAppend);
        }
        else{
            // A null list gives {} with no params key, unlike an empty list.
            return new JSONObject();
        }

    }

    public static JSONObject buildBodyParams(Map<String,String> params,boolean isBuildEmpty) throws JSONException {
        if(params != null){
            Set<String> keySet = params.keySet();
            Iterator<String> keyIterator = keySet.iterator();

            Map<String,String> pageParams = null;
            Map<String,String> requestParams=null;

            // The keys curPage and pageSize never join the ordinary group. They form a second
            // inner object only when curPage is non-null, and are dropped otherwise.
            String strAppend = "";
            if(params.get("curPage") != null){
                pageParams = new HashMap<String,String>();
                pageParams.put("curPage",params.get("curPage"));
                pageParams.put("pageSize",params.get("pageSize"));
            }
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                if(!"curPage".equals(key) && !"pageSize".equals(key)){
                    if(requestParams == null){
                        requestParams = new HashMap<String,String>();
                    }
                    String value = params.get(key);
                    requestParams.put(key,value);
                }
            }
            // With isBuildEmpty, a map with no ordinary keys still sends an empty inner object
            // "{}" as the first element; without it, that element is left out.
            if(requestParams == null && isBuildEmpty){
                requestParams = new HashMap<String,String>();
            }
            strAppend += "{\"params\":[";
            if(requestParams != null){
                // Example: {name=x, curPage=1, pageSize=10} yields params with two strings,
                // {"name":"x"} then {"curPage":1,"pageSize":10}. Ordinary keys follow HashMap
                // iteration order.
                strAppend += "\"{";
                int index = 0;
                keySet = requestParams.keySet();
                keyIterator = keySet.iterator();
                while(keyIterator.hasNext()){
                    index++;
                    String key = keyIterator.next();
                    String value = params.get(key);
                    strAppend += quoteNested(key) + ":" ;
                    if(value != null){
                        strAppend += quoteNested(value);
                    }
                    else{
                        // A null value is written as the bare word null, giving "k":null in the
                        // inner text.
                        strAppend += value ;
                    }
                    if(index == keySet.size()){
                        break;
                    }
                    strAppend +=",";
                }
                strAppend += "}\"";
            }
            if(pageParams != null){
                if(requestParams != null){
                    // A comma is needed only when the ordinary element was written before this
                    // one.
                    strAppend +=",";
                }
                strAppend += "\"{";
                String curPage = pageParams.get("curPage");
                String pageSize = pageParams.get("pageSize");
                // curPage and pageSize go in unquoted, so the inner text holds them as numbers; a
                // missing pageSize is written as null.
                strAppend += "\\\""+"curPage"+"\\\""+":"+ curPage;
                strAppend += ","+'\\' +"\""+"pageSize"+"\\"+"\""+":"+ pageSize + "}\"";
            }
            strAppend +="]}";

            // Throws JSONException when the assembled text is not valid JSON.
            return new JSONObject(strAppend);
        }
        else{
            return new JSONObject();
        }
    }

    public static Map<String,String> getDefaultHeadParams(String serviceMethod,String lang){
        Map<String,String> headParams=new HashMap<String,String>();
        headParams.put("serviceName", "lepusContractService");
        headParams.put("serviceMethod", serviceMethod);
        // An empty or null lang falls back to zh; serviceName is fixed.
        headParams.put("lang",TextUtils.isEmpty(lang)?"zh":lang);
        return headParams;
    }

    public static Map<String,String> getDefaultBodyParams(){
        // 默认每页10条数据
        return getDefaultBodyParams("10");
    }

    public static Map<String,String> getDefaultBodyParams(String pageSize){
        Map<String,String> bodyParams=new HashMap<String,String>();
        bodyParams.put("pageSize", pageSize);
        // Always page 1. The size is later written unquoted, so it should be numeric text.
        bodyParams.put("curPage", "1");
        return bodyParams;
    }

    public static Map<String,String> getDefaultRequestParams(String serviceMethod,String lang){
        // Sends page 1 of 10 with no ordinary body keys, using isBuildEmpty false.
        return getRequestParams(getDefaultHeadParams(serviceMethod,lang),getDefaultBodyParams());
    }

    private static Map<String,String> getRequestParams(Map<String,Map<String,String>> params,boolean isBuildEmpty){
        // A JSONException is logged and leaves this map empty. A null head map is not caught here,
        // since buildHeadParams reads its keys, while a null body map gives {}.
        Map<String,String> requestParams = new HashMap<String, String>();
        Map<String,String> headParams = params.get("head");
        Map<String,String> bodyParams = params.get("body");
        try {
            JSONObject head = buildHeadParams(headParams);
            JSONObject body = buildBodyParams(bodyParams,isBuildEmpty);
            String requestMsg = buildRequestParams(head,body);
            requestParams.put("msg",requestMsg);
        } catch (JSONException e) {
            LogTools.e(e);
        }
        return requestParams;

    }

    public static Map<String,String> getRequestParams(Map<String,String> headParams,Map<String,String> bodyParams){
        Map<String,Map<String,String>> params = new HashMap<String,Map<String,String>>();
        params.put("head",headParams);
        params.put("body",bodyParams);
        // With isBuildEmpty false, a body holding only paging keys sends no empty element.
        return getRequestParams(params,false);
    }
    public static Map<String,String> getRequestParams(Map<String,String> headParams,List<String> bodyParams){
        Map<String,String> requestParams = new HashMap<String, String>();
        try {
            JSONObject head = buildHeadParams(headParams);
            JSONObject body = buildBodyParams(bodyParams);
            String requestMsg = buildRequestParams(head,body);
            requestParams.put("msg",requestMsg);
        } catch (JSONException e) {
            LogTools.e(e);
        }
        return requestParams;
    }

    public static Map<String,String> getRequestParams(Map<String,String> headParams,Map<String,String> bodyParams,boolean isBuildEmpty){
        Map<String,Map<String,String>> params = new HashMap<String,Map<String,String>>();
        params.put("head", headParams);
        params.put("body",bodyParams);
        // Same as the two-map overload, but the caller chooses isBuildEmpty.
        return getRequestParams(params,isBuildEmpty);
    }
}
