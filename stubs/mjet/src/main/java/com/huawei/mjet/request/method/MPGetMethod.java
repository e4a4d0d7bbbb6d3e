// Stands in for the MJet SDK's MPGetMethod (a GET; Map parameters go in the query).
package com.huawei.mjet.request.method;

import java.util.Map;

import android.content.Context;

import com.huawei.mjet.request.MPHttpConnectionRequest;

public class MPGetMethod extends MPHttpMethod {
	public MPGetMethod(Context context, String url) {
		super(context, url);
	}

	public MPGetMethod(Context context, String url, Object params) {
		super(context, url, params);
	}

	@Override
	protected String getRequestMethod() {
		return "GET";
	}

	@Override
	public String getRequestUrl() {
		String url = super.getRequestUrl();
		Object params = getRequestParams();
		String query = params instanceof Map ? MPHttpConnectionRequest.encodeParams((Map<String, ?>) params)
				: (params == null ? "" : params.toString());
		return query.length() == 0 ? url : url + (url.indexOf('?') < 0 ? "?" : "&") + query;
	}
}
