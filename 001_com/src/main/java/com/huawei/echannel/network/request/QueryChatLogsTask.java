/*
 * Fetches the chat log for one contact, named by fromName, relative to a given log time from the
 * mchat REST service. It parses the raw response into a ChatLog, with the task tagged with message
 * code 10022. It follows the history query but adds the sender filter and a smaller page.
 */
package com.huawei.echannel.network.request;

import android.content.Context;
import android.net.Uri;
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
 *    
 * description：消息记录查询
 *
 */
public class QueryChatLogsTask extends BaseAsyncTask<ChatLog> {

	private Context context;
	private String fromName;
	private String logTime;

	public QueryChatLogsTask(Context context, IHttpErrorHandler httpErrorHandler, Handler handler, String fromName, 
			String logTime) {
		super(context, null, httpErrorHandler, handler, 1);
		setMessageWhat(10022);
		this.context = context;
		this.fromName = fromName;
		this.logTime = logTime;
	}
	@Override
	protected ChatLog parseRequestResult(MPHttpResult httpResult,
			JSONObject jsonResult) {
		ChatLog result = null;
		// Both httpResult and jsonResult must be non-null. Otherwise a query error toast is shown
		// and null is returned, so whoever receives the result must allow for a null ChatLog.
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
		// The query string comes after a second question mark inside the service parameter, so it
		// is appended straight after the rest/chat/chatlogs path.
		return sb.append(MPUtils.getProxy(getContext()))
				.append("/m/uniportal/service/RESTServlet?service=mchat_service&rest/chat/chatlogs?")
				.append(getRequestParams()).toString();

	}

	private String getRequestParams() {

		StringBuffer sb = new StringBuffer();
		
		// This is always page 1 of 30 with isAfter=false, filtered by fromName.
		// logTime is appended as given, not URL-encoded; fromName is URL-encoded.
		sb.append("logTime=").append(logTime)
				.append("&fromName=").append(Uri.encode(fromName))
				.append("&currPage=").append(1)
				.append("&pageSize=").append(30)
				.append("&isAfter=").append(false)
				.append("&needProperty=").append(1);
		return sb.toString();
	}
	
}
