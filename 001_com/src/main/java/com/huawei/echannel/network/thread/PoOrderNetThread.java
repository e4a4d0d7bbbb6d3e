/*
 * Runs one request on its own thread and reports the parsed reply to the given Handler as a
 * Message. The run builds the xml, dataType, module and methodName parameters, then posts them to
 * RequestService. Whether module equals "order" picks the XML encoder, the post method and the
 * shape of msg.obj. arg1 is 2 for a login-prompt reply and 0 otherwise; obj is null in every case
 * except a parsed BO result.
 */
package com.huawei.echannel.network.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.huawei.echannel.network.RequestService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单相关的请求工作线程
 * 
 */
public class PoOrderNetThread extends Thread {

    private static final String TAG = "PoOrderNetThread";
    private Handler handler;
    private String objectStr;
    private Context context;
    private String methodName;

    public PoOrderNetThread(Context context, Handler handler, String objectStr,
            String methodName) {
        this.handler = handler;
        this.objectStr = objectStr;
        this.context = context;
        this.methodName = methodName;
    }

    /**
     * 定义请求的模块类型
     */
    private String module = "order";

    @Override
    public void run() {

        RequestService requestService = new RequestService(context);

        Map<String, String> parameterHashMap = new HashMap<String, String>();

        // The "order" module uses getXMLParameter and any other module uses getXMLParameter2. The
        // same test is repeated for posting and for the reply shape, so both variants stay paired.
        if (!module.equals("order")) {
            parameterHashMap.put("xml",
                    RequestService.getXMLParameter2(objectStr));
        } else {
            parameterHashMap.put("xml", RequestService.getXMLParameter(objectStr));
        }

        parameterHashMap.put("dataType", "json");

        // 注意请求的模块类型
        parameterHashMap.put("module", module);

        parameterHashMap.put("methodName", methodName);

        // 按模块类型使用不同的请求方法
        String result;
        if (!module.equals("order")) {
            result = requestService.exectutePostResult2(parameterHashMap);
        } else {
            result = requestService.exectutePostResult(parameterHashMap);
        }

        // 生成result后，做error处理
        Message msg;

        try {
            /**
             * 检查返回的是什么数据
             */
            msg = new Message();
            // 判断数据的报错信息
            if (result.contains("请使用w3账号登录")) {
                // A login-prompt reply is reported as arg1 2 with no obj, and no JSON parsing is
                // tried.
                msg.arg1 = 2;
                handler.sendMessage(msg);
                return;
            }

            // The JSONArray constructor throws JSONException when the reply is not a JSON array,
            // and that lands in the catch below.
            JSONArray busJSArray = new JSONArray(result);
            // Only a top-level array with exactly one element is handled. Any other length reports
            // arg1 0 with a null obj, as a parse failure does.
            if (busJSArray != null && 1 == busJSArray.length()) {
                JSONObject columnNameJSObject0 = busJSArray.getJSONObject(0);
                // getJSONArray throws JSONException when "BO" is missing or is not an array, so
                // that also ends in the catch path.
                JSONArray taskList = columnNameJSObject0.getJSONArray("BO");

                if (!module.equals("order")) {
                    msg.arg1 = 0;
                    // For non-order modules obj is the whole BO array, whatever its length.
                    msg.obj = taskList;
                    handler.sendMessage(msg);
                } else {
                    // For the order module only a one-element BO yields an obj. For example, a BO
                    // with two entries gives arg1 0 and a null obj, just like an empty reply.
                    if (taskList != null && 1 == taskList.length()) {
                        JSONObject task = taskList.getJSONObject(0);
                        msg.arg1 = 0;
                        msg.obj = task;
                        handler.sendMessage(msg);
                    } else {
                        msg.arg1 = 0;
                        handler.sendMessage(msg);
                    }
                }
            } else {
                msg.arg1 = 0;
                handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            msg = new Message();
            // A failure is reported as arg1 0 with a null obj, so the handler cannot tell it apart
            // from an empty reply.
            msg.arg1 = 0;
            handler.sendMessage(msg);
            Log.e(TAG, "Cannot get json result!" + e.toString());
        }
        // Thread.run with no Runnable target does nothing, and the login-prompt path returns
        // before reaching it.
        super.run();

    }

	public String getModule() {
		return module;
	}

	/**
	 * Call this before start(), because run reads module at each of its three branch points.
	 */
	public void setModule(String module) {
		this.module = module;
	}

}
