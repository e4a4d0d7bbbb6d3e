/*
 * Requests the chat history around a given log time from the mchat REST service and parses the
 * response into a ChatLog, with the task tagged with message code 10025. The URL is the proxy
 * address followed by a fixed service path and the query string from getRequestParams.
 */
package com.huawei.echannel.network.request;

import android.content.Context;
import android.os.Handler;

import com.huawei.echannel.R;
import com.huawei.echannel.model.ChatLog;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.core.parser.json.JsonUtils;
import com.huawei.mjet.request.async.BaseAsyncTask;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.utility.MPUtils;

import org.json.JSONObject;

/**
 *    
 * description： 获取该条会话的历史记录
 *
 */
public class QueryChatHistoryTask extends BaseAsyncTask<ChatLog> {

	private Context context;
	private String logTime;

	public QueryChatHistoryTask(Context context,
			IHttpErrorHandler httpErrorHandler, Handler handler, String logTime) {
		super(context, null, httpErrorHandler, handler, 1);
		setMessageWhat(10025);
		this.context = context;
		this.logTime = logTime;
	}
	@Override
	protected ChatLog parseRequestResult(MPHttpResult httpResult,
			JSONObject jsonResult) {
		ChatLog result = null;
		// Parsing needs both the raw result and the parsed JSON. If either is null, a query error
		// toast is shown and null is returned. The ChatLog is built from the raw result string,
		// not from jsonResult.
		if (jsonResult != null && httpResult != null) {
			result = JsonUtils.parseJson2Object(httpResult.getResult(), ChatLog.class);
		} else {
			AppUtils.toast(context, R.string.query_request_error);
		}

		return result;
	}

	@Override
	public String getRequestUrl() {
		StringBuilder sb = new StringBuilder();
		return sb.append(MPUtils.getProxy(getContext()))
				.append("/m/uniportal/service/RESTServlet?service=mchat_service&rest/chat/history?")
				.append(getRequestParams()).toString();

	}

	private String getRequestParams() {

		StringBuffer sb = new StringBuffer();
		
		// Only the first page is requested, with a page size of 100000 and isAfter set to true.
		// logTime is appended without URL encoding.
		sb.append("logTime=").append(logTime)
				.append("&currPage=").append(1)
				.append("&pageSize=").append(100000)
				.append("&isAfter=").append(true)
				.append("&needProperty=").append(1);
		return sb.toString();
	}
	
}
