// Stands in for the MJet SDK's MPHttpConnectionRequest (blocking HTTP over HttpURLConnection).
package com.huawei.mjet.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;

import com.huawei.mjet.request.error.MPErrorMsgEnum;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.utility.LogTools;

public class MPHttpConnectionRequest {
	private static final String TAG = "MPHttpConnectionRequest";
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
	public static String encodeParams(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			try {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					if (entry.getKey() == null || entry.getValue() == null) {
						continue;
					}
					if (sb.length() > 0) {
						sb.append('&');
					}
					sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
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
		MPHttpResult result = new MPHttpResult();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method);
			conn.setConnectTimeout(connectTimeout > 0 ? connectTimeout : 15000);
			conn.setReadTimeout(readTimeout > 0 ? readTimeout : 30000);
			conn.setUseCaches(false);
			if (headers != null) {
				for (Map.Entry<String, String> header : headers.entrySet()) {
					conn.setRequestProperty(header.getKey(), header.getValue());
				}
			}
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", contentType);
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			int status = conn.getResponseCode();
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			String text = in == null ? "" : readText(in);
			result.setResponseCode(status);
			result.setHeaders(conn.getHeaderFields());
			if (status == HttpURLConnection.HTTP_OK) {
				result.setResult(text);
				result.setJSONResult(toJson(text));
			} else {
				result.setResult(MPErrorMsgEnum.getHttpErrorMsg(status));
			}
		} catch (SocketTimeoutException e) {
			fail(context, result, MPErrorMsgEnum.SOCKET_TIMEOUT, url, e);
		} catch (UnknownHostException e) {
			fail(context, result, MPErrorMsgEnum.UNKNOWHOST_EXCEPTION, url, e);
		} catch (ConnectException e) {
			fail(context, result, MPErrorMsgEnum.UNKNOWHOST_EXCEPTION, url, e);
		} catch (NoRouteToHostException e) {
			fail(context, result, MPErrorMsgEnum.UNKNOWHOST_EXCEPTION, url, e);
		} catch (IOException e) {
			fail(context, result, MPErrorMsgEnum.IOEXCEPTION, url, e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return result;
	}

	private static void fail(Context context, MPHttpResult result, MPErrorMsgEnum error, String url, IOException e) {
		LogTools.e(TAG, "request to " + url + " failed: " + e);
		result.setResponseCode(error.code);
		result.setResult(MPErrorMsgEnum.getErrorMsg(context, error));
	}

	private static JSONObject toJson(String text) {
		String trimmed = text.trim();
		if (!trimmed.startsWith("{")) {
			return null;
		}
		try {
			return new JSONObject(trimmed);
		} catch (JSONException e) {
			return null;
		}
	}

	private static String readText(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}
}
