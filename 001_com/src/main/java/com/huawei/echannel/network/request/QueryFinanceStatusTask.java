/*
 * Parses the finance status response, read as a JSON array, into a list of FinanceInfo records,
 * with the task tagged with message code 10024.
 */
package com.huawei.echannel.network.request;

import android.content.Context;
import android.os.Handler;

import com.huawei.echannel.R;
import com.huawei.echannel.model.FinanceInfo;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.core.parser.json.JsonUtils;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.utility.StringUtils;

import java.util.List;

/**
 *    
 * description： 查询财务信息
 *
 */
public class QueryFinanceStatusTask extends RequestAsyncTask<List<FinanceInfo>> {

	private Context context;

	public QueryFinanceStatusTask(Context context,IHttpErrorHandler httpErrorHandler,
			Handler handler) {
		super(context, httpErrorHandler, handler);
		setMessageWhat(10024);
		this.context = context;
	}

	@Override
	protected List<FinanceInfo> parseRequestResult(String jsonResult) {
		List<FinanceInfo> result = null;
		// An empty or null response gives a query error toast and null, not an empty list, so
		// callers must check for null before iterating.
		if (!StringUtils.isEmptyOrNull(jsonResult)) {
			result = JsonUtils.parseJson2List(jsonResult, FinanceInfo.class);
		} else {
			AppUtils.toast(context, R.string.query_request_error);
		}

		return result;
	}

}
