// Stands in for the MJet SDK's MPHttpConnectionRequest (blocking HTTP over HttpURLConnection).
package com.huawei.mjet.request;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import android.content.Context;

import com.huawei.mjet.request.client.DefaultHttpClient;
import com.huawei.mjet.request.error.MPErrorMsgEnum;
import com.huawei.mjet.request.method.MPHttpMethod;
import com.huawei.mjet.request.receiver.DefaultHttpReceiver;
import com.huawei.mjet.request.receiver.MPHttpResult;

public class MPHttpConnectionRequest {
	static final String FORM_TYPE = "application/x-www-form-urlencoded; charset=UTF-8";

	/**
	 * Posts the parameters as a form; a failed connection is tried again up to retryTimes more
	 * times. Never returns null: a failure gives an MPErrorMsgEnum code and text.
	 */
	public static MPHttpResult requestPost(Context context, String url, Map<String, String> params,
			Map<String, String> headers, int retryTimes, int readTimeout, int connectTimeout) {
		byte[] body = encodeParams(params).getBytes(StandardCharsets.UTF_8);
		return request(context, "POST", url, body, FORM_TYPE, headers, retryTimes, readTimeout, connectTimeout);
	}

	/** The parameters as "a=1&b=2", URL-encoded. */
	public static String encodeParams(Map<String, ?> params) {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			try {
				for (Map.Entry<String, ?> entry : params.entrySet()) {
					if (entry.getKey() == null || entry.getValue() == null) {
						continue;
					}
					if (sb.length() > 0) {
						sb.append('&');
					}
					sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
				}
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}
		return sb.toString();
	}

	/** Sends one request (GET when body is null) and reads the reply. */
	public static MPHttpResult request(Context context, String method, String url, byte[] body,
			String contentType, Map<String, String> headers, int retryTimes, int readTimeout, int connectTimeout) {
		MPHttpResult result = null;
		for (int attempt = 0; attempt <= Math.max(0, retryTimes); attempt++) {
			result = requestOnce(context, method, url, body, contentType, headers, readTimeout, connectTimeout);
			if (result.getResponseCode() != MPErrorMsgEnum.UNKNOWHOST_EXCEPTION.code
					&& result.getResponseCode() != MPErrorMsgEnum.SOCKET_TIMEOUT.code
					&& result.getResponseCode() != MPErrorMsgEnum.IOEXCEPTION.code) {
				break;
			}
		}
		return result;
	}

	private static MPHttpResult requestOnce(Context context, String method, String url, byte[] body,
			String contentType, Map<String, String> headers, int readTimeout, int connectTimeout) {
		BodyMethod httpMethod = new BodyMethod(context, url, method, body, contentType);
		httpMethod.setConnectTimeout(connectTimeout > 0 ? connectTimeout : 15000);
		httpMethod.setReadTimeout(readTimeout > 0 ? readTimeout : 30000);
		if (headers != null) {
			for (Map.Entry<String, String> header : headers.entrySet()) {
				httpMethod.setProperty(header.getKey(), header.getValue());
			}
		}
		return new DefaultHttpClient(context).executeHttpMethod(httpMethod, new DefaultHttpReceiver(context, null));
	}

	/** A request with a ready body (none for a GET). */
	private static final class BodyMethod extends MPHttpMethod {
		private final String method;
		private final byte[] body;
		private final String contentType;

		BodyMethod(Context context, String url, String method, byte[] body, String contentType) {
			super(context, url);
			this.method = method;
			this.body = body;
			this.contentType = contentType;
		}

		@Override
		protected String getRequestMethod() {
			return method;
		}

		@Override
		protected void setHttpURLConnectionParams(HttpURLConnection httpURLConnection) throws IOException {
			if (body != null) {
				httpURLConnection.setDoOutput(true);
				httpURLConnection.setRequestProperty("Content-Type", contentType);
				httpURLConnection.setFixedLengthStreamingMode(body.length);
			}
			super.setHttpURLConnectionParams(httpURLConnection);
		}

		@Override
		protected void outputRequestParams() throws IOException {
			if (body != null) {
				OutputStream out = getHttpURLConnection().getOutputStream();
				try {
					out.write(body);
				} finally {
					out.close();
				}
			}
		}
	}
}
