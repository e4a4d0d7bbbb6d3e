/*
 * Parses the message list response into MessageInfo entries under message code 10009. Unlike its
 * sibling tasks, an empty or null response gives null quietly, with no toast.
 */
package com.huawei.echannel.network.request;

import android.content.Context;
import android.os.Handler;

import com.huawei.echannel.model.MessageInfo;
import com.huawei.mjet.core.parser.json.JsonUtils;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.utility.StringUtils;

import java.util.List;

public class QueryMessageTask extends RequestAsyncTask<List<MessageInfo>> {

	private Context context;
	
	public QueryMessageTask(Context context,IHttpErrorHandler httpErrorHandler,
			Handler handler) {
		super(context, httpErrorHandler, handler);
		setMessageWhat(10009);
		// The context is stored through setContext, and getContext is overridden to return this
		// field instead of the base task's value.
		setContext(context);
	}

	@Override
	protected List<MessageInfo> parseRequestResult(String jsonResult) {
		List<MessageInfo> result = null;
		if(!StringUtils.isEmptyOrNull(jsonResult)) {
			result = JsonUtils.parseJson2List(jsonResult, MessageInfo.class);
		} 
		return result;
	}

	@Override
	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
	
}
