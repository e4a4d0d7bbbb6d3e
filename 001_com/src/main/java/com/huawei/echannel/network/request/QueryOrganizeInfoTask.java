/*
 * Parses the organization info response into one OrganizeInfo object, with the task tagged with
 * message code 10001.
 */
package com.huawei.echannel.network.request;

import android.content.Context;
import android.os.Handler;

import com.huawei.echannel.R;
import com.huawei.echannel.model.OrganizeInfo;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.core.parser.json.JsonUtils;
import com.huawei.mjet.request.error.IHttpErrorHandler;

/**
 *    
 * description:查询组织信息
 *
 */
public class QueryOrganizeInfoTask extends RequestAsyncTask<OrganizeInfo> {

	private Context context;

	public QueryOrganizeInfoTask(Context context, IHttpErrorHandler httpErrorHandler, Handler handler) {
		super(context, httpErrorHandler, handler);
		setMessageWhat(10001);
		this.context = context;
	}

	@Override
	protected OrganizeInfo parseRequestResult(String jsonResult) {
		OrganizeInfo data = null;
		// Emptiness is tested here with AppUtils.isEmpty rather than the StringUtils.isEmptyOrNull
		// used by the sibling tasks. When it reports the response empty, the query error toast is
		// shown and null is returned.
		if (!AppUtils.isEmpty(jsonResult)) {
			data =  JsonUtils.parseJson2Object(jsonResult, OrganizeInfo.class);
		} else {
			AppUtils.toast(context, R.string.query_request_error);
		}
		return data;
	}

}
