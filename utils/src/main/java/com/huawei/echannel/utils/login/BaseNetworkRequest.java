/*
 * Base class for one server call whose response text a subclass parses into a T. A subclass
 * supplies the path suffix, parameters, headers and HTTP mode through overridable hooks.
 * performNetRequest either sends the call or reads a raw test resource, and returns a map that
 * holds "result" text or an "error" message. performParseData then passes that text to
 * parseRequestData with HTTP_SUCCESS or HTTP_FAIL. requestData runs the call on a shared pool
 * through an AsyncTask and parses on the main thread, while syncRequestData does both on the
 * calling thread; either way the parsed value is stored in mData.
 */
package com.huawei.echannel.utils.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.echannel.utils.AppPackUtils;
import com.huawei.echannel.utils.EDateUtils;
import com.huawei.echannel.utils.EtextUtils;
import com.huawei.echannel.utils.IOUtils;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.midl.NetworkBundle;
import com.huawei.echannel.utils.midl.ToolBundle;
import com.huawei.hae.mcloud.rt.utils.NetworkUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * <p>网络请求</p>
 */
public abstract class BaseNetworkRequest<T> {
    
    private static final String BASE_FREEROXYFORTEXT = "FreeProxyForText";

    private static final String BASE_ROXYFORTEXT = "ProxyForText";

    /**
     * Shared by every request instance: 8 core threads, at most 15, idle extra threads end after
     * 65 s, and a queue of 5. New tasks fill the core threads first, then the queue, then extra
     * threads, so a 21st concurrent task is refused by the default abort policy with a
     * RejectedExecutionException.
     */
    private static final Executor POOL_EXECUTOR = new ThreadPoolExecutor(8, 15, 65L,
            TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(5));

    /**
     * Path prefix placed after the proxy segment; useOldServer switches it to
     * RELEASE_PRM_SERVER_URL_OLD.
     */
    public static final String RELEASE_PRM_SERVER_URL = "prmovmanage/";

    public static final String RELEASE_PRM_SERVER_URL_OLD = "prmmobilemanage/";

    private final String TEST_PRM_SERVER_URL = "echannel_mobile_service/";

    /**
     * Last parsed value; with requestData it is set only after onPostExecute runs, so reading it
     * earlier gives the previous value or null.
     */
    private T mData;

    protected Context context;
    
    private Dialog dialog;

    /**
     * When getAssetTestFileID returns this value, a real network call is made; any other value is
     * used as a raw resource id.
     */
    protected final int ASSET_FILE_NONE = 0;
    
    /**
     * Mode codes compared in performNetRequest; any value other than POST, DELETE, FORM or PUT is
     * sent as a GET.
     */
    public static final int HTTP_METHOD_GET = 0x222;

    public static final int HTTP_METHOD_POST = 0x223;

    public static final int HTTP_METHOD_DELETE = 0x224;

    public static final int HTTP_METHOD_FORM = 0x225;

    public static final int HTTP_METHOD_PUT = 0x226;
    
    private int requestMode = HTTP_METHOD_GET;

    protected abstract int getAssetTestFileID();
    
    /**
     * Delay of 2000 ms before a raw test resource is read, applied on whichever thread runs
     * performNetRequest.
     */
    protected long LOACLE_SLEEP_TIME = 2 * 1000;

    protected final int HTTP_SUCCESS = 0;

    protected final int HTTP_FAIL = -1;

    /**
     * When true, the async callbacks log timings through LogUtils.logTest, which prints only in
     * DEBUG mode.
     */
    protected boolean isTestResponse() {
        return false;
    }

    public BaseNetworkRequest(Context context) {
        this.context = context;
    }
    
    public T getRequestData() {
        return mData;
    }

    /**
     * @functional 初始化Http请求模式
     * @param mode
     */
    public BaseNetworkRequest<T> initHttpMode(int mode) {
        // Returns this, so the mode can be chained before requestData or syncRequestData.
        requestMode = mode;
        return this;
    }

    protected Map<String, Object> getBodyRequestParams() {
        Map<String, Object> res = new HashMap<String, Object>();
        // 子类重写以提供请求体参数
        return res;
    }

    /**
     * Receives the response text with HTTP_SUCCESS, or an error message or "NetworkUnAvailable"
     * with HTTP_FAIL; its return value becomes mData. For async calls it runs on the main thread,
     * from onPostExecute.
     */
    protected abstract T parseRequestData(String res, int status);

    protected boolean isLoadingDialog() {
        return true;
    }

    protected boolean useOldServer() {
        return false;
    }

    private String getRequestUrl() {
        // isUniportalUrl is passed to getHostUrl. For example, host "H" with isFreeProxy false
        // gives "H/ProxyForText/".
        String url = ToolBundle.Proxy.asInterface().getHostUrl(isUniportalUrl());

        StringBuffer sb = new StringBuffer(url);
        sb.append("/").append(isFreeProxy() ? BASE_FREEROXYFORTEXT : BASE_ROXYFORTEXT).append("/");

        return sb.toString();
    }

    /**
     * 子类需要继承该方法进行选择用不用FreeProxy地址
     */
    protected boolean isFreeProxy() {
        return false;
    }

    protected String getHttpGetMethod() {

        return "";
    }

    private String getRequestMethod() {

        StringBuilder sb = new StringBuilder();
        // Combined with getRequestUrl: host "H", the default server and a getHttpGetMethod of
        // "a/b" give "H/ProxyForText/prmovmanage/a/b".
        sb.append(this.useOldServer() ? RELEASE_PRM_SERVER_URL_OLD : RELEASE_PRM_SERVER_URL).append(this.getHttpGetMethod());

        return sb.toString();
    }

    /**
     * Without a context or an available network, it skips the request and calls parseRequestData
     * at once on the current thread. Otherwise it returns immediately, and the result arrives
     * later through parseRequestData.
     */
    @SuppressLint("NewApi")
    public void requestData() {

        if (context != null && NetworkUtils.isNetworkAvailable(context)) {
            onRequestNetwork();
        } else {
            mData = this.parseRequestData("NetworkUnAvailable", HTTP_FAIL);
        }
    }
    
    /**
     * Blocking variant: runs the request and the parse on the calling thread and returns the new
     * mData; no loading dialog is shown.
     */
    public T syncRequestData() {
        
        if (context != null && NetworkUtils.isNetworkAvailable(context)) {
            Map<String, Object> result = performNetRequest();
            mData = performParseData(result);
        }else {
            mData = this.parseRequestData("NetworkUnAvailable", HTTP_FAIL);
        }
        
        return mData;
        
    }

    private void onRequestNetwork() {
        // onPreExecute runs on the thread that starts the task, doInBackground runs
        // performNetRequest on POOL_EXECUTOR, and onPostExecute runs on the main thread.
        AsyncTask<Void, Void, Map<String, Object>> requestTask = new AsyncTask<Void, Void, Map<String, Object>>() {
            private long currentTime = 0L;

            @Override
            protected void onPreExecute() {
                if (isTestResponse()) {
                    currentTime = 0;

                    // Start time for the "result time" measured in onPostExecute.
                    currentTime = System.currentTimeMillis();
                    LogUtils.logTest("BaseNetworkRequset", "[onPreExecute]---->>>>>now time:"
                            + EDateUtils.getCurrentTime() + ", time milis:" + currentTime);
                }
                onStartLoading();
            }

            @Override
            protected void onPostExecute(Map<String, Object> result) {
                // The dialog is dismissed before parsing, so it closes even if parseRequestData
                // throws.
                onEndLoading();
                if (isTestResponse()) {
                    long compareTime = System.currentTimeMillis();
                    LogUtils.logTest("BaseNetworkRequset", "[onPostExecute]---->>>>>now time:"
                            + EDateUtils.getCurrentTime() + ", time milis:" + compareTime);
                    LogUtils.logTest("BaseNetworkRequset", "[onPostExecute]---->>>>>result time:"
                            + String.valueOf(compareTime - currentTime) + "ms");
                    // Moves the base time forward so the second measurement covers only parsing.
                    currentTime = compareTime;
                }

                mData = performParseData(result);

                if (isTestResponse()) {

                    long compareTime = System.currentTimeMillis();
                    LogUtils.logTest("BaseNetworkRequset", "[onPostExecute]---->>>>>Parse object time:"
                            + EDateUtils.getCurrentTime() + ", time milis:" + compareTime);
                    LogUtils.logTest("BaseNetworkRequset", "[onPostExecute]---->>>>>Parse object result time:"
                            + String.valueOf(compareTime - currentTime) + "ms");

                }
            }

            @Override
            protected Map<String, Object> doInBackground(Void... params) {

                Map<String, Object> resultRes = performNetRequest();

                return resultRes;
            }

        };
        requestTask.executeOnExecutor(POOL_EXECUTOR);

    }

    /**
     * The "result" key is checked first, so a map holding both keys counts as success; a map
     * holding neither gives "Error, result is null." with HTTP_FAIL.
     */
    private T performParseData(Map<String, Object> result) {
        T req = null;
        if (result.containsKey("result")) {
            req = this.parseRequestData((String) result.get("result"), HTTP_SUCCESS);
        } else if (result.containsKey("error")) {
            req = this.parseRequestData((String) result.get("error"), HTTP_FAIL);
        } else {
            req = this.parseRequestData("Error, result is null.", HTTP_FAIL);
        }

        return req;
    }

    @NonNull
    private Map<String, Object> performNetRequest() {
        // Default error text, used when the network layer returns null.
        String returnMsg = "服务无响应数据，解析异常!";
        Map<String, Object> resultRes = new HashMap<String, Object>();
        InputStream resultStream = null;

        try {
            // A non-zero id means the response is read from that raw resource after sleeping, with
            // no network call.
            if (this.getAssetTestFileID() != ASSET_FILE_NONE) {
                Thread.sleep(LOACLE_SLEEP_TIME);
                resultStream = context.getResources().openRawResource(this.getAssetTestFileID());

            } else {
                Map<String, Object> result = null;

                if (HTTP_METHOD_POST == requestMode) {
                    // POST sends the body parameters as a JSON string and passes the full URL as
                    // one argument; GET does the same without a body. DELETE, FORM and PUT pass
                    // the base URL and the method path separately.
                    JSONObject jo = new JSONObject(this.getBodyRequestParams());
                    result = NetworkBundle.Proxy.asInterface().httpPost(context,
                            this.getRequestUrl() + this.getRequestMethod(), null, true, false,
                            this.getHeadRequestParams(), jo.toString());

                } else if (HTTP_METHOD_DELETE == requestMode) {
                    result = NetworkBundle.Proxy.asInterface().httpDelete(context, this.getRequestUrl(),
                            this.getRequestMethod(), true, false, this.getHeadRequestParams());

                } else if (HTTP_METHOD_FORM == requestMode) {
                    // FORM passes the parameter map itself rather than JSON; PUT passes null as
                    // its last argument.
                    result = NetworkBundle.Proxy.asInterface().httpForm(context, this.getRequestUrl(),
                            this.getRequestMethod(), true, false, this.getHeadRequestParams(),
                            this.getBodyRequestParams());

                } else if (HTTP_METHOD_PUT == requestMode) {
                    result = NetworkBundle.Proxy.asInterface().httpPut(context, this.getRequestUrl(),
                            this.getRequestMethod(), true, false, this.getHeadRequestParams(), null);

                } else {
                    result = NetworkBundle.Proxy.asInterface().httpGet(context, this.getRequestUrl()
                            + this.getRequestMethod(), null, true, false, this.getHeadRequestParams());
                }

                // The network layer's map is read as an InputStream under "result" or a String
                // under "error"; any other content is recorded as a data-type error.
                if (result != null) {
                    if (result.containsKey("result")) {
                        resultStream = (InputStream) result.get("result");
                    } else if (result.containsKey("error")) {
                        returnMsg = (String) result.get("error");
                        resultRes.put("error", returnMsg);
                    } else {
                        resultRes.put("error", "返回数据类型异常!");
                    }
                } else {
                    resultRes.put("error", returnMsg);
                }

            }

            // Skipped when only an error was recorded, so resultRes then holds just "error".
            if (null != resultStream) {
                try {
                    // getInputStream logs and rethrows read failures. The IOException caught here
                    // comes from reading or from the reader setup, such as an unsupported charset
                    // name.
                    returnMsg = getInputStream(resultStream, "utf-8");
                    debugLog(returnMsg);
                    resultRes.put("result", returnMsg);
                } catch (IOException e) {
                    // A stream failure is stored under "error". The parse message below is stored
                    // under "result", so parseRequestData receives it with HTTP_SUCCESS.
                    resultRes.put("error", "数据流异常");
                    LogUtils.logError(this.getClass().getSimpleName(), "数据流异常", e);
                } catch (Exception e) {
                    resultRes.put("result", "解析数据异常");
                    LogUtils.logError(this.getClass().getSimpleName(), "解析数据异常", e);
                }

            }
        } catch (Exception e) {

            // The message includes the full stack trace and is also logged at error level.
            String error = "请求失败," + Log.getStackTraceString(e);
            resultRes.put("error", error);
            LogUtils.logError(this.getClass().getSimpleName(), error);

        }

        return resultRes;
    }

    private void debugLog(String returnMsg) {

        // Runs only in DEBUG mode and rebuilds the URL, body and headers by calling the hooks
        // again, so any side effects in those overrides happen a second time.
        if (LogUtils.DEBUG) {
            try {
                LogUtils.logError("BaseNetworkReqeust", "[--------------------------------------------------------------------------]");
                LogUtils.logError("BaseNetworkReqeust", "[------BASE URL------]:" + this.getRequestUrl() + this.getRequestMethod());

                JSONObject bodyObj = new JSONObject(this.getBodyRequestParams());
                LogUtils.logError("BaseNetworkReqeust", "[------BODY------]:" + bodyObj.toString());

                JSONObject headObj = new JSONObject(this.getHeadRequestParams());
                LogUtils.logError("BaseNetworkReqeust", "[------HEAD------]:" + headObj.toString());

                LogUtils.logError("BaseNetworkReqeust", "[------RESULT------]:" + returnMsg);
                LogUtils.logError("BaseNetworkReqeust", "[--------------------------------------------------------------------------]");

            } catch (Exception e) {
                // A failure while dumping is logged, not thrown, so it cannot fail the request.
                LogUtils.logError("BaseNetworkReqeust", "LOG error:" + Log.getStackTraceString(e));
            }
        }

    }

    /**
     * Passed to getHostUrl in getRequestUrl; true unless a subclass overrides it.
     */
    protected boolean isUniportalUrl() {
        // 默認TRUE
        return true;
    }

    /**
     * Reads line by line and adds "\n" after each line, so "a\r\nb" becomes "a\nb\n" and an empty
     * stream gives "". A null stream gives null, and an empty charset name falls back to UTF-8.
     */
    private String getInputStream(InputStream in, String type) throws IOException {
        String resultmsg = null;
        if (in != null) {
            if (TextUtils.isEmpty(type)) {
                type = "UTF-8";
            }
            BufferedReader br = new BufferedReader(new InputStreamReader(in, type));
            StringBuilder sb = new StringBuilder();
            String s;
            try {
                while ((s = br.readLine()) != null) {
                    sb.append(s + "\n");
                }
            } catch (IOException e) {
                LogUtils.logDebug(getClass().getSimpleName(), "IOException", e);
                throw e;
            } finally {
                // Both the source stream and the reader are closed, whether or not reading
                // succeeds.
                IOUtils.closeQuietly(in);
                IOUtils.closeQuietly(br);
            }
            resultmsg = sb.toString();
        }
        return resultmsg;
    }

    /**
     * 獲取頭文件參數
     */
    protected Map<String, String> getHeadRequestParams() {
        // Subclasses override this to add headers; debugLog also serializes the map. The timeOut
        // value is sent as the string "60000".
        Map<String, String> map = new HashMap<String, String>();

        map.put("timeOut", "60000");
        map.put("Content-Type", "application/json;charset=UTF-8");
        map.put("User-Agent", getUserAgent());

        return map;
    }

    private String getUserAgent() {
        // Uses the platform's http.agent property, with a fixed fallback string when it is empty.
        String userAgent = System.getProperty("http.agent");
        if (EtextUtils.isEmpty(userAgent)) {
            userAgent = "Dalvik/1.6.0 (Linux; U; Android 4.1.1; Nexus S - 4.1.1 - API 16 - 480x800 Build/JRO03S)";
        }
        return userAgent;
    }

    private void onStartLoading() {
        // Shows the dialog only when isLoadingDialog allows it, a dialog has been set, and
        // AppPackUtils.canDoDialog accepts the context.
        if (isLoadingDialog() && dialog != null && AppPackUtils.canDoDialog(context)) {
            dialog.show();
        }
    }

    private void onEndLoading() {
        // Not gated by isLoadingDialog. The field is cleared after dismissal, so one
        // setLoadingDialog call covers one async request.
        if (dialog != null && AppPackUtils.canDoDialog(context)) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Takes effect only for requestData; syncRequestData never shows the dialog.
     */
    public void setLoadingDialog(Dialog dialog) {
        this.dialog = dialog;
    }


}
