/*
 * Fetches the country list and turns the JSON array text into OfficeBean objects, with the task
 * tagged with message code 20003. This class supplies only the message code and the parsing step
 * on top of RequestAsyncTask.
 */
package com.huawei.echannel.network.request;

import android.content.Context;
import android.os.Handler;

import com.huawei.echannel.R;
import com.huawei.echannel.model.OfficeBean;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.core.parser.json.JsonUtils;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.utility.StringUtils;

import java.util.List;

/**
 *    
 * description： 查询国家列表
 *
 */
public class QueryCountryTask extends RequestAsyncTask<List<OfficeBean>> {

	private Context context;

	public QueryCountryTask(Context context, IHttpErrorHandler httpErrorHandler, Handler handler) {
		super(context, httpErrorHandler, handler);
		setMessageWhat(20003);
		this.context = context;
	}

	@Override
	protected List<OfficeBean> parseRequestResult(String jsonResult) {
		List<OfficeBean> result = null;
		// An empty or null response shows a query error toast and yields null instead of a list.
		if (!StringUtils.isEmptyOrNull(jsonResult)) {
			result = JsonUtils.parseJson2List(jsonResult, OfficeBean.class);
		} else {
			AppUtils.toast(context, R.string.query_request_error);
		}

		return result;
	}

}
