/*
 * Fetches one person's record by employee number. Unlike the RequestAsyncTask subclasses, it
 * extends BaseAsyncTask directly and builds its own URL from the proxy, a fixed servlet path and a
 * query of empNo, device language and full=1. No resultCode check runs, and the raw reply text is
 * parsed straight into a PersonInfo reported under message code 10020.
 */
package com.huawei.echannel.network.request;

import android.content.Context;
import android.os.Handler;

import com.huawei.echannel.R;
import com.huawei.echannel.model.PersonInfo;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.core.parser.json.JsonUtils;
import com.huawei.mjet.request.async.BaseAsyncTask;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.utility.MPUtils;

import org.json.JSONObject;

public class QueryPersonInfoTask extends BaseAsyncTask<PersonInfo> {

    private Context context;

    private String empNo;

    public QueryPersonInfoTask(Context context, IHttpErrorHandler errorHandler, Handler handler, String empNo) {
        // Passes no fixed URL and method code 1, where RequestAsyncTask passes 0; the address
        // comes from getRequestUrl.
        super(context, null, errorHandler, handler, 1);
        setMessageWhat(10020);
        this.context = context;
        this.empNo = empNo;
    }

    @Override
    protected PersonInfo parseRequestResult(MPHttpResult mphttpresult, JSONObject jsonobject) {
        PersonInfo info = null;
        if (jsonobject != null && mphttpresult != null) {
            // Parses the whole reply text, not a resultMsg field, so the reply itself must be the
            // PersonInfo object.
            String result = mphttpresult.getResult();
            info = JsonUtils.parseJson2Object(result, PersonInfo.class);
        } else {
        	AppUtils.toast(context, R.string.query_request_error);
        }
        return info;
    }

    @Override
    public String getRequestUrl() {
        return new StringBuilder().append(MPUtils.getProxy(getContext()))
                .append("/m/uniportal/service/MEAPRESTServlet?service=idataws&PersonServlet?")
                .append(getRequestParams()).toString();
    }

    private String getRequestParams() {
        StringBuffer buffer = new StringBuffer();
        // empNo is appended as given; a null empNo yields the text empNo=null.
        buffer.append("empNo=").append(empNo).append("&lang=").append(AppUtils.getSystemLanguage(context))
                .append("&full=1");
        return buffer.toString();
    }
}
