/*
 * Parses the order list response as one OrderList object rather than an array, with the task
 * tagged with message code 10002.
 */
package com.huawei.echannel.network.request;

import android.content.Context;
import android.os.Handler;

import com.huawei.echannel.R;
import com.huawei.echannel.model.OrderList;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.core.parser.json.JsonUtils;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.utility.StringUtils;

/**
 *    
 * description： 查询订单列表
 *
 */
public class QueryOrderListTask extends RequestAsyncTask<OrderList> {

	private Context context;

	public QueryOrderListTask(Context context,IHttpErrorHandler httpErrorHandler,
			Handler handler) {
		super(context, httpErrorHandler, handler);
		setMessageWhat(10002);
		this.context = context;
	}

	@Override
	protected OrderList parseRequestResult(String jsonResult) {
		OrderList result = null;
		// Empty or null input triggers the query error toast, and null is returned.
		if (!StringUtils.isEmptyOrNull(jsonResult)) {
			result = JsonUtils.parseJson2Object(jsonResult, OrderList.class);
		} else {
			AppUtils.toast(context, R.string.query_request_error);
		}

		return result;
	}

}
