/*
 * Applies the same response checks as EDMDownloadReceiver to the file-size request, and leaves the
 * rest of the size handling to FileSizeReceiver. A response passes only when EDM-Content-Type is
 * exactly "stream", and a file name without a dot goes through the EDM helper.
 */
package com.huawei.mjet.request.edm.download.breakpoints.receiver;

import android.content.Context;

import com.huawei.mjet.request.download.breakpoints.receiver.FileSizeReceiver;
import com.huawei.mjet.request.download.model.LoadInfo;
import com.huawei.mjet.request.edm.utils.MPEdmEncodeTool;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.method.MPHttpMethod;
import com.huawei.mjet.utility.LogTools;

import java.util.List;
import java.util.Map;

public class EDMFileSizeReceiver extends FileSizeReceiver{
    private final String LOG_TAG = getClass().getSimpleName();

    public EDMFileSizeReceiver(Context context, LoadInfo loadInfo, IHttpErrorHandler httpErrorHandler, FileSizeGetListener listener) {
        super(context,loadInfo,httpErrorHandler,listener);
    }

    @Override
    protected boolean isHasError(MPHttpMethod httpMethod) {
        // Any other value, including "Stream" in a different case, leaves the flag true and the
        // response counts as failed.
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
            // A null name, or one that contains a dot such as "a.txt", comes back unchanged.
            if (fileName != null && fileName.indexOf(".") == -1) {
                fileName = MPEdmEncodeTool.getEdmAESDecryptStr(fileName);
                LogTools.d(LOG_TAG, "[Method:getFileName]  fileName:" + fileName);
            }
        return fileName;
    }
}
