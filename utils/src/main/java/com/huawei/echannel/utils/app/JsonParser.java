/*
 * Reads a single string field from a JSON object string and returns "" instead of null for empty
 * input, invalid JSON or a missing key.
 */
package com.huawei.echannel.utils.app;

import com.huawei.echannel.utils.EtextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: JsonParser
 * @Description: json 数据解析器
 */
public class JsonParser {
    public static String getUserName(String josnString) {
        String userName = null;
        if (EtextUtils.isEmpty(josnString)) {
            userName = "";
        } else {
            try {
                JSONObject jsonObject = new JSONObject(josnString);
                // optString with a default returns "" when "loginName" is absent, and turns a
                // non-string value into its text form.
                userName = jsonObject.optString("loginName", "");
            } catch (JSONException e) {
                e.printStackTrace();
                userName = "";
            }
        }
        return userName;
    }
    
    public static String getUserEmail(String result) {
        String email = null;
        if (EtextUtils.isEmpty(result)) {
            email = "";
        } else {
            try {
                JSONObject jsonObject = new JSONObject(result);
                email = jsonObject.optString("email", "");
            } catch (JSONException e) {
                e.printStackTrace();
                email = "";
            }
        }
        return email;
    }
    
}
