/*
 * Parses the logistics response into one LogisticsInfo object, with the task tagged with message
 * code 10015.
 */
package com.huawei.echannel.network.request;

import android.content.Context;
import android.os.Handler;

import com.huawei.echannel.R;
import com.huawei.echannel.model.LogisticsInfo;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.core.parser.json.JsonUtils;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.utility.StringUtils;

/**
 *    
 * description： 查询物流信息
 *
 */
public class QueryLogisticsTask extends RequestAsyncTask<LogisticsInfo> {

	private Context context;

	public QueryLogisticsTask(Context context,IHttpErrorHandler httpErrorHandler,
			Handler handler) {
		super(context, httpErrorHandler, handler);
		setMessageWhat(10015);
		this.context = context;
	}

	@Override
	protected LogisticsInfo parseRequestResult(String jsonResult) {
		LogisticsInfo result = null;
		// If the response string is empty or null, the user gets the query error toast and the
		// method returns null, leaving the caller to handle the missing data.
		if (!StringUtils.isEmptyOrNull(jsonResult)) {
			result = JsonUtils.parseJson2Object(jsonResult, LogisticsInfo.class);
		} else {
			AppUtils.toast(context, R.string.query_request_error);
		}

		return result;
	}

}
