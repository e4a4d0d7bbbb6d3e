package com.huawei.mjet.request.download.breakpoints.receiver;

import android.content.Context;

import com.huawei.mjet.request.download.model.LoadInfo;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.error.MPErrorMsgEnum;
import com.huawei.mjet.request.method.MPHttpMethod;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.utility.LogTools;

import java.util.List;
import java.util.Map;

/**
 * Probe receiver: checks range support and reads the total size and MD5 header. It writes no file,
 * but still resolves a folder-style savePath.
 */
public class FileSizeReceiver extends AbsBPDownloadReceiver {

    private final String LOG_TAG = getClass().getSimpleName();
    protected LoadInfo loadInfo;
    protected FileSizeGetListener listener;

    public FileSizeReceiver(Context context, LoadInfo loadInfo, 
            IHttpErrorHandler errorInterface, FileSizeGetListener listener) {
        super(context, errorInterface);
        this.listener = listener;
        this.loadInfo = loadInfo;
    }

    @Override
    protected MPHttpResult receiveDownloadResult(MPHttpMethod method,
            MPHttpResult result) {
        if (method != null) {
            Map<String, List<String>> headers = method.getHeaderFields();
            // Range support is checked before the size. An unsupported server is reported as
            // NOT_SUPPORT_BREAKPOINT, and no size is read.
            if (!isSupportBreakDownload(headers)) {
                String errorMsg = MPErrorMsgEnum.getErrorMsg(getContext(), MPErrorMsgEnum.NOT_SUPPORT_BREAKPOINT);
                LogTools.e(LOG_TAG, "[Method:receiveDownloadResult]  " + errorMsg);
                onRequestError(MPErrorMsgEnum.NOT_SUPPORT_BREAKPOINT.code, errorMsg);
                return result;
            }
            LogTools.p(LOG_TAG, "[Method:receiveDownloadResult] headers:" + headers.toString());
            dealFileSavePath(loadInfo, headers);
            
            long fileSize = getFileSize(headers);
            String md5Str = getMD5Str(headers);
            // A size of 0 and the -1 "not found" both report FAILED_GET_FILE_SIZE, so an empty
            // file never reaches succeedGetFileSize.
            if (fileSize > 0) {
                if (listener != null) {
                    listener.succeedGetFileSize(fileSize, md5Str);
                } else {
                    LogTools.e(LOG_TAG, "[Method:receiveDownloadResult]  Please set FileSizeGetListener..");
                }
            } else { // fileSize not get
                final String errorMsg = MPErrorMsgEnum.getErrorMsg(getContext(), MPErrorMsgEnum.FAILED_GET_FILE_SIZE);
                LogTools.e(LOG_TAG, "[Method:receiveDownloadResult]  " + errorMsg + ",fileSize:"+fileSize);
                onRequestError(MPErrorMsgEnum.FAILED_GET_FILE_SIZE.code, errorMsg);
            }

        }
        return result;
    }

    /**
     * 判断服务器是否支持断点下载：Accept-Ranges 需为 bytes，
     * 且 Content-Range 的起止位置均为 0
     */
    private boolean isSupportBreakDownload(Map<String, List<String>> headers) {
        String accept_range = getHeaderField("Accept-Ranges", headers);

        boolean condition = accept_range.equalsIgnoreCase("bytes");

        if (!condition) {
            LogTools.e(LOG_TAG, "[Method:isSupportBreakDownload] not support,accept_range:"+accept_range);
            return condition; // already false, no need to check Content-Range
        }
        String contentRange = getHeaderField("Content-Range", headers);
        // Strips the unit, so "bytes 0-0/1517711" becomes "0-0/1517711" before splitting.
        contentRange = contentRange.replace("bytes ", "");
        boolean isStandard = false;
        if (contentRange.indexOf("/") != -1 && contentRange.indexOf("-") != -1) {
            String[] contentRangeArr = contentRange.split("/");
            if (contentRangeArr.length > 1) {
                String[] contentPosArr = contentRangeArr[0].split("-");
                if (contentPosArr.length == 2) {
                    String startPos = contentPosArr[0];
                    String endPos = contentPosArr[1];
                    // Only a start and end of 0 pass. A range like "0-1517710" is logged and
                    // rejected.
                    if (startPos.trim().equals("0") && endPos.trim().equals("0")) {
                        isStandard = true;
                    } else {
                        LogTools.e(LOG_TAG, "[Method:isSupportBreakDownload] server return contentRange is occur error,contentRange:"+contentRange);
                    }
                }
            }
        }
        condition &= isStandard;
        return condition;

    }

    /**
     * Errors go only to the listener. With no listener they are dropped, and the parent's error
     * handling is not used.
     */
    @Override
    protected void onRequestError(int httpCode, String errorMsg) {
        if (listener != null) {
            listener.failedGetFileSize(httpCode, errorMsg);
        }
    }
    
    /**
     * Returns "" when headers are null or the MD5String lookup yields null. That "" is then passed
     * to succeedGetFileSize as is.
     */
    protected String getMD5Str(Map<String, List<String>> headers) {
        String MD5Str = "";
        if (headers == null) {
            LogTools.p(LOG_TAG, "[Method:getMD5Str]  headers is null..");
        } else {
            MD5Str = getHeaderField("MD5String", headers);
            LogTools.p(LOG_TAG, "[Method:getMD5Str]  md5String:" + MD5Str);
            if (MD5Str == null) {
                MD5Str = "";
            }
        }
        return MD5Str;
    }

    public interface FileSizeGetListener {
        public void succeedGetFileSize(long fileSize, String md5Str);

        public void failedGetFileSize(int httpCode, String errorMsg);
    }

}
