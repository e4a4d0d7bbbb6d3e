// Stands in for the MJet SDK's DefaultHttpReceiver (reads status, headers and the text or JSON body).
package com.huawei.mjet.request.receiver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;

import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.error.MPErrorMsgEnum;
import com.huawei.mjet.request.method.MPHttpMethod;

public class DefaultHttpReceiver extends MPHttpReceiver {
	public DefaultHttpReceiver(Context context, IHttpErrorHandler httpErrorHandler) {
		super(context, httpErrorHandler);
	}

	/** A status other than 200 gives the error text "…(status)" and goes to the error handler. */
	@Override
	public MPHttpResult receiveHttpResult(MPHttpMethod method) throws IOException {
		MPHttpResult result = new MPHttpResult();
		int status = method.getResponseCode();
		result.setResponseCode(status);
		result.setHeaders(method.getHeaderFields());
		String body = readText(method);
		if (status == 200) {
			result.setResult(body);
			result.setJSONResult(toJson(body));
		} else {
			result.setResult(MPErrorMsgEnum.getHttpErrorMsg(status));
			onHttpError(result);
		}
		return result;
	}

	private static String readText(MPHttpMethod method) throws IOException {
		InputStream in = method.getInputStream();
		if (in == null) {
			return "";
		}
		String encoding = firstHeader(method, "Content-Encoding");
		if ("gzip".equalsIgnoreCase(encoding)) {
			in = new GZIPInputStream(in);
		}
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

	private static String firstHeader(MPHttpMethod method, String name) {
		if (method.getHeaderFields() == null) {
			return null;
		}
		for (java.util.Map.Entry<String, java.util.List<String>> header : method.getHeaderFields().entrySet()) {
			if (name.equalsIgnoreCase(header.getKey()) && !header.getValue().isEmpty()) {
				return header.getValue().get(0);
			}
		}
		return null;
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
}
