// Stands in for the MJet SDK's MPHttpMethod (one HTTP exchange; its reply headers are read by index).
package com.huawei.mjet.request.method;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import android.content.Context;

public abstract class MPHttpMethod {
	private final Context context;
	private final String url;
	private HttpURLConnection connection;

	protected MPHttpMethod(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	protected Context getContext() {
		return context;
	}

	/** The connection of this exchange, opened on first use. */
	protected HttpURLConnection getConnection() throws IOException {
		if (connection == null) {
			connection = (HttpURLConnection) new URL(url).openConnection();
		}
		return connection;
	}

	/** Name of the n-th reply header (0 is the status line), null past the last one. */
	public String getHeaderFieldKey(int n) {
		return connection == null ? null : connection.getHeaderFieldKey(n);
	}

	public String getHeaderField(int n) {
		return connection == null ? null : connection.getHeaderField(n);
	}
}
