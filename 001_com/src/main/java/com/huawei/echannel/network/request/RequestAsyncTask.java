/*
 * Base for requests that share one service endpoint and one reply envelope. getRequestUrl joins
 * the proxy address with the service URL. When a reply arrives, parseRequestResult(MPHttpResult,
 * JSONObject) runs validateResp, turns the resultMsg value into text and hands it to the
 * subclass's parseRequestResult(String). A rejected envelope or a JSON error is logged and ends as
 * a null result, so the subclass hook runs only for a reply whose resultCode is 001.
 */
package com.huawei.echannel.network.request;

import android.content.Context;
import android.os.Handler;

import com.huawei.echannel.R;
import com.huawei.echannel.constant.ServiceUrl;
import com.huawei.echannel.exception.AppException;
import com.huawei.mjet.request.async.BaseAsyncTask;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.utility.LogTools;
import com.huawei.mjet.utility.MPUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class RequestAsyncTask<Result> extends BaseAsyncTask<Result> {
    
    public final static String TAG = RequestAsyncTask.class.getSimpleName();
    
    private Context context;

    public RequestAsyncTask(Context context, IHttpErrorHandler errorHandler, Handler handler) {
        // Subclasses get no fixed URL and method code 0; getRequestUrl supplies the address.
        this(context, null, errorHandler, handler, 0);
    }

    private RequestAsyncTask(Context context, String requestUrl, IHttpErrorHandler errorHandler, Handler handler,
            int requestMethed) {
        super(context, requestUrl, errorHandler, handler, requestMethed);
        setProgressStyle(12);
        this.context = context;
    }
    
    @Override
    public String getRequestUrl() {
        LogTools.i("Request", "Request url:" + MPUtils.getProxy(getContext()) + ServiceUrl.getServiceUrl());
        return new StringBuilder().append(MPUtils.getProxy(getContext())).append(ServiceUrl.getServiceUrl()).toString();
    }

    @Override
    protected Result parseRequestResult(MPHttpResult mphttpresult, JSONObject jsonObj) {
        Result result = null;
        try {
            if (validateResp(jsonObj)) {
                Object msgResult = jsonObj.get("resultMsg");
                if (msgResult instanceof JSONObject) {
                    JSONObject json = (JSONObject) msgResult;
                    // Objects and arrays are re-serialized, so the subclass gets JSON text it can
                    // parse again, such as [{"id":1}].
                    result = parseRequestResult(json.toString());
                } else if (msgResult instanceof JSONArray) {
                    JSONArray json = (JSONArray) msgResult;
                    result = parseRequestResult(json.toString());
                } else if (msgResult instanceof String) {
                    String json = (String) msgResult;
                    // Blank text and the words null or Null are passed on as the empty string,
                    // which the shown subclasses answer with an error toast.
                    if(isEmpty(json)){
                        json="";
                    }
                    result = parseRequestResult(json);
                } else {
                    String json = msgResult.toString();
                    if(isEmpty(json)){
                        json="";
                    }
                    result = parseRequestResult(json);
                }
            }
        } catch (JSONException e) {
            LogTools.e("接口请求出错："+e.getMessage());
        } catch (AppException e) {
            LogTools.e("接口请求出错："+e.getMessage());
        }

        return result;
    }

    /**
     * 验证接口请求返回的信息，
     */
    protected Boolean validateResp(JSONObject jsonObj) throws AppException {
        if (jsonObj == null) {
            return false;
        }

        // resultCode is read with get, so a missing code throws, is logged and leaves the code
        // empty, which counts as failure. errorMsg and resultMsg use opt and stay null when
        // absent.
        Object resultCodeObj = null;
        Object errorMsgObj = null;
        Object resultMsgObj = null;
        try {
            resultCodeObj = jsonObj.get("resultCode");
            errorMsgObj = jsonObj.opt("errorMsg");
            resultMsgObj = jsonObj.opt("resultMsg");
        } catch (JSONException e) {
            LogTools.e(e);
        }
        String resultCode = "";
        String errorMsg = "";
        String resultMsg = "";
        if (resultCodeObj != null) {
            resultCode = resultCodeObj.toString();
        }
        if (errorMsgObj != null) {
            errorMsg = errorMsgObj.toString();
        }
        if (resultMsgObj != null) {
            resultMsg = resultMsgObj.toString();
        }

        // Traced: code 002 with errorMsg expired throws with the text expired. Code 002, or no
        // code at all, without an errorMsg throws the generic service error text.
        if (isEmpty(resultCode) || (!"001".equals(resultCode))) { //失败
            if (isEmpty(errorMsg)) { //错误信息为空或错误信息为Null
                throw AppException.app(this.context.getResources().getString(R.string.query_request_service_error));
            } else {
                throw AppException.app(errorMsg);
            }
        } else { //成功
            // A 001 reply is still rejected if errorMsg is non-empty. With an empty resultMsg it
            // returns false, so nothing is parsed and no exception is raised.
            if (!isEmpty(errorMsg)) {
                throw AppException.app(this.context.getResources().getString(R.string.query_request_service_error));
            }
            if (isEmpty(resultMsg)) {
                return false;
            }
        }

        return true;
    }

    /**
     * 用于判断接口返回的消息是否为空
     * @return 为空，返回true；不为空，返回false；
     */
    private boolean isEmpty(String resultMsg) {
        // After trimming, blanks, null and Null count as empty; NULL in capitals does not.
        if (resultMsg == null ||
                resultMsg.length() <= 0 ||
                "".equals(resultMsg.trim()) ||
                "null".equals(resultMsg.trim()) ||
                "Null".equals(resultMsg.trim())) {
            return true;
        }
        return false;
    }

    protected abstract Result parseRequestResult(String result);
}
