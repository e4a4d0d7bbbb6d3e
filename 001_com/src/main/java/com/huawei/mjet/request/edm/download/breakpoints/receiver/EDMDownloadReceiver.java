/*
 * Handles the response to one ranged download request. It checks that the server accepts byte
 * ranges, keeps a checksum from a response header the first time one is needed, and writes the
 * body into the save file between this segment's start and end positions. No range support and I/O
 * errors are reported through the inherited failedDownload instead of being thrown. isHasError
 * accepts a response only when its EDM-Content-Type header is "stream", and getFileName passes
 * names without a dot to the EDM helper.
 */
package com.huawei.mjet.request.edm.download.breakpoints.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.mjet.request.download.breakpoints.receiver.BPDownloaderReceiver;
import com.huawei.mjet.request.download.model.DownloadInfo;
import com.huawei.mjet.request.download.model.LoadInfo;
import com.huawei.mjet.request.edm.utils.MPEdmEncodeTool;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.error.MPErrorMsgEnum;
import com.huawei.mjet.request.method.MPHttpMethod;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.utility.LogTools;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class EDMDownloadReceiver extends BPDownloaderReceiver {
    /**
     * Taken from the runtime class, so a subclass logs under its own simple name.
     */
    private final String LOG_TAG = getClass().getSimpleName();

    public EDMDownloadReceiver(Context context,DownloadInfo info, LoadInfo loadInfo,IDownloadReceiveListener mReceiveListener, IHttpErrorHandler httpErrorHandler) {
        super(context,info, loadInfo,mReceiveListener, httpErrorHandler);
    }

    // 返回数据处理
    @Override
    protected MPHttpResult dealDownloadResult(MPHttpMethod httpMethod, MPHttpResult httpResult) {
        // Declared outside the try so the finally block can close the stream whether the write
        // finished or threw.
        InputStream inputStream = null;
        try {
            Map<String, List<String>> headers = httpMethod.getHeaderFields();
            LogTools.p(LOG_TAG, "[receiveDownloadResult] headers:" + headers.toString());
            // Only the value "bytes" counts as range support, in any letter case; "none" or any
            // other value goes to the failure branch.
            String acceptRanges = getHeaderField("Accept-Ranges",headers);
            // 判断服务器是否支持断点续传
            if (acceptRanges.equalsIgnoreCase("bytes")) {
                LogTools.p(LOG_TAG, "[Method:receiveDownloadResult]  This service support breakpoint download..");
                // The checksum is read only while none is stored, so later segments of a resumed
                // download keep the first value; EDMBkDownloadRunnable.onSuccess compares it with
                // the CRC of the finished local file.
                if (TextUtils.isEmpty(loadInfo.getCheckKey())) {
                    String crc32 = getHeaderField("EDM-Content-CRC32",headers);
                    loadInfo.setCheckKey(crc32);
                    LogTools.p(LOG_TAG, "[Method:receiveDownloadResult]  The crc32 from server is:" + crc32);
                }
                inputStream = httpMethod.getInputStream();
                // Writes to the same inclusive range that getBPHttpMethod put in the Range header
                // for this DownloadInfo.
                writeToLocalFile(inputStream, loadInfo.getSavePath(), info.getStartPos(), info.getEndPos());
            } else {
                String errorMsg = MPErrorMsgEnum.getErrorMsg(context, MPErrorMsgEnum.NOT_SUPPORT_BREAKPOINT);
                LogTools.e(LOG_TAG, "[Method:receiveDownloadResult]  " + errorMsg);
                // The failure is reported through the receiver, and the method still returns
                // httpResult unchanged.
                failedDownload(MPErrorMsgEnum.NOT_SUPPORT_BREAKPOINT.code, errorMsg);
            }
        } catch (IOException e) {
            LogTools.e(LOG_TAG, e.getMessage(), e);
            failedDownload(MPErrorMsgEnum.IOEXCEPTION.code, MPErrorMsgEnum.getErrorMsg(
                    context, MPErrorMsgEnum.IOEXCEPTION));
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogTools.e(LOG_TAG, e.getMessage(), e);
                    // A failed close is also reported as an I/O error, even when the write before
                    // it finished.
                    failedDownload(MPErrorMsgEnum.IOEXCEPTION.code, MPErrorMsgEnum.getErrorMsg(
                            context, MPErrorMsgEnum.IOEXCEPTION));
                }
            }
        }
        // The result is returned as it was passed in, because the outcome has already been given
        // by the file write or by failedDownload.
        return httpResult;
    }

    @Override
    protected boolean isHasError(MPHttpMethod httpMethod) {
        // Starts as an error, so any header value other than exactly "stream" rejects the
        // response; this check is case-sensitive, unlike the Accept-Ranges check.
        boolean isHasError = true;
        String contentType = getHeaderField("EDM-Content-Type",httpMethod.getHeaderFields());
        if (contentType.equals("stream")) {
            isHasError = false;
        }
        return isHasError;
    }

    @Override
    protected String getFileName(Map<String, List<String>> headers) {
        String fileName = super.getFileName(headers);
        // A name such as "report.pdf" is returned as it is, while a null name stays null and a
        // name with no dot is replaced by the output of getEdmAESDecryptStr.
        if (fileName != null && fileName.indexOf(".") == -1) {
            fileName = MPEdmEncodeTool.getEdmAESDecryptStr(fileName);
            LogTools.d(LOG_TAG, "[Method:getFileName]  fileName:" + fileName);
        }

        return fileName;
    }
}
