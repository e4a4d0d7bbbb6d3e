/*
 * Parses the order detail response as a JSON array into a list of OrderDetailInfo items, with the
 * task tagged with message code 10005.
 */
package com.huawei.echannel.network.request;

import android.content.Context;
import android.os.Handler;

import com.huawei.echannel.R;
import com.huawei.echannel.model.OrderDetailInfo;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.core.parser.json.JsonUtils;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.utility.StringUtils;

import java.util.List;

/**
 *    
 * description： 查询订单详情
 *
 */
public class QueryOrderDetailTask extends RequestAsyncTask<List<OrderDetailInfo>> {

	private Context context;
	
	public QueryOrderDetailTask(Context context,IHttpErrorHandler httpErrorHandler,
			Handler handler) {
		super(context, httpErrorHandler, handler);
		setMessageWhat(10005);
		this.context = context;
	}

	@Override
	protected List<OrderDetailInfo> parseRequestResult(String jsonResult) {
		List<OrderDetailInfo> result = null;
		// An empty or null response shows the query error toast and returns null in place of the
		// list, so callers must check before reading any item.
		if (!StringUtils.isEmptyOrNull(jsonResult)) {
			result = JsonUtils.parseJson2List(jsonResult, OrderDetailInfo.class);
		} else {
			AppUtils.toast(context, R.string.query_request_error);
		}

		return result;
	}

}
