/*
 * Parses the owing-material application list response into one OwingMaterialList object, with the
 * task tagged with message code 10014.
 */
package com.huawei.echannel.network.request;

import android.content.Context;
import android.os.Handler;

import com.huawei.echannel.R;
import com.huawei.echannel.model.OwingMaterialList;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.core.parser.json.JsonUtils;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.utility.StringUtils;

/**
 *    
 * description： 查询欠料申请信息列表
 *
 */
public class QueryOwingMaterialTask extends RequestAsyncTask<OwingMaterialList> {

	private Context context;

	public QueryOwingMaterialTask(Context context,IHttpErrorHandler httpErrorHandler,
			Handler handler) {
		super(context, httpErrorHandler, handler);
		setMessageWhat(10014);
		this.context = context;
	}

	@Override
	protected OwingMaterialList parseRequestResult(String jsonResult) {
		OwingMaterialList result = null;
		// An empty or null response string shows the query error toast and returns null, so
		// receivers must handle the case where no list arrives.
		if (!StringUtils.isEmptyOrNull(jsonResult)) {
			result = JsonUtils.parseJson2Object(jsonResult, OwingMaterialList.class);
		} else {
			AppUtils.toast(context, R.string.query_request_error);
		}

		return result;
	}

}
