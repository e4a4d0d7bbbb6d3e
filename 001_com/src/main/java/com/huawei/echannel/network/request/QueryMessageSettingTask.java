/*
 * Turns the message notification settings response, read as a JSON array, into a list of
 * MessageTypeInfo entries, with the task tagged with message code 10010.
 */
package com.huawei.echannel.network.request;

import android.content.Context;
import android.os.Handler;

import com.huawei.echannel.R;
import com.huawei.echannel.model.MessageTypeInfo;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.core.parser.json.JsonUtils;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.utility.StringUtils;

import java.util.List;

/**
 *    
 * description： 查询消息通知设置信息列表
 *
 */
public class QueryMessageSettingTask extends RequestAsyncTask<List<MessageTypeInfo>> {

	private Context context;

	public QueryMessageSettingTask(Context context,IHttpErrorHandler httpErrorHandler,
			Handler handler) {
		super(context, httpErrorHandler, handler);
		setMessageWhat(10010);
		this.context = context;
	}

	@Override
	protected List<MessageTypeInfo> parseRequestResult(String jsonResult) {
		List<MessageTypeInfo> result = null;
		// An empty or null response shows the query error toast and yields null rather than an
		// empty list.
		if (!StringUtils.isEmptyOrNull(jsonResult)) {
			result = JsonUtils.parseJson2List(jsonResult, MessageTypeInfo.class);
		} else {
			AppUtils.toast(context, R.string.query_request_error);
		}

		return result;
	}

}
