/*
 * Runs one segment of a resumable download against the EDM service. requestDownload first asks for
 * a user token, then builds the download URL from the service domain, and only then hands control
 * to BPDownloadRunnable.requestDownload. getBPHttpMethod reads the token and URL fields that
 * requestDownload fills in, so those fields stay empty unless the token step succeeded first. Once
 * the base reports success, onSuccess compares the CRC of the saved file with the check key kept
 * by EDMDownloadReceiver and turns a mismatch into an error.
 */
package com.huawei.mjet.request.edm.download.breakpoints.thread;

import android.content.Context;

import com.huawei.mjet.request.download.IDownloadListener;
import com.huawei.mjet.request.download.breakpoints.thread.BPDownloadRunnable;
import com.huawei.mjet.request.download.model.DownloadInfo;
import com.huawei.mjet.request.download.model.LoadInfo;
import com.huawei.mjet.request.download.receiver.AbsDownloadReceiver;
import com.huawei.mjet.request.edm.download.breakpoints.receiver.EDMDownloadReceiver;
import com.huawei.mjet.request.edm.method.MPEDMGetMethod;
import com.huawei.mjet.request.edm.method.MPEDMPostMethod;
import com.huawei.mjet.request.edm.utils.MPEdmEncodeTool;
import com.huawei.mjet.request.edm.utils.MPGetEdmServiceDomain;
import com.huawei.mjet.request.edm.utils.MPRequestUserToken;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.error.MPErrorMsgEnum;
import com.huawei.mjet.request.method.MPHttpMethod;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.utility.LogTools;

public class EDMBkDownloadRunnable extends BPDownloadRunnable {
    private final String LOG_TAG = getClass().getSimpleName();

    /**
     * Stays empty until a token is obtained; it then holds the service domain plus the fixed
     * download path.
     */
    private String requestUrl = "";

    /**
     * Token returned by MPRequestUserToken, passed to each EDM GET or POST method.
     */
    private String mUserToken = "";
    private Context context;

    /**
     * Returns the Context given to the constructor.
     */
    protected Context getContext(){
        return context;
    }

    public EDMBkDownloadRunnable(Context mContext,DownloadInfo info, LoadInfo loadInfo,
                                 IDownloadListener mDownloadListener, IHttpErrorHandler errorInterface) {
        super(mContext, info,loadInfo,  mDownloadListener, errorInterface);
        this.context = mContext;
    }

    @Override
    protected void requestDownload() {
        MPRequestUserToken requestToken = MPRequestUserToken.getInstance();
        // The error handler is set on the instance from getInstance before the token call, so
        // token errors go to this runnable's handler.
        requestToken.setHttpErrorHandler(getHttpErrorHandler());
        MPHttpResult httpResult = requestToken.getUserToken(mContext);

        if (httpResult != null) {
            // Only 200 counts as success; for example a 401 is stored as the error code, its body
            // is passed to onError, and no download request is made.
            if (httpResult.getResponseCode() == 200) {
                mUserToken = httpResult.getResult();
                String serviceBaseUrl = MPGetEdmServiceDomain.getInstance().getServiceDomain(getContext());
                // Assigned before super.requestDownload so that getBPHttpMethod builds its request
                // against this URL.
                requestUrl = serviceBaseUrl + "rest/public/mobile2/download?";
                super.requestDownload();
            } else {
                info.setErrorCode(httpResult.getResponseCode());
                // 获取token失败
                onError(info, httpResult.getResult());
            }
        } else {
            // A null result has no response code, so it is reported as a system error.
            info.setErrorCode(MPErrorMsgEnum.SYSTEM_ERROR.code);
            // httpResult 为null,失败回调
            onError(info, MPErrorMsgEnum.getErrorMsg(context, MPErrorMsgEnum.SYSTEM_ERROR));
        }
    }

    @Override
    protected AbsDownloadReceiver getBPDownloadReceiver(LoadInfo loadInfo, DownloadInfo info, IHttpErrorHandler errorInterface) {
        // Passes this runnable as the receive listener, so the receiver's callbacks return to this
        // object.
        return new EDMDownloadReceiver(getContext(),info, loadInfo, this, errorInterface);
    }

    @Override
    protected MPHttpMethod getBPHttpMethod(LoadInfo loadInfo, DownloadInfo info) {
        LogTools.p(LOG_TAG, "[Method:getBPHttpMethod] startPos:" + info.getStartPos() + ",endPos:" + info.getEndPos());
        MPHttpMethod httpMethod = null;
        // The match ignores case, so "post" also builds a POST; every other value builds a GET.
        if(loadInfo.getRequestType().equalsIgnoreCase("POST")){
            LogTools.p(LOG_TAG,"[Method:getBPHttpMethod]  post method,url:"+requestUrl+",param:"+loadInfo.getParams());
            httpMethod = new MPEDMPostMethod(context, requestUrl, loadInfo.getParams(), mUserToken);
            // A POST carries the parameters as JSON.
            httpMethod.setProperty("Accept", "application/json");
            httpMethod.setProperty("Content-Type", "application/json");
        }else{
            httpMethod = new MPEDMGetMethod(context, requestUrl, loadInfo.getParams(), mUserToken);
        }
        // HTTP byte ranges include both ends; startPos 1000 and endPos 1999 give
        // "bytes=1000-1999", which is 1000 bytes.
        httpMethod.setProperty("Range", "bytes=" + info.getStartPos() + "-" + info.getEndPos());
        return httpMethod;
    }

    @Override
    protected void onSuccess(DownloadInfo info) {
        // The checksum covers the whole saved file, not only this segment.
        String localFileCRCKey = MPEdmEncodeTool.crcChecksum(loadInfo.getSavePath());
        // The two keys are compared as strings, so the server's key must match the local CRC text
        // exactly.
        if (loadInfo.getCheckKey().equals(localFileCRCKey)) {
            LogTools.p(LOG_TAG, "[Method:onSuccess] verify successfully.");
            super.onSuccess(info);
        }else{
            LogTools.e(LOG_TAG,"[Method:onSuccess]  verify unsuccessfully..." +
                    "localFileCRCKey:"+localFileCRCKey+",serverCRCKey:"+loadInfo.getCheckKey());
            info.setErrorCode(MPErrorMsgEnum.VERIFY_UNSUCCESSFULLY.code);
            // A mismatch is reported through super.onError with the verify error code, so the base
            // never receives a success call for this file.
            super.onError(info, MPErrorMsgEnum.getErrorMsg(context, MPErrorMsgEnum.VERIFY_UNSUCCESSFULLY));
        }
    }

}
