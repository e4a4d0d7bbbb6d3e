// Stands in for the MJet SDK's MPHttpRequest (blocking GET and POST with the default timeouts).
package com.huawei.mjet.request;

import java.util.Map;

import android.content.Context;

import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.error.MPHttpErrorHandler;
import com.huawei.mjet.request.receiver.MPHttpResult;

public class MPHttpRequest {
	private static final int READ_TIMEOUT = 30000;
	private static final int CONNECT_TIMEOUT = 15000;

	public static MPHttpResult requestPost(Context context, String url, Map<String, String> params,
			Map<String, String> headers) {
		return MPHttpConnectionRequest.requestPost(context, url, params, headers, 0, READ_TIMEOUT, CONNECT_TIMEOUT);
	}

	/**
	 * GETs the URL with the parameters added to its query; a failure also goes to the error
	 * handler when one is given.
	 */
	public static MPHttpResult requestGet(Context context, String url, Map<String, String> params,
			Map<String, String> headers, IHttpErrorHandler errorHandler, int retryTimes) {
		String query = MPHttpConnectionRequest.encodeParams(params);
		String fullUrl = query.length() == 0 ? url : url + (url.indexOf('?') < 0 ? "?" : "&") + query;
		MPHttpResult result = MPHttpConnectionRequest.request(context, "GET", fullUrl, null, null, headers,
				retryTimes, READ_TIMEOUT, CONNECT_TIMEOUT);
		if (errorHandler != null && MPHttpErrorHandler.hasHttpError(result)) {
			errorHandler.handleHttpError(result);
		}
		return result;
	}
}
