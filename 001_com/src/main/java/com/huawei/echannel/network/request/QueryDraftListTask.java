/*
 * Parses the draft list response as one DraftList object, not as a JSON array, with the task
 * tagged with message code 11001.
 */
package com.huawei.echannel.network.request;

import android.content.Context;
import android.os.Handler;

import com.huawei.echannel.R;
import com.huawei.echannel.model.DraftList;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.core.parser.json.JsonUtils;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.utility.StringUtils;

/**
 *    
 * description： 查询草稿列表
 *
 */
public class QueryDraftListTask extends RequestAsyncTask<DraftList> {

	private Context context;

	public QueryDraftListTask(Context context, IHttpErrorHandler httpErrorHandler, Handler handler) {
		super(context, httpErrorHandler, handler);
		setMessageWhat(11001);
		this.context = context;
	}

	@Override
	protected DraftList parseRequestResult(String jsonResult) {
		DraftList result = null;
		// Empty or null input shows the general query error toast and gives null, which receivers
		// of the result must allow for.
		if (!StringUtils.isEmptyOrNull(jsonResult)) {
			result = JsonUtils.parseJson2Object(jsonResult, DraftList.class);
		} else {
			AppUtils.toast(context, R.string.query_request_error);
		}

		return result;
	}

}
