/*
 * Parses the evaluation response into one EvaluateBean object, with the task tagged with message
 * code 20005.
 */
package com.huawei.echannel.network.request;

import android.content.Context;
import android.os.Handler;

import com.huawei.echannel.R;
import com.huawei.echannel.model.EvaluateBean;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.core.parser.json.JsonUtils;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.utility.StringUtils;

/**
 *    
 * description： 查询评价
 *
 */
public class QueryEvaluateTask extends RequestAsyncTask<EvaluateBean> {

	private Context context;

	public QueryEvaluateTask(Context context, IHttpErrorHandler httpErrorHandler, Handler handler) {
		super(context, httpErrorHandler, handler);
		setMessageWhat(20005);
		this.context = context;
	}

	@Override
	protected EvaluateBean parseRequestResult(String jsonResult) {
		EvaluateBean result = null;
		// Unlike the other query tasks here that show a toast, an empty or null response here
		// shows the modification error string instead of the general query error. It then returns
		// null.
		if (!StringUtils.isEmptyOrNull(jsonResult)) {
			result = JsonUtils.parseJson2Object(jsonResult, EvaluateBean.class);
		} else {
			AppUtils.toast(context, R.string.query_request_modification_error);
		}

		return result;
	}

}
