/*
 * Fetches performance status records. RequestAsyncTask checks the reply envelope and hands its
 * resultMsg text here, where it is parsed into a list of PerformanceStatusInfo and reported under
 * message code 10012.
 */
package com.huawei.echannel.network.request;

import android.content.Context;
import android.os.Handler;

import com.huawei.echannel.R;
import com.huawei.echannel.model.PerformanceStatusInfo;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.core.parser.json.JsonUtils;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.utility.StringUtils;

import java.util.List;

public class QueryPerformanceStatusTask extends RequestAsyncTask<List<PerformanceStatusInfo>> {

    private Context context;

    public QueryPerformanceStatusTask(Context context, IHttpErrorHandler errorHandler, Handler handler) {
        super(context, errorHandler, handler);
        setMessageWhat(10012);
        this.context = context;
    }

    @Override
    protected List<PerformanceStatusInfo> parseRequestResult(String result) {
        // Stays null when the text is empty, after the query error toast, so a handler can receive
        // a null list.
        List<PerformanceStatusInfo> statusInfos = null;
        if (!StringUtils.isEmptyOrNull(result)) {
            statusInfos = JsonUtils.parseJson2List(result, PerformanceStatusInfo.class);
        } else {
        	AppUtils.toast(context, R.string.query_request_error);
        }
        
        return statusInfos;
    }

}
