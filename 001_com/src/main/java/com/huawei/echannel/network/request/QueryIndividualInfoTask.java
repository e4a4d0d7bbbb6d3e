/*
 * Parses a person's profile response into one IndividualInfo object. The three-argument
 * constructor tags the task with message code 10003. The four-argument constructor takes a message
 * code chosen by the caller, so the same parsing can serve a request whose result has to be told
 * apart by its code.
 */
package com.huawei.echannel.network.request;

import android.content.Context;
import android.os.Handler;

import com.huawei.echannel.R;
import com.huawei.echannel.model.IndividualInfo;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.core.parser.json.JsonUtils;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.utility.StringUtils;

/**
 *    
 * description：个人信息查询,或者查看其他人信息，messageWhat不一样
 *
 */
public class QueryIndividualInfoTask extends RequestAsyncTask<IndividualInfo> {

	private Context context;

	public QueryIndividualInfoTask(Context context,IHttpErrorHandler httpErrorHandler,
			Handler handler) {
		super(context, httpErrorHandler, handler);
		setMessageWhat(10003);
		this.context = context;
	}
	
	public QueryIndividualInfoTask(Context context,IHttpErrorHandler httpErrorHandler, Handler handler,int messageWhat) {
		super(context, httpErrorHandler, handler);
		setMessageWhat(messageWhat);
		this.context = context;
	}

	@Override
	protected IndividualInfo parseRequestResult(String jsonResult) {
		IndividualInfo result = null;
		// An empty or null response shows the query error toast and returns null.
		if (!StringUtils.isEmptyOrNull(jsonResult)) {
			result = JsonUtils.parseJson2Object(jsonResult, IndividualInfo.class);
		} else {
			AppUtils.toast(context, R.string.query_request_error);
		}

		return result;
	}

}
