/*
 * Runs one request on a worker thread and reports the outcome to a Handler as a Message. run
 * builds the parameter map, posts it through RequestService and parses the JSON text. It sets arg1
 * to 2 for a login prompt and to 0 otherwise, and sets obj only when the payload is recognised.
 * The module field picks both the request variant and the payload shape, so setModule must be
 * called before start.
 */
package com.huawei.echannel.povisibility.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Project：ISupply
 * HttpService请求的线程类
 *
 */
public class PoOrderNetThread extends Thread {

    private static final String TAG = "PoOrderNetThread";
    private Handler handler;
    private String objectStr;
    private String methodName;
    private Context context;
    /**
     * "order" selects getXMLParameter and exectutePostResult and yields one JSONObject. Any other
     * value selects the 2 variants and yields the whole BO JSONArray.
     */
    private String module="order";

    public PoOrderNetThread(Context context, Handler handler, String objectStr, String methodName) {
        super();
        this.handler = handler;
        this.objectStr = objectStr;
        this.context = context;
        this.methodName = methodName;
    }

    @Override
    public void run() {

        RequestService requestService = new RequestService(context);

        Map<String, String> parameterHashMap = new HashMap();

        if(!module.equals("order"))
            parameterHashMap.put("xml", RequestService.getXMLParameter2(objectStr));
        else
            parameterHashMap.put("xml", RequestService.getXMLParameter(objectStr));
        parameterHashMap.put("dataType", "json");
        parameterHashMap.put("module", module);
        parameterHashMap.put("methodName", methodName);

        String result="";
        if(!module.equals("order"))
            result = requestService.exectutePostResult2(parameterHashMap);
        else
            result = requestService.exectutePostResult(parameterHashMap);
        Message msg = new Message();
        //当服务器请求失败或者异步任务处理错误的情况下返回值为0
        msg.arg1 = 0;

        JSONArray busJSArray = null;
        try {
            // Checked on the raw text before any parsing, so a reply containing this text gives
            // arg1 2 whether or not it would parse.
            if (result.contains("请使用w3账号登录")) {
                msg.arg1 = 2;//认证失败的情况
                handler.sendMessage(msg);
            } else {

                busJSArray = new JSONArray(result);

                // Only a one-element outer array is used. With any other length, or for "order" a
                // BO that is not one element, arg1 0 is sent without obj.
                if (null != busJSArray && 1 == busJSArray.length()) {
                    JSONObject busJSO = busJSArray.getJSONObject(0);
                    JSONArray taskListJSArray = busJSO.getJSONArray("BO");
                    if(!module.equals("order")) {
                        // Handlers must tell the types apart: obj is a JSONArray here but a
                        // JSONObject in the order branch.
                        msg.obj = taskListJSArray;
                        handler.sendMessage(msg);
                    }
                    else if (null != taskListJSArray && 1 == taskListJSArray.length()) {
                        JSONObject taskListJSO = taskListJSArray.getJSONObject(0);
                        msg.obj = taskListJSO;
                        handler.sendMessage(msg);
                    } else {
                        handler.sendMessage(msg);
                    }
                } else {
                    handler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            // A parse error, a missing BO key or a null result lands here and still sends arg1 0,
            // so each run ends with one message.
            handler.sendMessage(msg);
            Log.e(TAG, "Cannot get json result!" + e.toString());
        }
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }
}
