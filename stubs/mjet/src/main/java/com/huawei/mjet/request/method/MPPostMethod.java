// Stands in for the MJet SDK's MPPostMethod (a POST; Map parameters go as a form, other values as text).
package com.huawei.mjet.request.method;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;

import android.content.Context;

import com.huawei.mjet.request.MPHttpConnectionRequest;

public class MPPostMethod extends MPHttpMethod {
	public MPPostMethod(Context context, String url) {
		super(context, url);
	}

	public MPPostMethod(Context context, String url, Object params) {
		super(context, url, params);
	}

	@Override
	protected String getRequestMethod() {
		return "POST";
	}

	@Override
	protected void setHttpURLConnectionParams(HttpURLConnection httpURLConnection) throws IOException {
		httpURLConnection.setDoOutput(true);
		httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		super.setHttpURLConnectionParams(httpURLConnection);
	}

	@Override
	protected void outputRequestParams() throws IOException {
		Object params = getRequestParams();
		String body = params instanceof Map ? MPHttpConnectionRequest.encodeParams((Map<String, ?>) params)
				: (params == null ? "" : params.toString());
		OutputStream out = getHttpURLConnection().getOutputStream();
		try {
			out.write(body.getBytes(UTF8));
		} finally {
			out.close();
		}
	}
}
