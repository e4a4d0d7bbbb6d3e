// Stands in for the MJet SDK's MPHttpMethod (one HTTP exchange over HttpURLConnection, shaped by subclasses).
package com.huawei.mjet.request.method;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * MPHttpClient runs execute(): openHttpUrlConnection, setHttpURLConnectionParams (method,
 * timeouts, the session cookies kept for the URL, the properties set with setProperty),
 * outputRequestParams (the body, for methods that
 * send one), then reads the status. The reply is then read through getInputStream and the header
 * getters.
 */
public abstract class MPHttpMethod {
	protected static final String UTF8 = "UTF-8";
	protected final String LOG_TAG = getClass().getSimpleName();

	private final Context context;
	private final String requestUrl;
	private final Object requestParams;
	private final Map<String, String> properties = new LinkedHashMap<String, String>();
	private int connectTimeout = 15000;
	private int readTimeout = 30000;
	private HttpURLConnection connection;

	protected MPHttpMethod(Context context, String url) {
		this(context, url, null);
	}

	protected MPHttpMethod(Context context, String url, Object params) {
		this.context = context;
		this.requestUrl = url;
		this.requestParams = params;
	}

	/** "GET", "POST"… */
	protected abstract String getRequestMethod();

	protected Context getContext() {
		return context;
	}

	/** The URL the request goes to. */
	public String getRequestUrl() {
		return requestUrl;
	}

	public Object getRequestParams() {
		return requestParams;
	}

	/** A request header. */
	public void setProperty(String key, String value) {
		properties.put(key, value);
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}

	/** True when the body is sent encrypted; these methods send it plain. */
	public boolean isEncryptRequest() {
		return false;
	}

	protected HttpURLConnection openHttpUrlConnection(String requestURL) throws IOException,
			KeyManagementException, NoSuchAlgorithmException {
		return (HttpURLConnection) new URL(requestURL).openConnection();
	}

	protected void setHttpURLConnectionParams(HttpURLConnection httpURLConnection) throws IOException {
		httpURLConnection.setRequestMethod(getRequestMethod());
		httpURLConnection.setConnectTimeout(connectTimeout);
		httpURLConnection.setReadTimeout(readTimeout);
		httpURLConnection.setUseCaches(false);
		String cookie = getSessionCookie(getRequestUrl());
		if (cookie != null && cookie.length() > 0) {
			httpURLConnection.setRequestProperty("Cookie", cookie);
		}
		for (Map.Entry<String, String> property : properties.entrySet()) {
			httpURLConnection.setRequestProperty(property.getKey(), property.getValue());
		}
	}

	/** The cookies the login kept (MPLoginManager.saveSSOCookie) for this URL, or null. */
	private static String getSessionCookie(String url) {
		try {
			return CookieManager.getInstance().getCookie(url);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Writes the request body; nothing by default. */
	protected void outputRequestParams() throws IOException {
	}

	protected HttpURLConnection getHttpURLConnection() {
		return connection;
	}

	/** Sends the request and returns the HTTP status. */
	public int execute() throws IOException {
		try {
			connection = openHttpUrlConnection(getRequestUrl());
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
		setHttpURLConnectionParams(connection);
		outputRequestParams();
		return connection.getResponseCode();
	}

	public int getResponseCode() throws IOException {
		return connection == null ? -1 : connection.getResponseCode();
	}

	/** The reply body (the error body for a status of 400 or more). */
	public InputStream getInputStream() throws IOException {
		if (connection == null) {
			return null;
		}
		return connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
	}

	/** The reply headers; names match in any case, as Android's HttpURLConnection gives them. */
	public Map<String, List<String>> getHeaderFields() {
		if (connection == null) {
			return null;
		}
		Map<String, List<String>> headers = new java.util.TreeMap<String, List<String>>(
				java.util.Comparator.nullsFirst(String.CASE_INSENSITIVE_ORDER));
		headers.putAll(connection.getHeaderFields());
		return headers;
	}

	/** Name of the n-th reply header (0 is the status line), null past the last one. */
	public String getHeaderFieldKey(int n) {
		return connection == null ? null : connection.getHeaderFieldKey(n);
	}

	public String getHeaderField(int n) {
		return connection == null ? null : connection.getHeaderField(n);
	}

	public void disconnect() {
		if (connection != null) {
			connection.disconnect();
		}
	}
}
