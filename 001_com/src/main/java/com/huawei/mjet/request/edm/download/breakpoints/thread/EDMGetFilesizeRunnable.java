/*
 * Sends the probe request that learns a file's size before an EDM resumable download.
 * requestFileSize builds the service download URL and then defers to GetFileSizeRunnable.
 * getHttpMethod asks for a user token on every call and builds an EDM GET or POST with the header
 * Range "bytes=0-0", so at most the first byte comes back with the headers. getHttpReceiver
 * supplies EDMFileSizeReceiver to check the response, and getEdmRequestParam turns the parameters
 * into the string those methods take.
 */
package com.huawei.mjet.request.edm.download.breakpoints.thread;

import android.content.Context;

import com.huawei.mjet.request.download.breakpoints.receiver.FileSizeReceiver;
import com.huawei.mjet.request.download.breakpoints.thread.GetFileSizeRunnable;
import com.huawei.mjet.request.download.model.LoadInfo;
import com.huawei.mjet.request.download.receiver.AbsDownloadReceiver;
import com.huawei.mjet.request.edm.download.breakpoints.receiver.EDMFileSizeReceiver;
import com.huawei.mjet.request.edm.method.MPEDMGetMethod;
import com.huawei.mjet.request.edm.method.MPEDMPostMethod;
import com.huawei.mjet.request.edm.utils.MPGetEdmServiceDomain;
import com.huawei.mjet.request.edm.utils.MPRequestUserToken;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.method.MPHttpMethod;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.utility.LogTools;

import java.util.Map;

import org.json.JSONObject;

public class EDMGetFilesizeRunnable extends GetFileSizeRunnable {
    private final String LOG_TAG = getClass().getSimpleName();
    private String requestUrl = "";
    /**
     * Kept here so requestFileSize can check it for null.
     */
    private LoadInfo loadInfo = null;

    public EDMGetFilesizeRunnable(Context context, LoadInfo loadInfo, FileSizeReceiver.FileSizeGetListener listener, IHttpErrorHandler httpErrorHandler) {
        super(context, loadInfo, listener, httpErrorHandler);
        this.loadInfo = loadInfo;
    }

    @Override
    protected void requestFileSize() {
        // With no LoadInfo the method only logs, and no request is made and no listener is called
        // from here.
        if (loadInfo == null) {
            LogTools.e(LOG_TAG, "[Method:requestFileSize]  loadInfo is null..");
        } else {
            String serviceBaseUrl = MPGetEdmServiceDomain.getInstance().getServiceDomain(getContext());
            requestUrl = serviceBaseUrl + "rest/public/mobile2/download?";
            super.requestFileSize();
        }
    }


    @Override
    protected MPHttpMethod getHttpMethod(Context context, String url, Object params, String requestType) {
        // Stays empty if the token result is null or its code is not 200, and the request is then
        // built with the empty token.
        String userToken = "";
        MPRequestUserToken requestToken = MPRequestUserToken.getInstance();
        requestToken.setHttpErrorHandler(getHttpErrorHandler());
        MPHttpResult httpResult = requestToken.getUserToken(context);
        if (httpResult != null) {
            if (httpResult.getResponseCode() == 200) {
                userToken = httpResult.getResult();
            }
        }

        MPHttpMethod httpMethod = null;
        // Matched with case, unlike EDMBkDownloadRunnable, so "post" builds a GET here.
        if (requestType != null && requestType.equals("POST")) {
            httpMethod = new MPEDMPostMethod(context, requestUrl, getEdmRequestParam(params), userToken);
            httpMethod.setProperty("Accept", "application/json");
            httpMethod.setProperty("Content-Type", "application/json");
        } else {
            httpMethod = new MPEDMGetMethod(context, requestUrl, getEdmRequestParam(params), userToken);
        }
        // Asks only for byte 0, since this request is used to read the response headers.
        httpMethod.setProperty("Range", "bytes=0-0");
        return httpMethod;
    }

    @Override
    protected AbsDownloadReceiver getHttpReceiver(Context context, LoadInfo loadInfo, IHttpErrorHandler httpErrorHandler, FileSizeReceiver.FileSizeGetListener listener) {
        return new EDMFileSizeReceiver(context, loadInfo, httpErrorHandler, listener);
    }

    /**
     * 获得拼接后的请求参数
     */
    protected String getEdmRequestParam(Object param) {
        // Null parameters become an empty string.
        if (param == null) {
            return "";
        }

        if (param instanceof Map) {
            // A Map becomes a JSON object string; for example a map of "id" to 7 gives {"id":7}.
            // Any other object uses its toString.
            return new JSONObject((Map) param).toString();
        } else {
            return param.toString();
        }
    }
}
