/*
 * Turns the draft history response, read as a JSON array, into a list of DraftHistoryLogInfo
 * entries, with the task tagged with message code 20006. Sending the request is left to
 * RequestAsyncTask.
 */
package com.huawei.echannel.network.request;

import android.content.Context;
import android.os.Handler;

import com.huawei.echannel.R;
import com.huawei.echannel.model.DraftHistoryLogInfo;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.core.parser.json.JsonUtils;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.utility.StringUtils;

import java.util.List;

/**
 *    
 * description： 查询草稿历史记录
 *
 */
public class QueryDraftHistoryLogTask extends RequestAsyncTask<List<DraftHistoryLogInfo>> {

	private Context context;

	public QueryDraftHistoryLogTask(Context context, IHttpErrorHandler httpErrorHandler, Handler handler) {
		super(context, httpErrorHandler, handler);
		setMessageWhat(20006);
		this.context = context;
	}

	@Override
	protected List<DraftHistoryLogInfo> parseRequestResult(String jsonResult) {
		List<DraftHistoryLogInfo> result = null;
		// When the response is empty or null, a query error toast appears and the method returns
		// null rather than an empty list.
		if (!StringUtils.isEmptyOrNull(jsonResult)) {
			result = JsonUtils.parseJson2List(jsonResult, DraftHistoryLogInfo.class);
		} else {
			AppUtils.toast(context, R.string.query_request_error);
		}

		return result;
	}

}
