// Stands in for the MJet SDK's MPUploadPostMethod (multipart POST to EDM with device and token headers).
package com.huawei.mjet.request.edm.upload.method;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import android.content.Context;

import com.huawei.mjet.request.method.MPPostMethod;

/**
 * The body is multipart/form-data with getPartBoundary(); subclasses write the parts in
 * outputRequestParams. deviceId and soaToken go, as given (already encrypted), into the
 * Hw-Imei-Number and Hw-Soa-Token headers.
 */
public class MPUploadPostMethod extends MPPostMethod {
	private final String boundary = "---------" + System.currentTimeMillis() + "--";
	private final String deviceId;
	private final String soaToken;

	public MPUploadPostMethod(Context context, String url, Object params, String deviceId, String soaToken) {
		super(context, url, params);
		this.deviceId = deviceId;
		this.soaToken = soaToken;
	}

	public MPUploadPostMethod(Context context, String url, String deviceId, String soaToken) {
		this(context, url, null, deviceId, soaToken);
	}

	protected String getPartBoundary() {
		return boundary;
	}

	@Override
	protected void setHttpURLConnectionParams(HttpURLConnection httpURLConnection) throws IOException {
		super.setHttpURLConnectionParams(httpURLConnection);
		httpURLConnection.setChunkedStreamingMode(0);
		httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
		httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		httpURLConnection.setRequestProperty("Accept", "application/json");
		if (deviceId != null) {
			httpURLConnection.setRequestProperty("Hw-Imei-Number", deviceId);
		}
		if (soaToken != null) {
			httpURLConnection.setRequestProperty("Hw-Soa-Token", soaToken);
		}
	}

	/** Writes one text part. */
	protected void writeStringPart(OutputStream outputStream, String boundary, String name, String value)
			throws IOException {
		String part = "--" + boundary + "\r\n" + "Content-Disposition: form-data; name=\"" + name + "\"\r\n"
				+ "Content-Type: text/plain; charset=UTF-8\r\n\r\n" + value + "\r\n";
		outputStream.write(part.getBytes(UTF8));
	}
}
