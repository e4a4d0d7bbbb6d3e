/*
 * Static helpers that turn JSON text into lists, maps and objects and back, with Gson behind the
 * list methods and parseJson2Object2 and fastjson behind the map, object and serialization
 * methods. Every parse helper logs and returns null when an input is null or the library throws,
 * so callers check for null instead of catching. ListOfJson gives Gson a List<T> type at runtime,
 * which a plain Class cannot carry after erasure. The extractCoreJsonCarrier methods use org.json
 * to cut a nested part out of a response envelope as text and, unlike the rest, let their
 * exceptions reach the caller.
 */
package com.huawei.echannel.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.huawei.echannel.utils.log.LogUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {
    private static final String LOG_TAG = JsonUtils.class.getSimpleName();

    private static final Gson GSON = new Gson();

    /**
     * 功能描述: &lt;br&gt;
     * 解析Json字符串成List
     */
    public static <T> List<T> parseJson2List(String json, Class<T> mClass) {
        List<T> fromJSONObj = null;

        if (null == json) {
            LogUtils.logDebug(LOG_TAG, "json can't be empty!");
            return fromJSONObj;
        }

        if (null == mClass) {
            LogUtils.logDebug(LOG_TAG, "mClass can't be empty!");
            return fromJSONObj;
        }

        try {
            // Gson is given ListOfJson rather than List.class so that each element is built as
            // mClass; with a raw List type Gson would fill the list with generic maps.
            fromJSONObj = GSON.fromJson(json, new ListOfJson<T>(mClass));
        } catch (Exception e) {
            LogUtils.logError(LOG_TAG, "mClass parseArray error!");
        }
        return fromJSONObj;
    }

    public static HashMap<String, Object> parseJson2Map(String json) {
        HashMap<String, Object> fromJSONObj = null;

        if (null == json) {
            LogUtils.logError(LOG_TAG, "json can't be empty!");
            return fromJSONObj;
        }

        try {
            // The anonymous TypeReference subclass keeps HashMap<String, Object> past erasure, so
            // fastjson knows to return that map type.
            fromJSONObj = JSON.parseObject(json,
                                           new TypeReference<HashMap<String, Object>>() { });
        } catch (Exception e) {
            LogUtils.logError(LOG_TAG, "mClass parseArray error!");
        }
        return fromJSONObj;
    }

    /**
     * A minimal ParameterizedType for List<wrapped>: no owner type, List as the raw type and the
     * wrapped class as the only type argument, which is what Gson reads to pick its collection
     * handling.
     */
    private static class ListOfJson<T> implements ParameterizedType {
        private Class<?> wrapped;

        public ListOfJson(Class<T> wrapped) {
            this.wrapped = wrapped;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[] {wrapped};
        }

        @Override
        public Type getOwnerType() {
            return null;
        }

        @Override
        public Type getRawType() {
            return List.class;
        }
    }

    /**
     * 功能描述: &lt;br&gt;
     * 解析Object对象成Json字符串
     * 
     */
    public static String parseObject2Json(Object object) {
        String jsonString = null;

        if (null == object) {
            LogUtils.logError(LOG_TAG, "object can't be empty!");
            return jsonString;
        }

        try {
            // fastjson writes the object's properties as JSON text. A null object is logged and
            // gives null, not the text "null".
            jsonString = JSON.toJSONString(object);
        } catch (Exception e) {
            LogUtils.logError(LOG_TAG, "mClass parseArray error!");
        }
        return jsonString;
    }

    /**
     * 功能描述: &lt;br&gt;
     * 解析Json字符串成Object
     * 
     */
    public static <T> T parseJson2Object(String json, Class<T> mClass) {
        T objString = null;

        if (null == json) {
            LogUtils.logError(LOG_TAG, "json can't be empty!");
            return objString;
        }

        if (null == mClass) {
            LogUtils.logError(LOG_TAG, "mClass can't be empty!");
            return objString;
        }

        try {
            // fastjson maps the JSON fields onto mClass. Malformed text or a type mismatch ends in
            // the catch below and a null result.
            objString = JSON.parseObject(json, mClass);
        } catch (Exception e) {
            LogUtils.logError(LOG_TAG, "mClass parseArray error!");
        }
        return objString;
    }


    /**
     * 功能描述: &lt;br&gt;
     * 解析Json字符串成Object
     * 
     */
    @SuppressWarnings("unchecked")
    public static <T> T parseJson2Object(String json, String className) {
        T objString = null;

        if (null == json) {
            LogUtils.logError(LOG_TAG, "json can't be empty!");
            return objString;
        }

        if (null == className) {
            LogUtils.logError(LOG_TAG, "className can't be empty!");
            return objString;
        }

        try {
            // A parse error from fastjson is logged and null is returned, as in the other parse
            // methods.
            Class<T> mClass = (Class<T>) Class.forName(className);
            if (mClass != null) {
                objString = JSON.parseObject(json, mClass);

            } else {
                LogUtils.logError(LOG_TAG, "mClass can't be empty!");
            }

        } catch (ClassNotFoundException e) {
            // An unknown name is logged together with the name. A class that loads but does not
            // match the caller's T is not caught here, because the cast above is unchecked, and it
            // fails later where the result is used.
            LogUtils.logError(LOG_TAG, (className + " can't found!"));
        } catch (Exception e) {
            LogUtils.logError(LOG_TAG, "mClass parseArray error!");
        }
        return objString;

    }

    /**
     * 功能描述: &lt;br&gt;
     * Json解析成List
     * 
     */
    public static <T> List<T> parseJson2List2(String json, Class<T> mClass) {
        List<T> fromJSONObj = null;

        if (null == json) {
            LogUtils.logDebug(LOG_TAG, "json can't be empty!");
            return fromJSONObj;
        }

        if (null == mClass) {
            LogUtils.logDebug(LOG_TAG, "mClass can't be empty!");
            return fromJSONObj;
        }

        try {
            // The same Gson path as parseJson2List; only the failure log message differs.
            fromJSONObj = GSON.fromJson(json, new ListOfJson<T>(mClass));
        } catch (Exception e) {
            LogUtils.logError(LOG_TAG, "Json parse to list error!");
        }
        return fromJSONObj;
    }

    /**
     * 功能描述: &lt;br&gt;
     * 解析Json字符串成Object
     * 
     */
    public static <T> T parseJson2Object2(String json, Class<T> mClass) {
        T objString = null;

        if (null == json) {
            LogUtils.logError(LOG_TAG, "json can't be empty!");
            return objString;
        }

        if (null == mClass) {
            LogUtils.logError(LOG_TAG, "mClass can't be empty!");
            return objString;
        }

        try {
            // Unlike parseJson2Object, this uses Gson, so fields are matched by Gson's rules for
            // mClass rather than fastjson's.
            objString = GSON.fromJson(json, mClass);
        } catch (Exception e) {
            LogUtils.logError(LOG_TAG, "Json parse to object error!");
        }
        return objString;
    }

    /**
     * 
     * 功能描述: 取result[0]中BO数组的第一个元素
     */
    public static String extractCoreJsonCarrier1(String originalStr) throws Exception {
        JSONArray result = null;
        JSONArray bo = null;
        String coreJsonStr = null;

        // For {"result":[{"BO":["x","y"]}]} this returns "x"; if BO's first element is an object,
        // its JSON text is returned. A missing key, an empty array or invalid text throws a
        // JSONException to the caller.
        JSONObject jsonObject = new JSONObject(originalStr);
        result = jsonObject.getJSONArray("result");
        bo = result.getJSONObject(0).getJSONArray("BO");
        coreJsonStr = bo.getString(0);
        return coreJsonStr;
    }
    
    /**
     * 
     * 功能描述: 取resultBody的值
     */
    public static String extractCoreJsonCarrier2(String originalStr) throws Exception{
        JSONObject result = null;
        String coreJsonStr = null;
        
       // For {"resultBody":{"a":1}} this returns {"a":1} as text. It throws if resultBody is
       // missing or is not an object.
       JSONObject jsonObject = new JSONObject(originalStr);
       result = jsonObject.getJSONObject("resultBody");
       coreJsonStr = result.toString();
       return coreJsonStr;
    }
    
    public static String extractCoreJsonCarrier1Arr(String originalStr) throws Exception {
        JSONArray result = null;
        JSONArray bo = null;

        // Returns the whole BO array as text, for example ["x","y"], instead of only its first
        // element as extractCoreJsonCarrier1 does.
        JSONObject jsonObject = new JSONObject(originalStr);
        result = jsonObject.getJSONArray("result");
        bo = result.getJSONObject(0).getJSONArray("BO");
        return bo.toString();
    }
    
    public static String extractCoreJsonCarrier3(String originalStr) throws Exception {
        JSONArray result = null;
        JSONObject bo = null;
        String coreJsonStr = null;

        // Returns the first element of result as object text, BO included, for example
        // {"BO":["x"]}. It throws if result is empty or its first element is not an object.
        JSONObject jsonObject = new JSONObject(originalStr);
        result = jsonObject.getJSONArray("result");
        bo = result.getJSONObject(0);
        coreJsonStr = bo.toString();
        return coreJsonStr;
    }

}
