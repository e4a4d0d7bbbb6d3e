/*
 * Fetches a list of OfficeBean records under message code 20001. QueryRegionTask parses the same
 * type under 20002, so handlers must tell the two apart by the code.
 */
package com.huawei.echannel.network.request;

import android.content.Context;
import android.os.Handler;

import com.huawei.echannel.R;
import com.huawei.echannel.model.OfficeBean;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.core.parser.json.JsonUtils;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.utility.StringUtils;

import java.util.List;

public class QueryRepOfficeTask extends RequestAsyncTask<List<OfficeBean>> {

    private Context context;

    public QueryRepOfficeTask(Context context, IHttpErrorHandler errorHandler, Handler handler) {
        super(context, errorHandler, handler);
        setMessageWhat(20001);
        this.context = context;
    }

    @Override
    protected List<OfficeBean> parseRequestResult(String result) {
        // Left null when the text is empty, after the query error toast.
        List<OfficeBean> officeBean = null;
        if (!StringUtils.isEmptyOrNull(result)) {
            officeBean = JsonUtils.parseJson2List(result, OfficeBean.class);
        } else {
        	AppUtils.toast(context, R.string.query_request_error);
        }
        
        return officeBean;
    }

}
