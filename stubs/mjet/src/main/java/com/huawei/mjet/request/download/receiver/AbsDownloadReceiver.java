// Stands in for the MJet SDK's AbsDownloadReceiver (reads a download reply; failures go to onRequestError).
package com.huawei.mjet.request.download.receiver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;

import com.huawei.mjet.request.download.thread.AbsDownloadRunnable;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.error.MPErrorMsgEnum;
import com.huawei.mjet.request.method.MPHttpMethod;
import com.huawei.mjet.request.receiver.MPHttpReceiver;
import com.huawei.mjet.request.receiver.MPHttpResult;

/**
 * A reply that isHasError rejects is read as an error: its JSON "code" (else the HTTP status)
 * and "message" (else the body or the status text) go to onRequestError and the error handler.
 * Any other reply goes to receiveDownloadResult.
 */
public abstract class AbsDownloadReceiver extends MPHttpReceiver {
	private AbsDownloadRunnable bindRunable;

	public AbsDownloadReceiver(Context context, IHttpErrorHandler errorInterface) {
		super(context, errorInterface);
	}

	/** The runnable whose cancel() stops this receiver. */
	public void bindRunable(AbsDownloadRunnable runnable) {
		this.bindRunable = runnable;
	}

	protected AbsDownloadRunnable getBindRunable() {
		return bindRunable;
	}

	@Override
	public MPHttpResult receiveHttpResult(MPHttpMethod method) throws IOException {
		MPHttpResult result = new MPHttpResult();
		int status = method.getResponseCode();
		result.setResponseCode(status);
		result.setHeaders(method.getHeaderFields());
		if (isHasError(method)) {
			int code = status == 200 || status == 206 ? MPErrorMsgEnum.SERVER_EXCEPTION.code : status;
			String message = MPErrorMsgEnum.getHttpErrorMsg(code);
			String body = readText(method.getInputStream());
			try {
				JSONObject json = new JSONObject(body);
				code = json.optInt("code", code);
				message = json.optString("message", json.optString("msg", message));
			} catch (JSONException e) {
				if (body.trim().length() > 0 && status >= 400) {
					message = body.trim() + "(" + code + ")";
				}
			}
			result.setResponseCode(code);
			result.setResult(message);
			onRequestError(code, message);
			onHttpError(result);
			return result;
		}
		return receiveDownloadResult(method, result);
	}

	/** True when the reply carries no file: by default a status other than 200 and 206. */
	protected boolean isHasError(MPHttpMethod method) throws IOException {
		int status = method.getResponseCode();
		return status != 200 && status != 206;
	}

	protected abstract MPHttpResult receiveDownloadResult(MPHttpMethod method, MPHttpResult result);

	protected abstract void onRequestError(int httpCode, String errorMsg);

	/** The first value of the header, whatever its case; "" when it is missing. */
	protected String getHeaderField(String name, Map<String, List<String>> headers) {
		if (headers != null) {
			for (Map.Entry<String, List<String>> header : headers.entrySet()) {
				if (name.equalsIgnoreCase(header.getKey()) && header.getValue() != null
						&& !header.getValue().isEmpty() && header.getValue().get(0) != null) {
					return header.getValue().get(0);
				}
			}
		}
		return "";
	}

	private static String readText(InputStream in) throws IOException {
		if (in == null) {
			return "";
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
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
