/*
 * Parses the draft detail response into one DraftDetailInfo object, with the task tagged with
 * message code 11002. The class adds only that code and the parsing step to RequestAsyncTask.
 */
package com.huawei.echannel.network.request;

import android.content.Context;
import android.os.Handler;

import com.huawei.echannel.R;
import com.huawei.echannel.model.DraftDetailInfo;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.core.parser.json.JsonUtils;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.utility.StringUtils;

/**
 *    
 * description： 查询草稿详情
 *
 */
public class QueryDraftDetailTask extends RequestAsyncTask<DraftDetailInfo> {

	private Context context;

	public QueryDraftDetailTask(Context context, IHttpErrorHandler httpErrorHandler, Handler handler) {
		super(context, httpErrorHandler, handler);
		setMessageWhat(11002);
		this.context = context;
	}

	@Override
	protected DraftDetailInfo parseRequestResult(String jsonResult) {
		DraftDetailInfo result = null;
		// An empty or null response string shows a query error toast and returns null, so callers
		// must accept a missing detail.
		if (!StringUtils.isEmptyOrNull(jsonResult)) {
			result = JsonUtils.parseJson2Object(jsonResult, DraftDetailInfo.class);
		} else {
			AppUtils.toast(context, R.string.query_request_error);
		}

		return result;
	}

}
