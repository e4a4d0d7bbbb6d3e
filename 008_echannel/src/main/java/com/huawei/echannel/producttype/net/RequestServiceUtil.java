/*
 * Runs one product query over HTTP on a new background thread and hands the parsed page to a
 * Handler, so the result is processed on that handler's thread. request builds the form body with
 * RequestParams and posts it. It then checks the HTTP status, and after that the reply's
 * resultCode and errorMsg, before Gson reads resultMsg into a ProductList. A thrown exception and
 * a null return both end up as the same message, so the receiver cannot tell them apart.
 */
package com.huawei.echannel.producttype.net;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.huawei.echannel.producttype.model.ProductList;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.midl.ToolBundle;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 在后台线程调用 lepus 服务，把解析出的 ProductList 发给 handler；失败时发送 obj 为 null 的消息
 */
public class RequestServiceUtil
{
    private static final String TAG = "RequestServiceUtil";
    
    private static final String SERVICE_URL =
        "/m/uniportal/service/RESTServlet?service=lepus_ebg&services/lepusrest/business/execute";
    
    public static void getContextService(Context context, final Handler handler, final HashMap<String, String> bodyParams,
        final Map<String, String> headParams)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                ProductList result = null;
                try
                {
                    result = request(headParams, bodyParams);
                }
                catch (Exception e)
                {
                    LogUtils.logDebug(TAG, e);
                }
                // Sent after the catch, so exactly one message with what 0 goes out whether
                // request returned a page, returned null or threw.
                handler.obtainMessage(0, result).sendToTarget();
            }
        }).start();
    }
    
    private static ProductList request(Map<String, String> headParams, Map<String, String> bodyParams)
        throws Exception
    {
        String host = ToolBundle.Proxy.asInterface().getHostUrl(true);
        // Drops one trailing slash, because SERVICE_URL starts with a slash and joining would
        // otherwise produce two.
        if (host.endsWith("/"))
        {
            host = host.substring(0, host.length() - 1);
        }
        HttpURLConnection conn = (HttpURLConnection)new URL(host + SERVICE_URL).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        // Both timeouts are 15 seconds; hitting one throws, which run turns into a null result.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        // Only the msg value is URL-encoded as UTF-8, giving a body of the form msg=<encoded
        // JSON>.
        String form = "msg=" + URLEncoder.encode(RequestParams.getRequestParams(headParams, bodyParams).get("msg"), "UTF-8");
        OutputStream out = conn.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        // Any status other than 200 stops here, before the body is read.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
        {
            LogUtils.logDebug(TAG, "http " + conn.getResponseCode());
            return null;
        }
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies the body in 4096-byte chunks until read returns -1.
        for (int n; (n = in.read(buffer)) != -1;)
        {
            body.write(buffer, 0, n);
        }
        in.close();
        // optString returns an empty string for a missing key, so a reply without resultCode fails
        // the check below, and one without errorMsg passes that half.
        JSONObject reply = new JSONObject(body.toString("UTF-8"));
        // 只有 resultCode 为 001 且没有错误信息才是成功
        if (!"001".equals(reply.optString("resultCode")) || reply.optString("errorMsg").length() > 0)
        {
            LogUtils.logDebug(TAG, reply.optString("errorMsg"));
            return null;
        }
        // resultMsg is taken as text, either a string value or a nested object's JSON, and Gson
        // parses it a second time into ProductList.
        return new Gson().fromJson(reply.optString("resultMsg"), ProductList.class);
    }
}
